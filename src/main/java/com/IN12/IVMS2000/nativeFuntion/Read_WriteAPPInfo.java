package com.IN12.IVMS2000.nativeFuntion;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes the app's settings file, the JSON the HTML5 settings page saves.
 */
public class Read_WriteAPPInfo {

    /**
     * The file's text; "" when it is empty or can't be read.
     */
    public String readAppInfo(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public boolean writeAppInfo(String path, String text) {
        try {
            Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

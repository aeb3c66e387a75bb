/*
 * Turns text into a QR code. ZXing builds a module matrix, which is painted pixel by pixel into a
 * Bitmap, and that Bitmap is saved as a PNG, creating the target folder first.
 */
package com.IN12.IVMS2000.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

public class RQcode {

    /**
     * Width and height in pixels; the QR modules are scaled to fill this square.
     */
    private static final int SIZE = 400;

    /**
     * Writes the QR code of text as the PNG file dir/fileName; false when it can't.
     */
    public static boolean getRQcode(String text, String dir, String fileName) {
        try {
            // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes, so a reader decoding as
            // UTF-8 gets the same text back.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major layout: with SIZE 400, the module at x=3, y=2 goes to index
                    // 2*400+3 = 803.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            FileUtils.createDirs(dir);
            try (OutputStream out = new FileOutputStream(dir + "/" + fileName)) {
                // PNG is lossless, so the quality argument of 100 has no effect; the result is
                // compress's own success flag.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (WriterException | IOException e) {
            // Encoding and file errors both become false.
            return false;
        }
    }
}

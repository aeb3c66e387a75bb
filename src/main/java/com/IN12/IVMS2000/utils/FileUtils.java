package com.IN12.IVMS2000.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file at path, created with its folders when missing.
     */
    public static File getFile(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                createDirs(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Deletes the folder and all it holds; true when it is gone.
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
        return !dir.exists();
    }

    public static boolean isWriteable(String path) {
        File file = new File(path);
        return file.canWrite() || file.setWritable(true);
    }

    /**
     * Copies src to dst; an existing dst is kept as it is unless overwrite is set (so a file
     * copied onto itself is left whole). True when dst is there.
     */
    public static boolean copyFile(String src, String dst, boolean overwrite) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        if (!srcFile.isFile()) return false;
        if (dstFile.exists() && !overwrite) return true;
        createDirs(dstFile.getParent());
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}

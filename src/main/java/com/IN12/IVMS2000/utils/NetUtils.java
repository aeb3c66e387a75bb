/*
 * Answers two network questions for callers. One asks which kind of connection is active, using
 * the connectivity service. The other downloads a URL to a file with HttpURLConnection and
 * FileUtils.copy and reports success as a boolean instead of throwing.
 */
package com.IN12.IVMS2000.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * NETWORK_WIFI on Wi-Fi, NETWORK_MOBILE on any other connected network, NETWORK_NONE without
     * one.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is handled like having no active network, so the method
        // never dereferences null.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * HTTP GET of url into the file at path; false on any failure, leaving no partial file.
     */
    public static boolean downloadImg(String url, String path) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read are capped at 10 s, so an unresponsive server ends in the
            // catch block and the method returns false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // A non-200 status returns before any folder or file is created, so a file already
                // at path is left as it was.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
                // Creates missing parent folders first; without them the FileOutputStream would
                // throw and the download would fail.
                FileUtils.createDirs(file.getParent());
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    FileUtils.copy(in, out);
                }
                // Reached only after try-with-resources has closed both streams, so the bytes are
                // flushed to disk before true is returned.
                return true;
            } finally {
                // Runs on every path, including the early false and any exception, so the
                // connection is always released.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including one partway through copying, removes whatever was written
            // to path.
            file.delete();
            return false;
        }
    }
}

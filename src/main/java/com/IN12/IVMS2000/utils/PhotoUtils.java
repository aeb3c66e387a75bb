package com.IN12.IVMS2000.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PhotoUtils {

    /**
     * The image file at path as a Bitmap; null when it can't be decoded.
     */
    public static Bitmap getBitmapFromPath(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }
}

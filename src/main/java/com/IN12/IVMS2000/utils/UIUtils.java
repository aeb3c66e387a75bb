/*
 * Looks up a string resource through the application's context, so callers don't need a Context of
 * their own.
 */
package com.IN12.IVMS2000.utils;

import com.IN12.IVMS2000.base.MyApplication;

public class UIUtils {

    public static String getString(int resId) {
        return MyApplication.getContext().getResources().getString(resId);
    }
}

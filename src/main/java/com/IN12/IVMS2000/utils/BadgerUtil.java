/*
 * Finds the launcher activity of this package and broadcasts the count together with that
 * activity's package and class name, which a launcher listening for the badge action can use to
 * pick the icon.
 */
package com.IN12.IVMS2000.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app's launcher icon through the launcher badge broadcast.
 */
public class BadgerUtil {

    public static void addBadger(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent or component there is no activity class to name, so no broadcast
        // is sent.
        if (launch == null || launch.getComponent() == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}

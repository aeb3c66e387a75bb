package com.IN12.IVMS2000.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for runtime permissions; the grant waiting for them runs once all are granted.
 */
public class PermissionUtils {

    public static final int CODE_MULTI_PERMISSION = 100;
    private static PermissionGrant waitingGrant;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            return;
        }
        waitingGrant = grant;
        activity.requestPermissions(permissions, CODE_MULTI_PERMISSION);
    }

    /**
     * The answer to requestMultiPermissions, handed on by the activity that asked; empty results
     * mean the request was cancelled.
     */
    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_MULTI_PERMISSION || waitingGrant == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        PermissionGrant grant = waitingGrant;
        waitingGrant = null;
        grant.onPermissionGranted(requestCode);
    }
}

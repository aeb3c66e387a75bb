/*
 * Joins PandaDeviceActivityManager's registry once LiveViewActivity has built its tiles, and
 * leaves it in onDestroy before the base class runs, so the registry lists only live screens.
 */
package com.IN12.IVMS2000.activity;

import android.os.Bundle;

import com.IN12.IVMS2000.activity.ActivityManager.PandaDeviceActivityManager;

/**
 * Live view of a Panda device (device types 14, 18 and 123).
 */
public class PandaDeviceActivity extends LiveViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PandaDeviceActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        PandaDeviceActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

/*
 * Adds the registry bookkeeping to the live-view screen: it joins MainActivityManager once
 * LiveViewActivity has built the tiles, and leaves before the base class dismisses any popup.
 */
package com.IN12.IVMS2000.activity;

import android.os.Bundle;

import com.IN12.IVMS2000.activity.ActivityManager.MainActivityManager;

/**
 * Live view of the devices the HTML5 page picked.
 */
public class MainActivity extends LiveViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MainActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

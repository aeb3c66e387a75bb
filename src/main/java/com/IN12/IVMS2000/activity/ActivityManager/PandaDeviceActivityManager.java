/*
 * Keeps one shared registry of open PandaDeviceActivity screens, created lazily on the first
 * getInstance call; each screen joins in onCreate and leaves in onDestroy.
 */
package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.PandaDeviceActivity;

import java.util.ArrayList;

/**
 * The open PandaDeviceActivity screens, oldest first.
 */
public class PandaDeviceActivityManager extends ActivityRegistry<PandaDeviceActivity> {

    private static PandaDeviceActivityManager instance;

    public static synchronized PandaDeviceActivityManager getInstance() {
        if (instance == null) {
            instance = new PandaDeviceActivityManager();
        }
        return instance;
    }

    /**
     * Returns the registry's own list, not a copy.
     */
    public ArrayList<PandaDeviceActivity> getPandaDeviceActivityList() {
        return activityList;
    }
}

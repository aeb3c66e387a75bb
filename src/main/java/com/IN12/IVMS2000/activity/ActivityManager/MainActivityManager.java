/*
 * Keeps one shared registry of open MainActivity screens, created on the first getInstance call
 * and filled and emptied by MainActivity's onCreate and onDestroy.
 */
package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.MainActivity;

import java.util.ArrayList;

/**
 * The open MainActivity screens, oldest first.
 */
public class MainActivityManager extends ActivityRegistry<MainActivity> {

    private static MainActivityManager instance;

    public static synchronized MainActivityManager getInstance() {
        if (instance == null) {
            instance = new MainActivityManager();
        }
        return instance;
    }

    /**
     * Hands out the registry's own list rather than a copy.
     */
    public ArrayList<MainActivity> getMainActivityList() {
        return activityList;
    }
}

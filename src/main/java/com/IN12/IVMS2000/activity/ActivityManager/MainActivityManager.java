package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.MainActivity;

import java.util.ArrayList;

/**
 * The open MainActivity screens, oldest first.
 */
public class MainActivityManager {

    private static MainActivityManager instance;
    private final ArrayList<MainActivity> activityList = new ArrayList<>();

    public static synchronized MainActivityManager getInstance() {
        if (instance == null) {
            instance = new MainActivityManager();
        }
        return instance;
    }

    public ArrayList<MainActivity> getMainActivityList() {
        return activityList;
    }

    public void addActivity(MainActivity activity) {
        activityList.add(activity);
    }

    public void removeActivity(MainActivity activity) {
        activityList.remove(activity);
    }
}

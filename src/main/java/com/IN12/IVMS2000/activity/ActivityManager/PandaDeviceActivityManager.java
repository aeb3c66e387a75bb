package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.PandaDeviceActivity;

import java.util.ArrayList;

/**
 * The open PandaDeviceActivity screens, oldest first.
 */
public class PandaDeviceActivityManager {

    private static PandaDeviceActivityManager instance;
    private final ArrayList<PandaDeviceActivity> activityList = new ArrayList<>();

    public static synchronized PandaDeviceActivityManager getInstance() {
        if (instance == null) {
            instance = new PandaDeviceActivityManager();
        }
        return instance;
    }

    public ArrayList<PandaDeviceActivity> getPandaDeviceActivityList() {
        return activityList;
    }

    public void addActivity(PandaDeviceActivity activity) {
        activityList.add(activity);
    }

    public void removeActivity(PandaDeviceActivity activity) {
        activityList.remove(activity);
    }
}

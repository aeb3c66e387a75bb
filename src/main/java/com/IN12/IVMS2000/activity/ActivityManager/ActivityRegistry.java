package com.IN12.IVMS2000.activity.ActivityManager;

import java.util.ArrayList;

/**
 * The open screens of one kind, oldest first.
 */
public class ActivityRegistry<T> {

    protected final ArrayList<T> activityList = new ArrayList<>();

    public void addActivity(T activity) {
        activityList.add(activity);
    }

    public void removeActivity(T activity) {
        activityList.remove(activity);
    }
}

package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.DeviceManagerActivity;

import java.util.ArrayList;

/**
 * The open DeviceManagerActivity screens, oldest first.
 */
public class DeviceActivityManager {

    private static DeviceActivityManager instance;
    private final ArrayList<DeviceManagerActivity> activityList = new ArrayList<>();

    public static synchronized DeviceActivityManager getInstance() {
        if (instance == null) {
            instance = new DeviceActivityManager();
        }
        return instance;
    }

    public ArrayList<DeviceManagerActivity> getVideoWindowList() {
        return activityList;
    }

    public void addActivity(DeviceManagerActivity activity) {
        activityList.add(activity);
    }

    public void removeActivity(DeviceManagerActivity activity) {
        activityList.remove(activity);
    }
}

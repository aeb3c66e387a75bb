/*
 * Keeps one shared registry of open DeviceManagerActivity screens, created on the first
 * getInstance call; each screen adds itself in onCreate and removes itself in onDestroy.
 */
package com.IN12.IVMS2000.activity.ActivityManager;

import com.IN12.IVMS2000.activity.DeviceManagerActivity;

import java.util.ArrayList;

/**
 * The open DeviceManagerActivity screens, oldest first.
 */
public class DeviceActivityManager extends ActivityRegistry<DeviceManagerActivity> {

    private static DeviceActivityManager instance;

    public static synchronized DeviceActivityManager getInstance() {
        if (instance == null) {
            instance = new DeviceActivityManager();
        }
        return instance;
    }

    /**
     * Returns the registry's own list, not a copy, so the caller sees screens come and go.
     */
    public ArrayList<DeviceManagerActivity> getVideoWindowList() {
        return activityList;
    }
}

/*
 * A lazily created singleton holds one Gson instance and a set of flags and numbers that callers
 * write through setters. Because every caller reaches the same object through getInstant, a value
 * set in one place is the value any later reader of that instance sees.
 */
package com.IN12.IVMS2000.utils;

import com.google.gson.Gson;

/**
 * State shared by the plugin and the native screens.
 */
public class CommUtils {

    /**
     * Volatile so that, under the double-checked lock below, a thread that sees a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile CommUtils instant;
    private final Gson gson = new Gson();
    private boolean goVideoViewByPreview;
    private boolean videoAdd;
    private int orgID;
    /**
     * Starts true, unlike the other flags, which start false or 0 until a setter runs.
     */
    private boolean drops = true;
    private int currentTemperatureType;

    public static CommUtils getInstant() {
        if (instant == null) {
            synchronized (CommUtils.class) {
                if (instant == null) {
                    instant = new CommUtils();
                }
            }
        }
        return instant;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGoVideoViewByPreview(boolean goVideoViewByPreview) {
        this.goVideoViewByPreview = goVideoViewByPreview;
    }

    public void setVideoAdd(boolean videoAdd) {
        this.videoAdd = videoAdd;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public void setDrops(boolean drops) {
        this.drops = drops;
    }

    public void setCurrentTemperatureType(int currentTemperatureType) {
        this.currentTemperatureType = currentTemperatureType;
    }
}

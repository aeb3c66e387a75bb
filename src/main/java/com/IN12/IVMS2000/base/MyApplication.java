package com.IN12.IVMS2000.base;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context context;
    /**
     * True while goVideoView or goVideoView_Preview is launching a live-view screen; the screen
     * clears it once it is created.
     */
    public static boolean isStartActivity = false;
    /**
     * Set when the HTML5 home page reports that it has loaded.
     */
    public static boolean isLoadOver = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Turns an "Activity_Message_Action" broadcast into a start of the app's launcher activity,
 * carrying the push text along. Any other action, or a package with no launch intent, ends it
 * without doing anything.
 */
package com.IN12.IVMS2000.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped notification: opens the app's launcher activity with the push that made it.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"Activity_Message_Action".equals(intent.getAction())) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        // Needed because the receiver's context is not an activity, and starting an activity from
        // such a context requires a new task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A broadcast without the extra forwards null.
        launch.putExtra("AlarmPushMessage", intent.getStringExtra("AlarmPushMessage"));
        context.startActivity(launch);
    }
}

/*
 * Draws the groups held by GroupManager as a vertical column of text items, each with the group
 * name followed by one indented line per device entry giving its nickname and channel nickname.
 * The screen joins DeviceActivityManager in onCreate and leaves it in onDestroy. While it is open,
 * other code can reach it through that registry and push fresh group JSON with updateGroupList
 * from any thread.
 */
package com.IN12.IVMS2000.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IN12.IVMS2000.activity.ActivityManager.DeviceActivityManager;
import com.IN12.IVMS2000.manager.GroupManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device groups, each with its devices' channels.
 */
public class DeviceManagerActivity extends Activity {

    private LinearLayout groupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupList = new LinearLayout(this);
        groupList.setOrientation(LinearLayout.VERTICAL);
        setContentView(groupList);
        showGroups(GroupManager.getInstance().getGroupList());
        // Registered only after groupList exists and the first list is drawn, so an update reached
        // through the registry has a layout to redraw.
        DeviceActivityManager.getInstance().addActivity(this);
    }

    /**
     * Shows the groups of json; safe to call from any thread.
     */
    public void updateGroupList(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGroups(json);
            }
        });
    }

    private void showGroups(String json) {
        // Clears the old items first, so each call replaces the list rather than appending to it.
        groupList.removeAllViews();
        try {
            JSONArray groups = new JSONArray(json);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                StringBuilder text = new StringBuilder(group.optString("Name"));
                JSONArray devices = group.optJSONArray("devices");
                // A group with no "devices" array shows just its name.
                for (int j = 0; devices != null && j < devices.length(); j++) {
                    JSONObject device = devices.getJSONObject(j);
                    text.append("\n  ").append(device.optString("NickName")).append(" - ").append(device.optString("ChannelNickName"));
                }
                TextView item = new TextView(this);
                item.setText(text);
                groupList.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        DeviceActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

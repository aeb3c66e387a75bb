/*
 * Base for the live-view screens. onCreate reads the "deviceInfo" intent extra with the app's Gson
 * as a list of DeviceInfo and adds text tiles to a vertical layout inside a scroll view.
 * Subclasses wrap onCreate and onDestroy to keep their own registries. showPopupWindow lets other
 * threads raise an alarm over the screen. Each new alarm replaces the one shown, and onDestroy
 * dismisses whatever is left.
 */
package com.IN12.IVMS2000.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.IN12.IVMS2000.R;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.bean.DeviceInfo;
import com.IN12.IVMS2000.utils.CommUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The live-view screen: one tile per channel of the "deviceInfo" extra. The video needs the cameras
 * and their player library, which are not here, so each tile stands in for its stream.
 */
public abstract class LiveViewActivity extends Activity {

    protected LinearLayout tiles;
    /**
     * The popup now shown, kept so the next alarm or onDestroy can dismiss it.
     */
    PopupWindow alarmPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new LinearLayout(this);
        tiles.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tiles);
        setContentView(scrollView);
        // Gson returns null for a missing extra, and the check below then leaves the screen empty.
        List<DeviceInfo> devices = CommUtils.getInstant().getGson().fromJson(getIntent().getStringExtra("deviceInfo"),
                new TypeToken<List<DeviceInfo>>() {
                }.getType());
        if (devices != null) {
            for (DeviceInfo device : devices) {
                for (DeviceInfo.Channels channel : device.getChannels()) {
                    TextView tile = new TextView(this);
                    tile.setPadding(16, 16, 16, 16);
                    // A null channel entry still gets a tile, labelled with the device nickname
                    // alone.
                    tile.setText(device.getNickName() + " - " + (channel == null ? "" : channel.getNickName())
                            + "\n" + getString(R.string.live_view_stand_in));
                    tiles.addView(tile);
                }
            }
        }
        // Subclasses call super.onCreate first, so the flag is cleared before they register the
        // screen.
        MyApplication.isStartActivity = false;
    }

    /**
     * Shows the alarm in a popup window; safe to call from any thread.
     */
    public void showPopupWindow(final String title, final String subTitle, final String expand) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(LiveViewActivity.this);
                text.setBackgroundColor(0xFFFFF3E0);
                text.setTextColor(0xFF000000);
                text.setPadding(24, 24, 24, 24);
                text.setText(getString(R.string.alarm_prompt) + "\n" + title + "\n" + subTitle);
                // Dismissing the previous popup first keeps at most one alarm on screen.
                if (alarmPopup != null) alarmPopup.dismiss();
                // Focusable, full width and as tall as its text, then anchored to the top of this
                // activity's window.
                alarmPopup = new PopupWindow(text, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                alarmPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the popup does not outlive the window it is
        // attached to.
        if (alarmPopup != null) alarmPopup.dismiss();
        super.onDestroy();
    }
}

/*
 * Builds, once in onCreate, a scrolling list of the album that PhotoVideoManager finds in
 * Util.strPath, images and videos together. Each day heading is followed by the bare file names of
 * that day. The list does not refresh while the screen is open.
 */
package com.IN12.IVMS2000.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.IN12.IVMS2000.bean.Imagevideo;
import com.IN12.IVMS2000.manager.PhotoVideoManager;

import java.io.File;

/**
 * The app's local album, by day.
 */
public class SunellAlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Days arrive in the order their first file name sorts, because the scan sorts names
        // before bucketing.
        for (Imagevideo day : PhotoVideoManager.getInstance().getAllBucketList()) {
            TextView header = new TextView(this);
            header.setText(day.getDate());
            header.setTextSize(18);
            list.addView(header);
            for (Imagevideo.ImgUrl file : day.getList()) {
                TextView item = new TextView(this);
                item.setText(new File(file.getImgUrl()).getName());
                list.addView(item);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}

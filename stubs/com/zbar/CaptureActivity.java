package com.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the QR-scanner module, which needs the camera and which no registry here serves: it
 * only says so, and returns no result.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("QR scanner stand-in: no camera scanner in this build");
        setContentView(text);
    }
}

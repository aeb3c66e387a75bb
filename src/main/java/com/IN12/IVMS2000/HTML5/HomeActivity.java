package com.IN12.IVMS2000.HTML5;

import android.os.Bundle;

import com.IN12.IVMS2000.utils.PermissionUtils;

import org.apache.cordova.CordovaActivity;

/**
 * The launcher: Cordova's activity loads the HTML5 home page named in res/xml/config.xml, and with
 * it the nativeSDK plugin.
 */
public class HomeActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(requestCode, permissions, grantResults);
    }
}

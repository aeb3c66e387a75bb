/*
 * Launches the camera or gallery app as soon as it is created and handles the single reply in
 * onActivityResult, finishing whatever happened. A camera reply is compressed from its thumbnail
 * bitmap into Util.takePhotoPath and then copied to Util.selectImagePath. A gallery reply is
 * streamed from its content URI straight to Util.selectImagePath. Callers learn of success only
 * through RESULT_PHOTO; on cancellation or any failure no result is set.
 */
package com.IN12.IVMS2000.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.IN12.IVMS2000.utils.FileUtils;
import com.IN12.IVMS2000.utils.Util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a face photo with the camera app (mode 1) or picks one from the gallery app (any other
 * mode), copies it into Util.selectImagePath as "yyyy-MM-dd HH:mm:ss.jpg" and finishes with result
 * code 4 and its "photoPath".
 */
public class PhotoActivity extends Activity {

    public static final int MODE_CAMERA = 1;
    public static final int RESULT_PHOTO = 4;
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other mode goes to the gallery, including a missing extra, which reads as 0.
        if (getIntent().getIntExtra("mode", 0) == MODE_CAMERA) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Built before the reply is checked, from the current second; two replies within one
        // second get the same name.
        String name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".jpg";
        String photoPath = Util.selectImagePath + name;
        boolean saved = false;
        try {
            // A camera reply is read from its bitmap extra, never from a URI; any other reply
            // needs a content URI.
            if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CAMERA) {
                String taken = Util.takePhotoPath + "/" + name;
                FileUtils.createDirs(Util.takePhotoPath);
                try (OutputStream out = new FileOutputStream(taken)) {
                    // saved stays false if compress fails, and a missing "data" extra throws and
                    // is caught below.
                    saved = ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                // The copy is tried only when the JPEG was written, because && stops at a false
                // saved.
                saved = saved && FileUtils.copyFile(taken, photoPath, true);
            } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                FileUtils.createDirs(Util.selectImagePath);
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(photoPath)) {
                    FileUtils.copy(in, out);
                    // Set only after the copy returns; an exception from either stream leaves it
                    // false.
                    saved = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without setResult the caller receives Activity.RESULT_CANCELED.
        if (saved) {
            setResult(RESULT_PHOTO, new Intent().putExtra("photoPath", photoPath));
        }
        finish();
    }
}

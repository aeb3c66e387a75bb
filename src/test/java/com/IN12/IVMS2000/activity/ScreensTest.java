/*
 * Sends page messages through AppHarness and checks the screen each one starts. The test takes the
 * next started intent, builds the target activity from it with Robolectric, and inspects its
 * views, result or popup. app.result hands an activity's result code and data back to the page,
 * and Callback.reply() shows what the page receives. Layout text is compared by flattening every
 * TextView under a view into newline-ended lines.
 */
package com.IN12.IVMS2000.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IN12.IVMS2000.AppHarness;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native screens the plugin opens, and what they hand back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Device 7 is online with four channels, West offline. Tests swap DeviceType or the device
     * Status by string replace, and the Status pattern includes Channels so only the device's own
     * flag changes.
     */
    private static final String NVR = "{\"ID\":7,\"NickName\":\"Yard NVR\",\"DeviceType\":5,\"Status\":1,\"Channels\":["
            + "{\"ID\":1,\"NickName\":\"North\",\"Status\":1},{\"ID\":2,\"NickName\":\"South\",\"Status\":1},"
            + "{\"ID\":3,\"NickName\":\"East\",\"Status\":1},{\"ID\":4,\"NickName\":\"West\",\"Status\":0}]}";
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    /**
     * Checks that the intent targets the expected screen, then builds that screen with the same
     * intent so its extras reach it; setup drives it through create, start and resume.
     */
    private <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> screen) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * Walks depth-first in child order: each TextView adds its text and a newline, other leaf
     * views add nothing. A group holding Intrusion and Yard NVR - North yields those two lines in
     * that order.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    @Test
    public void goVideoViewOpensLiveViewOfChannelOrDevice() throws Exception {
        // Selecting channel ID 2 narrows deviceInfo to one device carrying only the South channel,
        // and the tile title joins the device and channel names with a dash.
        assertTrue(app.send("goVideoView", NVR, "{\"ID\":2}", "3").handled);
        ShadowActivity.IntentForResult started = app.nextStarted();
        JSONArray one = new JSONArray(started.intent.getStringExtra("deviceInfo"));
        assertEquals(1, one.length());
        assertEquals("South", one.getJSONObject(0).getJSONArray("Channels").getJSONObject(0).getString("NickName"));
        MainActivity screen = open(started, MainActivity.class);
        assertFalse(MyApplication.isStartActivity);
        assertTrue(texts(screen.tiles).contains("Yard NVR - South"));

        // An empty channel selection opens all four channels as tiles, including the offline West.
        app.send("goVideoView", NVR, "", "3");
        MainActivity all = open(app.nextStarted(), MainActivity.class);
        assertEquals(4, all.tiles.getChildCount());

        // DeviceType 14 opens PandaDeviceActivity instead of MainActivity.
        app.send("goVideoView", NVR.replace("\"DeviceType\":5", "\"DeviceType\":14"), "", "3");
        open(app.nextStarted(), PandaDeviceActivity.class);

        // DeviceType 0 and an offline device are both refused, and the null from nextStarted shows
        // that neither started a screen.
        assertFalse(app.send("goVideoView", NVR.replace("\"DeviceType\":5", "\"DeviceType\":0"), "", "3").handled);
        assertFalse(app.send("goVideoView", NVR.replace("\"Status\":1,\"Channels", "\"Status\":0,\"Channels"), "", "3").handled);
        assertNull(app.nextStarted());
    }

    @Test
    public void previewOfGroupShowsEachChannel() throws Exception {
        String group = "{\"devices\":[{\"ID\":7,\"DeviceType\":5,\"OrgId\":1,\"NickName\":\"Yard NVR\",\"Status\":1,\"ChannelNickName\":\"North\",\"ChannelID\":\"1\"},"
                + "{\"ID\":8,\"DeviceType\":3,\"OrgId\":1,\"NickName\":\"Dock\",\"Status\":1,\"ChannelNickName\":\"Ramp\",\"ChannelID\":\"0\"}]}";
        // Each device entry in the group becomes one tile named by its device and channel
        // nicknames, even with channel ID 0.
        app.send("goVideoView_Preview", group);
        MainActivity screen = open(app.nextStarted(), MainActivity.class);
        assertEquals(2, screen.tiles.getChildCount());
        assertTrue(texts(screen.tiles).contains("Dock - Ramp"));
    }

    @Test
    public void alarmPromptShownOnOpenLiveViewUnlessSwitchedOff() throws Exception {
        app.send("goVideoView", NVR, "", "3");
        MainActivity screen = open(app.nextStarted(), MainActivity.class);
        // idleMainLooper runs the UI work posted by the prompt before the popup is checked; the
        // popup shows the alarm type, then its source.
        assertTrue(app.send("showAlarmPrompt", "Intrusion", "Yard NVR - North", "7").handled);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.alarmPopup.isShowing());
        assertTrue(texts(screen.alarmPopup.getContentView()).contains("Intrusion\nYard NVR - North"));
        // Dismissed so that the check after the flag change can only see a new popup.
        screen.alarmPopup.dismiss();

        // With both notify flags false, the prompt is refused and no popup appears.
        app.call("setAlarmNotifyFlag", false, false);
        assertFalse(app.send("showAlarmPrompt", "Motion", "Yard NVR - North", "7").handled);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.alarmPopup.isShowing());
    }

    @Test
    public void photoPickedFromGalleryComesBackToPage() throws Exception {
        // Camera permission is granted up front, so gallery mode goes straight to PhotoActivity
        // instead of a permission request as in the camera test.
        shadowOf((Application) MyApplication.getContext()).grantPermissions(Manifest.permission.CAMERA);
        AppHarness.Callback page = app.send("gotoAlbum", 0);
        ShadowActivity.IntentForResult started = app.nextStarted();
        // Request code 4 and mode 0 select the gallery; PhotoActivity then starts ACTION_PICK
        // itself.
        assertEquals(4, started.requestCode);
        assertEquals(0, started.intent.getIntExtra("mode", -1));
        PhotoActivity photo = open(started, PhotoActivity.class);
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/5");
        // The content URI is backed by a stream reading jpeg, and those bytes must reach the saved
        // copy; PhotoActivity answers with result code 4, not RESULT_OK.
        shadowOf(photo.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream("jpeg".getBytes()));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(4, shadowOf(photo).getResultCode());
        Intent result = shadowOf(photo).getResultIntent();

        // The PhotoActivity result is forwarded as request 4. The page gets a path in
        // selectImagePath, named by date and time, holding the copied bytes.
        app.result(started.intent, 4, result);
        String path = page.reply().getString("result");
        assertTrue(new File(path).getName().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.jpg"));
        assertEquals(Util.selectImagePath, path.substring(0, Util.selectImagePath.length()));
        assertEquals("jpeg", new String(Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    public void cameraPhotoWaitsForPermissionAndCancelReturnsNothing() throws Exception {
        // Without camera permission, selectImage 1 only requests it. An empty permission result
        // starts nothing; a grant starts PhotoActivity in capture mode.
        app.send("selectImage", 1);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.nextStarted().intent.getAction());
        String[] camera = {Manifest.permission.CAMERA};
        int requestCode = shadowOf(app.activity).getLastRequestedPermission().requestCode;
        app.activity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        assertNull(app.nextStarted());
        app.activity.onRequestPermissionsResult(requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        PhotoActivity photo = open(app.nextStarted(), PhotoActivity.class);
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(photo).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());

        // Mode 1 built directly: the bitmap in the data extra is written to a file whose path
        // returns under photoPath with code 4. takePhotoPath must then hold exactly one file, so
        // the cancelled capture left none.
        PhotoActivity again = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("mode", 1)).setup().get();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        assertEquals(4, shadowOf(again).getResultCode());
        assertTrue(new File(shadowOf(again).getResultIntent().getStringExtra("photoPath")).length() > 0);
        assertEquals(1, new File(Util.takePhotoPath).list().length);
    }

    @Test
    public void albumListsFilesByDay() throws Exception {
        // Each file is listed under a header with the day part of its name, followed by the full
        // name; photos and videos both appear.
        new File(Util.strPath).mkdirs();
        Files.write(new File(Util.strPath, "2026-11-02 08:00:00.jpg").toPath(), new byte[]{1});
        Files.write(new File(Util.strPath, "2026-11-05 09:30:00.mp4").toPath(), new byte[]{1});
        app.send("goPhotos");
        SunellAlbumActivity album = open(app.nextStarted(), SunellAlbumActivity.class);
        String shown = texts(album.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2026-11-02\n2026-11-02 08:00:00.jpg\n"));
        assertTrue(shown, shown.contains("2026-11-05\n2026-11-05 09:30:00.mp4\n"));
    }

    @Test
    public void modifyGroupRefreshesOpenDeviceManager() throws Exception {
        // The device manager is already open when modifyGroup arrives; after the looper idles, it
        // shows the group name with each device as an indented nickname - channel line.
        DeviceManagerActivity screen = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        app.call("modifyGroup", "{\"ID\":\"g2\",\"Name\":\"Parking\",\"devices\":[{\"ID\":7,\"NickName\":\"Yard NVR\",\"ChannelNickName\":\"North\"}]}");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Parking\n  Yard NVR - North"));
    }

    @Test
    public void resultCodesAnswerPagesLastCall() throws Exception {
        // Each row holds result code, extra key, extra value and expected reply value. Codes 1 to
        // 4 and 10 reply 0, codes 5 to 8 reply 1 to 4 with currentDeviceId, and 9 replies 5; rows
        // without a key expect no result field.
        Object[][] cases = {{1, "UUIDStringResult", "uuid-1", 0}, {2, null, null, 0}, {3, "devicesList", "[1]", 0},
                {4, "photoPath", "/p.jpg", 0}, {5, "currentDeviceId", "d5", 1}, {6, "currentDeviceId", "d6", 2},
                {7, "currentDeviceId", "d7", 3}, {8, "currentDeviceId", "d8", 4}, {9, null, null, 5}, {10, null, null, 0}};
        for (Object[] c : cases) {
            // goPhotos only supplies a pending page callback and a started intent to answer; the
            // result is delivered to the page's last call.
            AppHarness.Callback page = app.send("goPhotos");
            Intent data = new Intent();
            if (c[1] != null) data.putExtra((String) c[1], (String) c[2]);
            app.result(app.nextStarted().intent, (Integer) c[0], data);
            JSONObject reply = page.reply();
            assertEquals("code " + c[0], c[3], reply.getInt("value"));
            assertEquals("code " + c[0], c[2] == null ? null : c[2], reply.optString("result", null));
        }
    }
}

/*
 * Each test starts the app on a new install through AppHarness and drives the nativeSDK plugin by
 * operation name, as the page would. It then checks the JSON reply and the effects left on files,
 * shared preferences and Android services. A reply carries either a result field with data or a
 * value field with a status, which is 0 on success and -1 on failure in every case checked here.
 * Robolectric shadows of connectivity, Wi-Fi, the vibrator and the broadcast list let a test set
 * device state before a call and read it back afterwards.
 */
package com.IN12.IVMS2000;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;

import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.utils.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plugin's own operations: QR code, network, settings, album, upgrade download, vibration, device groups. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Settings as the page saves them: the flags are the strings "true" and "false", language and
     * temperature type are numbers, and the alarm flags sit in a nested block; the string is split
     * across two lines only for width.
     */
    private static final String SETTINGS = "{\"currentLanguage\":0,\"videoBottomBarText\":\"false\",\"isHardDecod\":\"false\","
            + "\"videoFlowShow\":\"true\",\"currentTemperatureType\":1,\"alarmNotify\":{\"appNotify\":\"true\",\"apnsPush\":\"false\"}}";
    private AppHarness app;
    private Context context;

    @Before
    public void start() throws Exception {
        // A new install for every test: AppHarness deletes the app's folder, so no file left by an
        // earlier test is visible.
        app = new AppHarness();
        context = MyApplication.getContext();
    }

    @Test
    public void getRQWritesQrCodeOfText() throws Exception {
        // One ASCII text and one non-ASCII text; the second only survives the round trip because
        // the encoder is given a UTF-8 character set.
        for (String text : new String[]{"hello platform", "\u8bbf\u5ba2 B\u95e8 17\u53f7"}) {
            JSONObject reply = app.call("getRQ", text);
            // The result field is the path of the written PNG, which is read back with desktop
            // ImageIO.
            BufferedImage image = ImageIO.read(new File(reply.getString("result")));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
            // The written image must decode with ZXing's reader to exactly the text that was sent.
            assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        }
    }

    @Test
    public void netTypeAndSsid() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The plugin's codes are its own: Wi-Fi answers 0 and mobile answers 1, not NetUtils' 1
        // and 2.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(0, app.call("getNetType").getInt("result"));
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        assertEquals(1, app.call("getNetType").getInt("result"));

        // getSSID depends on the Wi-Fi network's own info, not just the active network, so that
        // info and the Wi-Fi manager's connection are set up separately.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("Office", app.call("getSSID").getString("result"));
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        // Once Wi-Fi is disconnected, the reply switches from a result to a value of -1.
        assertEquals(-1, app.call("getSSID").getInt("value"));
    }

    @Test
    public void settingsSavedReadAndApplied() throws Exception {
        // Before any save there is no settings file, so reading answers -1 rather than an empty
        // result.
        assertEquals(-1, app.call("readAppInfo").getInt("value"));
        assertEquals(0, app.call("saveAppInfo", SETTINGS).getInt("value"));
        // The saved text comes back byte for byte.
        assertEquals(SETTINGS, app.call("readAppInfo").getString("result"));
        // Saving also applies the settings to shared preferences. The string flags become
        // booleans, and the alarm block becomes ints, with appNotify "true" giving 1 and apnsPush
        // "false" giving 0. Each default passed to the getter is the opposite of the expected
        // value, so a missing key fails the test.
        assertFalse(prefs("ShowText").getBoolean("isShowText", true));
        assertFalse(prefs("hardDecod").getBoolean("hardDecodFlag", true));
        assertTrue(prefs("VideoFlow").getBoolean("videoFlowShow", false));
        assertEquals(1, prefs("AlarmNotif").getInt("AlarmNotifyFlag", -1));
        assertEquals(0, prefs("AlarmNotif").getInt("AlarmPushFlag", -1));

        // For currentLanguage 0 the reply carries languageID 1, along with the version, the app
        // name, Build.DEVICE and the channel icon folder.
        JSONObject init = app.call("initAppInfo", SETTINGS);
        assertEquals(1, init.getInt("languageID"));
        assertEquals("1.0.0", init.getString("version"));
        assertEquals("IVMS2000", init.getString("appname"));
        assertEquals(Build.DEVICE, init.getString("phoneName"));
        assertEquals(Util.deviceChannaleIconPath, init.getString("ScreenshotPath"));

        // Language 2 switches the application context's first locale to Chinese.
        app.call("changeLanguage", 2);
        assertEquals("zh", context.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // With the arguments true and false, the stored ints become 0 and 1, which are the reverse
        // of the numbers that saving appNotify "true" and apnsPush "false" produced above.
        app.call("setAlarmNotifyFlag", true, false);
        assertEquals(0, prefs("AlarmNotif").getInt("AlarmNotifyFlag", -1));
        assertEquals(1, prefs("AlarmNotif").getInt("AlarmPushFlag", -1));
    }

    @Test
    public void albumSearchedByDayAndDeleted() throws Exception {
        new File(Util.strPath).mkdirs();
        // Each name is a timestamp plus an extension; the test expects files grouped by the day
        // part of the name and sorted into images and videos by extension.
        String[] names = {"2026-12-01 10:00:00.jpg", "2026-12-03 09:00:00.mp4", "2026-12-03 11:00:00.jpg"};
        for (String name : names) Files.write(new File(Util.strPath, name).toPath(), new byte[]{1});

        // Mode 1 lists every file, grouped by day with the newest day first: the later day holds
        // the video and one image, and the earlier day holds one image.
        JSONArray all = new JSONArray(app.call("searchImage", 1).getString("result"));
        assertEquals("2026-12-03", all.getJSONObject(0).getString("date"));
        assertEquals(2, all.getJSONObject(0).getJSONArray("list").length());
        assertEquals("2026-12-01", all.getJSONObject(1).getString("date"));
        // Mode 2 keeps only images, so the later day's group shrinks to a single entry.
        assertEquals(1, new JSONArray(app.call("searchImage", 2).getString("result")).getJSONObject(0).getJSONArray("list").length());
        // Mode 3 keeps only videos: one group whose only entry is the mp4.
        JSONArray videos = new JSONArray(app.call("searchImage", 3).getString("result"));
        assertEquals(1, videos.length());
        assertTrue(videos.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("imgUrl").endsWith(".mp4"));
        // An unknown mode answers with an empty result, not with an error value.
        assertEquals("", app.call("searchImage", 7).getString("result"));

        // Takes the first entry of each day, so after the delete one file survives on the later
        // day and the earlier day's group disappears entirely.
        String first = all.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("imgUrl");
        String second = all.getJSONObject(1).getJSONArray("list").getJSONObject(0).getString("imgUrl");
        // deleteImage takes its paths as one string that holds a JSON array.
        assertEquals(0, app.call("deleteImage", "[\"" + first + "\",\"" + second + "\"]").getInt("value"));
        JSONArray left = new JSONArray(app.call("searchImage", 1).getString("result"));
        assertEquals(1, left.length());
        assertEquals(1, left.getJSONObject(0).getJSONArray("list").length());

        String path = Util.strPath + "/" + names[2];
        // Asks for an album file to be published; the test expects a media-scanner broadcast whose
        // data is that file's URI.
        app.call("saveImageToPhotoAlbum", path);
        List<Intent> broadcasts = shadowOf((android.app.Application) context).getBroadcastIntents();
        // The last broadcast sent is the one checked, since others may come before it in the list.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());
    }

    @Test
    public void upgradeDownloadStaysInItsFolder() throws Exception {
        // The local server answers the bytes "package" for any path.
        String url = AppHarness.serve("package".getBytes()) + "/app.apk";
        JSONObject reply = app.call("downloadUpgradeFile", url, "app.apk");
        // The file lands in the upgrade folder under the given name, with exactly the served
        // bytes.
        assertEquals(Util.upgradePackage + "/app.apk", reply.getString("result"));
        assertArrayEquals("package".getBytes(), Files.readAllBytes(new File(reply.getString("result")).toPath()));
        // A name that climbs out of the folder with ../ is refused with -1, and no file appears in
        // the root folder.
        assertEquals(-1, app.call("downloadUpgradeFile", url, "../escaped.apk").getInt("value"));
        assertFalse(new File(Util.rootPath + "/escaped.apk").exists());
    }

    @Test
    public void alarmShockVibratesWithPattern() throws Exception {
        app.call("setAlarmShock");
        // The vibrator receives the pattern 100, 400, 100, 400 in milliseconds.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void deviceGroupsAddEditAndDelete() throws Exception {
        // Groups are kept in GroupJson.json inside the InviewSDK4 folder; with no file yet, the
        // query answers "[]".
        File file = new File(Util.inviewSDK4FilePath + "/GroupJson.json");
        assertEquals("[]", app.call("getGroupDeviceInfo").getString("result"));
        String group = "{\"ID\":\"g1\",\"Name\":\"Entrances\",\"devices\":[{\"ID\":101,\"DeviceType\":5,\"ChannelID\":\"1\"},"
                + "{\"ID\":102,\"DeviceType\":14,\"ChannelID\":\"1\"}]}";
        assertEquals(0, app.call("modifyGroup", group).getInt("value"));
        // Saving a group whose ID already exists replaces it: the file still holds one group, now
        // named Doors.
        assertEquals(0, app.call("modifyGroup", group.replace("Entrances", "Doors")).getInt("value"));
        JSONArray groups = new JSONArray(new String(Files.readAllBytes(file.toPath())));
        assertEquals(1, groups.length());
        assertEquals("Doors", groups.getJSONObject(0).getString("Name"));
        // Input that doesn't parse as JSON is refused with -1.
        assertEquals(-1, app.call("modifyGroup", "not json").getInt("value"));

        // The device ID is passed as a string, together with the group ID and device type 5;
        // device 101 is removed from g1 and 102 stays.
        app.call("deleteDeviceOfGroupID", "101", "g1", 5);
        JSONArray devices = new JSONArray(app.call("getGroupDeviceInfo").getString("result")).getJSONObject(0).getJSONArray("devices");
        assertEquals(1, devices.length());
        assertEquals(102, devices.getJSONObject(0).getInt("ID"));

        assertEquals(0, app.call("deleteGroup", "g1").getInt("value"));
        // A second delete of the same ID answers -1, and the file is rewritten as "[]" rather than
        // removed.
        assertEquals(-1, app.call("deleteGroup", "g1").getInt("value"));
        assertEquals("[]", new String(Files.readAllBytes(file.toPath())));
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

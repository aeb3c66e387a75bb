package com.IN12.IVMS2000;

import android.content.Intent;

import com.IN12.IVMS2000.HTML5.HomeActivity;
import com.IN12.IVMS2000.activity.ActivityManager.DeviceActivityManager;
import com.IN12.IVMS2000.activity.ActivityManager.MainActivityManager;
import com.IN12.IVMS2000.activity.ActivityManager.PandaDeviceActivityManager;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.manager.PhotoVideoManager;
import com.IN12.IVMS2000.utils.FileUtils;
import com.IN12.IVMS2000.utils.NotificaitonUtils;
import com.IN12.IVMS2000.utils.Util;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (the launcher activity, Cordova, config.xml, nativeSDK) and calls
 * the plugin as the HTML5 page does.
 */
public class AppHarness {

    public final HomeActivity activity;
    public final CordovaWebView webView;
    public final CordovaPlugin plugin;

    public AppHarness() throws Exception {
        this(true);
    }

    /**
     * Robolectric keeps static state, and so the app's folders, between tests: start as a new
     * process would, on a new install or on the install left by the last start.
     */
    public AppHarness(boolean newInstall) throws Exception {
        if (newInstall) FileUtils.deleteDirectory(Util.rootPath);
        MyApplication.isStartActivity = false;
        MyApplication.isLoadOver = false;
        MainActivityManager.getInstance().getMainActivityList().clear();
        PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList().clear();
        DeviceActivityManager.getInstance().getVideoWindowList().clear();
        PhotoVideoManager.getInstance().setIsImgInitDate(false);
        Field notifications = NotificaitonUtils.class.getDeclaredField("sInstance");
        notifications.setAccessible(true);
        notifications.set(null, null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        webView = (CordovaWebView) appView.get(activity);
        plugin = webView.getPluginManager().getPlugin("nativeSDK");
    }

    /** Sends one call as the page does; the callback gets its replies. */
    public Callback send(Object... args) throws Exception {
        Callback callback = new Callback(webView);
        callback.handled = plugin.execute("exec", new JSONArray(args), callback);
        return callback;
    }

    /** Sends one call and waits for its reply. */
    public JSONObject call(Object... args) throws Exception {
        return send(args).reply();
    }

    /** The intent of the screen the launcher was last asked to start. */
    public ShadowActivity.IntentForResult nextStarted() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands a screen's result back to the launcher, as Android does when the screen finishes. */
    public void result(Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
    }

    /** Serves body for every path on 127.0.0.1; returns the server's base URL. */
    public static String serve(final byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static class Callback extends CallbackContext {
        public boolean handled;
        private final LinkedBlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();

        Callback(CordovaWebView webView) {
            super("test", webView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        /** The next reply, as JSON; fails when none comes within 10 s. */
        public JSONObject reply() throws Exception {
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper();
                PluginResult result = results.poll(50, TimeUnit.MILLISECONDS);
                if (result != null) return new JSONObject(result.getMessage());
            }
            throw new AssertionError("no reply");
        }

        /** True when no reply comes within a second. */
        public boolean silent() throws Exception {
            ShadowLooper.idleMainLooper();
            return results.poll(1, TimeUnit.SECONDS) == null;
        }
    }
}

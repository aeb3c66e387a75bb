/*
 * One harness and one bridge stay alive from line to line and are rebuilt only on a restart. Each
 * screen that a call opens is kept in a list, and after every call all kept screens are searched
 * for showing popups, which are printed and dismissed so later calls don't see them again.
 */
package com.IN12.IVMS2000;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's example: starts the app as Android would, then plays the HTML5 page. Each line of
 * the file named by -Dcalls is one call's JSON args array; it goes through Cordova's bridge as
 * cordova.js sends it, and the replies are printed. A screen that a call starts is opened and its
 * texts are printed. A line "restart" starts the app again on the same install. Run:
 * mvn -B test -Dtest=Example -Dcalls=src/test/resources/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void play() throws Exception {
        AppHarness app = null;
        CordovaBridge bridge = null;
        // The secret comes from the bridge's init handshake and must go with every later exec and
        // retrieve; callbackId grows by one so each call gets its own callback id.
        int secret = 0, callbackId = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/calls.txt")))) {
            if (line.trim().isEmpty()) continue;
            boolean restart = line.trim().equals("restart");
            if (app == null || restart) {
                System.out.println(app == null ? "start" : "restart");
                // The first start passes true and wipes the app's folders; a restart passes false,
                // so files saved by earlier calls survive.
                app = new AppHarness(app == null);
                // The bridge is a private field of the web view engine, so it is read by
                // reflection.
                Field field = SystemWebViewEngine.class.getDeclaredField("bridge");
                field.setAccessible(true);
                bridge = (CordovaBridge) field.get(app.webView.getEngine());
                // Sends the gap_init:0 prompt that cordova.js sends at load; the bridge answers
                // with the secret as a decimal string.
                secret = Integer.parseInt(bridge.promptOnJsPrompt("file:///android_asset/www/index.html", "", "gap_init:0"));
                // A restart line is not itself a call, so nothing is sent for it.
                if (restart) continue;
            }
            String op = new JSONArray(line).getString(0);
            System.out.println("> " + line);
            // The whole line goes as the args JSON and its first element as the action; the
            // returned string holds any replies that were already queued.
            String replies = bridge.jsExec(secret, "nativeSDK", op, "nativeSDK" + ++callbackId, line);
            // Polls up to 40 times at 50 ms, about two seconds, idling the main looper each time
            // so replies posted to it are delivered.
            for (int i = 0; i < 40 && (replies == null || replies.isEmpty()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                replies = bridge.jsRetrieveJsMessages(secret, false);
            }
            System.out.println("< " + (replies == null ? "(no reply)" : replies));
            ShadowActivity.IntentForResult started = app.nextStarted();
            if (started != null) {
                // Builds the activity named by the intent's component, passes it that intent so
                // its extras arrive, and runs its normal start-up lifecycle.
                Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                        started.intent).setup().get();
                screens.add(screen);
                System.out.println("  screen " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            }
            for (Activity screen : screens) popups(screen);
        }
    }

    private void popups(Activity screen) throws Exception {
        // Walks from the screen's class up to Activity, so PopupWindow fields declared in
        // superclasses are found too.
        for (Class<?> type = screen.getClass(); type != Activity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != PopupWindow.class) continue;
                field.setAccessible(true);
                PopupWindow popup = (PopupWindow) field.get(screen);
                if (popup != null && popup.isShowing()) {
                    System.out.println("  popup on " + screen.getClass().getSimpleName() + ": " + texts(popup.getContentView()));
                    // Dismissed after printing, so each popup is reported only once.
                    popup.dismiss();
                }
            }
        }
    }

    private static String texts(View view) {
        // A TextView contributes its text in brackets, with line breaks shown as " | ", and is not
        // searched further.
        if (view instanceof TextView) return "[" + ((TextView) view).getText().toString().replace("\n", " | ") + "] ";
        StringBuilder texts = new StringBuilder();
        // Any other view contributes its children's texts in order; a view that isn't a ViewGroup
        // contributes nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}

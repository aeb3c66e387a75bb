/*
 * Posts pushes through the NotificaitonUtils singleton and inspects them on Robolectric's
 * NotificationManager, inflating each content RemoteViews into real views and reading its
 * TextViews. A platform push is a JSON array followed by ,push_v2: and a JSON object. Its
 * main_type picks attendance (1000), face comparison (1001) or temperature (1003). Ordinary and
 * thermal pushes have their own send methods. The last test follows a tap through
 * NotificationBroadcastReceiver to HomeActivity.
 */
package com.IN12.IVMS2000.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.IN12.IVMS2000.AppHarness;
import com.IN12.IVMS2000.HTML5.HomeActivity;
import com.IN12.IVMS2000.R;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.broadcast.NotificationBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform pushes turned into notifications, and a tapped notification opening the app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Attendance states 1 and 3, shown as Normal and Late.
     */
    private static final String PERSONS = "[{\"attendance_state\":\"1\",\"time\":\"08:55\",\"name\":\"Alice\"},"
            + "{\"attendance_state\":\"3\",\"time\":\"09:20\",\"name\":\"Bob\"}]";
    private AppHarness app;
    private Context context;
    private NotificationManager manager;
    /**
     * Shared through getInstance; the stream test resets its numbering and clears all
     * notifications before each run.
     */
    private NotificaitonUtils notifications;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
        context = MyApplication.getContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = NotificaitonUtils.getInstance();
    }

    private List<Notification> posted() {
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Inflates the content RemoteViews with a FrameLayout as parent, giving the views as they
     * would appear.
     */
    private View shown(Notification notification) {
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    /**
     * A TextView that is not VISIBLE gives null, so an unused row can be asserted as absent.
     */
    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void attendanceOfPersonsListsTheirStates() throws Exception {
        // One attendance notification with one row per person; the unused third row stays hidden.
        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000}");
        assertEquals(1, posted().size());
        View view = shown(posted().get(0));
        assertEquals("Attendance", text(view, R.id.tv_title));
        assertEquals("08:55 Alice Normal", text(view, R.id.tv_attendance_Content_1));
        assertEquals("09:20 Bob Late", text(view, R.id.tv_attendance_Content_2));
        assertEquals(null, text(view, R.id.tv_attendance_Content_3));

        // State 12, a non-numeric state and a push without the push_v2 part all leave the posted
        // count at 1.
        notifications.sendPlatformNotification(context, PERSONS.replace("\"3\"", "\"12\"") + ",push_v2:{\"main_type\":1000}");
        notifications.sendPlatformNotification(context, PERSONS.replace("\"3\"", "\"x\"") + ",push_v2:{\"main_type\":1000}");
        notifications.sendPlatformNotification(context, PERSONS);
        assertEquals(1, posted().size());
        notifications.clearAllNotification(manager);
        assertEquals(0, posted().size());
    }

    @Test
    public void pushTextsFollowTheChosenLanguage() throws Exception {
        String face = "[{\"name\":\"Alice\",\"similarity\":\"0.9\",\"time\":\"10:00\"}],push_v2:{\"main_type\":1001}";
        // The language takes effect for notifications posted after changeLanguage, covering both
        // the title and the Late word.
        app.call("changeLanguage", 2);
        notifications.sendPlatformNotification(context, face);
        assertEquals("\u4eba\u8138\u6bd4\u5bf9", text(shown(posted().get(0)), R.id.tv_title));
        app.call("changeLanguage", 3);
        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000}");
        View attendance = shown(posted().get(1));
        assertEquals("\u8003\u52e4", text(attendance, R.id.tv_title));
        assertEquals("09:20 Bob \u9072\u5230", text(attendance, R.id.tv_attendance_Content_2));
    }

    @Test
    public void attendanceOfGroupListsItsCounts() throws Exception {
        notifications.sendPlatformNotification(context,
                "[{\"time\":\"18:00\",\"attendance_group\":\"Office\",\"late\":\"2\",\"absent\":\"1\"}],push_v2:{\"main_type\":1000}");
        // Group rows read time, group name, then the Late and Absent counts, with a trailing
        // space.
        assertEquals("18:00 Office Late:2 Absent:1 ", text(shown(posted().get(0)), R.id.tv_attendance_Content_1));
    }

    @Test
    public void faceComparisonShowsSimilarityOrTemperature() throws Exception {
        // Similarity is a fraction shown as a percentage with two decimals: 0.8765 becomes 87.65%.
        notifications.sendPlatformNotification(context,
                "[{\"name\":\"Alice\",\"similarity\":\"0.8765\",\"time\":\"10:00\"}],push_v2:{\"main_type\":1001}");
        View face = shown(posted().get(0));
        assertEquals("Face comparison", text(face, R.id.tv_title));
        assertEquals("Similarity:87.65%", text(face, R.id.tv_attendance_Content_2));

        // An empty name shows as Stranger, 37.94 is rounded to 37.9, and temp_type 1 adds the
        // over-temperature note.
        notifications.sendPlatformNotification(context,
                "[{\"name\":\"\",\"temp_value\":37.94,\"temp_type\":1,\"time\":\"10:05\"}],push_v2:{\"main_type\":1003}");
        View temperature = shown(posted().get(1));
        assertEquals("Stranger", text(temperature, R.id.tv_attendance_Content_1));
        assertEquals("Temperature:37.9\u00B0C (Over temperature)", text(temperature, R.id.tv_attendance_Content_2));
    }

    @Test
    public void pushImageIsFetchedAndAFailedOneDropsAttendance() throws Exception {
        // The served image is the app's own icon, so it decodes to a drawable. A push whose image
        // URL cannot be reached on loopback port 1 adds no attendance notification.
        String server = AppHarness.serve(Files.readAllBytes(Paths.get("src/main/res/mipmap/icon2x.png")));
        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000,\"img_url\":\"" + server + "/faces/a.png\"}");
        ImageView image = shown(posted().get(0)).findViewById(R.id.img_attendance);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000,\"img_url\":\"http://127.0.0.1:1/b.jpg\"}");
        assertEquals(1, posted().size());
    }

    @Test
    public void plainPushPostedOnExistingChannel() throws Exception {
        // A push with an empty title is dropped. A real one is posted on a registered channel, and
        // later pushes reuse it, so one channel remains.
        notifications.sendOrdinaryNotification(context, "{\"data\":{\"title\":\"\",\"body\":\"Ignored\"}}");
        assertEquals(0, posted().size());
        notifications.sendOrdinaryNotification(context, "{\"data\":{\"title\":\"Notice\",\"body\":\"Maintenance at 22:00\"}}");
        Notification notification = posted().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Maintenance at 22:00", text(shown(notification), R.id.ordinary_tv_summery));
        notifications.sendOrdinaryNotification(context, "{\"data\":{\"title\":\"Notice\",\"body\":\"Done\"}}");
        assertEquals(1, manager.getNotificationChannels().size());
    }

    @Test
    public void thermalAlarmShowsAreaAndTemperatures() throws Exception {
        // Temperatures are rounded to one decimal: threshold 37.25 shows 37.3 and maximum 38.04
        // shows 38.0.
        notifications.sendThermalImagingNotification(context, "[{\"AreaId\":\"3\",\"AreaName\":\"Hall\",\"TemperatureThreshold\":\"37.25\","
                + "\"MaxTemperature\":\"38.04\",\"time\":\"12:00\"}],push_v2:{}");
        View view = shown(posted().get(0));
        assertEquals("Area:3,Area name:Hall", text(view, R.id.tv_tem_Content_1));
        assertEquals("Threshold:37.3\u00B0C,Maximum:38.0\u00B0C", text(view, R.id.tv_tem_Content_2));
    }

    @Test
    public void longStreamsKeepTheNewestAndRebuildTheirViews() throws Exception {
        Runnable[] senders = {
                () -> notifications.sendPlatformNotification(context, "[{\"name\":\"Al\",\"similarity\":\"0.9\",\"time\":\"10:00\"}],push_v2:{\"main_type\":1001}"),
                () -> notifications.sendOrdinaryNotification(context, "{\"data\":{\"title\":\"Notice\",\"body\":\"Maintenance\"}}"),
                () -> notifications.sendThermalImagingNotification(context, "[{\"AreaId\":\"3\",\"AreaName\":\"Hall\","
                        + "\"TemperatureThreshold\":\"37\",\"MaxTemperature\":\"38\",\"time\":\"12:00\"}],push_v2:{}")};
        for (Runnable sender : senders) {
            notifications.resetNotificationNum();
            notifications.clearAllNotification(manager);
            sender.run();
            int first = size(shadowOf(manager).getNotification(1).contentView);
            for (int i = 2; i <= 101; i++) sender.run();
            assertNotNull(shadowOf(manager).getNotification(100));
            assertEquals(2, posted().size());
            assertTrue(size(shadowOf(manager).getNotification(101).contentView) < 2 * first);
        }
    }

    /**
     * Parcels the RemoteViews and returns the byte count, which grows with every action they
     * record.
     */
    private static int size(RemoteViews view) {
        Parcel parcel = Parcel.obtain();
        view.writeToParcel(parcel, 0);
        return parcel.dataSize();
    }

    @Test
    public void tappedNotificationOpensApp() throws Exception {
        // The tap's saved intent is fed to the receiver, which must start HomeActivity with
        // FLAG_ACTIVITY_NEW_TASK and the push_v2 object as AlarmPushMessage.
        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000}");
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(context, tap);
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"main_type\":1000}", started.getStringExtra("AlarmPushMessage"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A later push gets its own tap action, so the first keeps its payload.
        notifications.sendPlatformNotification(context, PERSONS + ",push_v2:{\"main_type\":1000,\"later\":1}");
        assertNotEquals(shadowOf(manager).getNotification(1).contentIntent, shadowOf(manager).getNotification(2).contentIntent);
    }
}

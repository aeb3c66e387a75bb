/*
 * Turns push-message strings into custom-layout Android notifications: attendance, face-comparison
 * and temperature alarms, thermal threshold alarms, and plain title/body messages. Every sender
 * parses its input first and returns without posting when a check fails. Only then does it fill a
 * RemoteViews, increment the shared counter num and post with num as the notification id. The
 * singleton keeps num, the NotificationManager, the broadcast Intent, the pre-O builder and one
 * reused RemoteViews per layout, and these are recreated every 50 posts. On API 26+ each post also
 * registers the "notification_simple" channel, and an optional background thread mirrors num onto
 * the launcher badge.
 */
package com.IN12.IVMS2000.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.IN12.IVMS2000.R;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.bean.AlarmPushType.AttandenceGroupMessageList;
import com.IN12.IVMS2000.bean.AlarmPushType.AttandencePersonMessageList;
import com.IN12.IVMS2000.bean.AlarmPushType.PushType;
import com.IN12.IVMS2000.bean.FaceCompare.FaceCompareMessageList;
import com.IN12.IVMS2000.broadcast.NotificationBroadcastReceiver;
import com.IN12.IVMS2000.proxy.ThreadPoolProxy;
import com.IN12.IVMS2000.proxy.ThreadPoolProxyFactory;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all notification state in one process-wide instance from getInstance(), so every sender
 * shares the counter and the reused views.
 */
public class NotificaitonUtils {

    public static final String ACTION_SIMPLE = "com.android.peter.notificationdemo.ACTION_SIMPLE";
    public static final String ACTION_DELETE = "com.android.peter.notificationdemo.ACTION_DELETE";
    /**
     * Passed as the channel's user-visible name to NotificationChannel, not as an importance
     * level; the level itself is always IMPORTANCE_HIGH.
     */
    public static final String IMPORTANCE = "importance";



    public static final String CRITICAL = "critical";
    public static final String DEFAULT = "default";
    public static final String MEDIA = "media";
    public static final String LOW = "low";
    /**
     * num is also the PendingIntent request code and drives the 50-post view rebuild and clear
     * cycle; the badger thread reads it too, and resetNotificationNum sets it back to 0.
     */
    public int num = 0;//通知的唯一标识
    /**
     * Fetched lazily by the first sender that reaches the posting step, then kept for every later
     * post.
     */
    private NotificationManager mNM;//通知管理器
    /**
     * One Intent object reused by the platform and ordinary senders; its action and
     * AlarmPushMessage extra are rewritten before each PendingIntent is made.
     */
    private Intent intent;
    private Intent deleteIntent;
    /**
     * Framework builder used only below API 26; it is created once and reconfigured on each post.
     */
    private Notification.Builder builder;
    /**
     * Shared by the attendance branch and the face/temperature branch of sendPlatformNotification,
     * so each branch resets the parts it relies on.
     */
    private RemoteViews customView;
    /**
     * Thermal alarm view, used only by sendThermalImagingNotification.
     */
    private RemoteViews temCustomView;
    /**
     * Title/body view, used only by sendOrdinaryNotification.
     */
    private RemoteViews custom_view_layout;
    private RemoteViews remoteViews;
    // 使用volatile关键字保其可见性
    volatile private static NotificaitonUtils sInstance = null;


    /**
     * Private so the only instance comes from getInstance().
     */
    private NotificaitonUtils() {
    }


    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the class lock stops two threads from both creating one.
     */
    public static NotificaitonUtils getInstance() {
        if (sInstance == null) {
            synchronized (NotificaitonUtils.class) {
                if (sInstance == null) {
                    sInstance = new NotificaitonUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cancels every notification this app has posted through the given manager; num is left as is,
     * so the ids go on counting.
     */
    public void clearAllNotification(NotificationManager manager) {

        manager.cancelAll();
    }


    // 自定义notification
    public synchronized void sendPlatformNotification(Context context, String msg) {
        try {
            // Called before any validation, so even a rejected message can start the badge thread.
            startBadgerThread();
            // Expected input is "<JSON array>,push_v2:<JSON object>"; for example
            // "[{...}],push_v2:{"main_type":1000}" splits into two parts, while a string with no
            // separator or with two separators gives a length other than 2 and is dropped.
            String[] msgArray = msg.split(",push_v2:");
            if (msgArray.length != 2) return;
            if (msgArray[1] == null) return;
            // Cheap text check so that messages without a type field are rejected before Gson
            // parsing.
            if (msgArray[1].contains("main_type") == false) return;

            // Only main_type and img_url of this object are used below; the full object text is
            // later attached to the tap intent.
            PushType pushMain_type = CommUtils.getInstant().getGson().
                    fromJson(msgArray[1], PushType.class);

            AttandencePersonMessageList personMessageList;
            AttandenceGroupMessageList groupMessageList;
            FaceCompareMessageList faceCompareMessageList;

            // 1000 is the attendance branch, 1001/1003 the face or temperature branch, and 1002 or
            // any other value posts nothing.
            if (pushMain_type.getMain_type() == 1000) {
                // Wraps the bare array so that Gson can bind it to the messageList field, e.g.
                // "[{...},{...}]" becomes {"messageList":[{...},{...}]}.
                msgArray[0] = "{\"messageList\":" + msgArray[0] + "}";

                // RemoteViews records each setter call as an action, so a reused view is replaced
                // with a fresh one whenever num is 0, 50, 100 and so on.
                if (customView == null || num %50 == 0) {
                    customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_attendance_layout);
                }

                // customView is reused across messages and by the face branch, so the title and
                // all three rows, with their colors, are reset before filling.
                customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_Attendance));
                customView.setViewVisibility(R.id.tv_attendance_Content_1, View.GONE);
                customView.setViewVisibility(R.id.tv_attendance_Content_2, View.GONE);
                customView.setViewVisibility(R.id.tv_attendance_Content_3, View.GONE);
                customView.setTextColor(R.id.tv_attendance_Content_1, Color.BLACK);
                customView.setTextColor(R.id.tv_attendance_Content_2, Color.BLACK);
                customView.setTextColor(R.id.tv_attendance_Content_3, Color.BLACK);

                // The image is shown only when the URL contains ".jpg" or ".png" anywhere in it,
                // not only at the end.
                if (pushMain_type.getImg_url() != null && (pushMain_type.getImg_url().contains(".jpg")
                        || pushMain_type.getImg_url().contains(".png"))) {

                    String url = pushMain_type.getImg_url();
                    // The last path segment becomes the local file name, e.g. "a/b/face.jpg" is
                    // saved as notificationImgPath + "/face.jpg", so two URLs that end in the same
                    // name share one file.
                    String[] urlArray = url.split("/");
                    String fileName = null;
                    if (urlArray.length > 0) {
                        fileName = urlArray[urlArray.length - 1];
                    }
                    String path = Util.notificationImgPath + "/" + fileName;

                    // The download finishes before this returns a result, and it runs while this
                    // synchronized method holds the instance lock, so other synchronized senders
                    // wait for it.
                    boolean isSuccess = NetUtils.downloadImg(url, path);
                    if (isSuccess) {
                        customView.setViewVisibility(R.id.img_attendance, View.VISIBLE);
                        customView.setImageViewBitmap(R.id.img_attendance,
                                PhotoUtils.getBitmapFromPath(MyApplication.getContext(), path));
                    } else {
                        // Unlike the face branch, a failed download in the attendance branch drops
                        // the whole notification, and num is not incremented.
                        return;
                    }
                } else {
                    customView.setViewVisibility(R.id.img_attendance, View.GONE);
                }
                // The raw message text, not the parsed type, chooses the form: "attendance_state"
                // anywhere in it means per-person records, and otherwise "attendance_group" must
                // be present for a group summary.
                if (msg.contains("attendance_state")) {
                    personMessageList = CommUtils.getInstant().getGson().
                            fromJson(msgArray[0], AttandencePersonMessageList.class);
                    if (personMessageList == null) return;
                    if (personMessageList.getMessageList() == null) return;
                    if (personMessageList.getMessageList().size() <= 0) return;

                    for (int i = 0; i < personMessageList.getMessageList().size(); i++) {
                        AttandencePersonMessageList.AttandencePersonMessage message =
                                personMessageList.getMessageList().get(i);
                        // A non-numeric state throws NumberFormatException, which the outer catch
                        // turns into a skipped message.
                        int attendanceState = Integer.parseInt(message.getAttendance_state());
                        String stateText;
                        // States 1 to 11 map to localized labels; any other value returns at once,
                        // so no notification is posted even if earlier rows were already filled.
                        if (attendanceState == 1) {
                            stateText = UIUtils.getString(R.string.TK_Normal);
                        } else if (attendanceState == 2) {
                            stateText = UIUtils.getString(R.string.TK_Absenteeism);
                        } else if (attendanceState == 3) {
                            stateText = UIUtils.getString(R.string.TK_Late);
                        } else if (attendanceState == 4) {
                            stateText = UIUtils.getString(R.string.TK_LeaveEarly);
                        } else if (attendanceState == 5) {
                            stateText = UIUtils.getString(R.string.TK_ArriveLateAndLeaveEarly);
                        } else if (attendanceState == 6) {
                            stateText = UIUtils.getString(R.string.TK_AbsenteeismAndLate);
                        } else if (attendanceState == 7) {
                            stateText = UIUtils.getString(R.string.TK_AbsenteeismAndEarly);
                        } else if (attendanceState == 8) {
                            stateText = UIUtils.getString(R.string.TK_NotCheckedIn);
                        } else if (attendanceState == 9) {
                            stateText = UIUtils.getString(R.string.TK_NotCheckedOut);
                        } else if (attendanceState == 10) {
                            stateText = UIUtils.getString(R.string.TK_NormalCheckedIn);
                        } else if (attendanceState == 11) {
                            stateText = UIUtils.getString(R.string.TK_NormalCheckedOut);
                        } else {
                            return;
                        }
                        // Only the first three records get a row, but every later record is still
                        // parsed, and an unknown state in any of them cancels the post; with five
                        // records, rows 1 to 3 show records 0 to 2.
                        if (i == 0) {
                            customView.setTextViewText(R.id.tv_attendance_Content_1,
                                    message.getTime() + " " + message.getName() + " " + stateText);
                            customView.setViewVisibility(R.id.tv_attendance_Content_1, View.VISIBLE);
                        } else if (i == 1) {
                            customView.setTextViewText(R.id.tv_attendance_Content_2,
                                    message.getTime() + " " + message.getName() + " " + stateText);
                            customView.setViewVisibility(R.id.tv_attendance_Content_2, View.VISIBLE);
                        } else if (i == 2) {
                            customView.setTextViewText(R.id.tv_attendance_Content_3,
                                    message.getTime() + " " + message.getName() + " " + stateText);
                            customView.setViewVisibility(R.id.tv_attendance_Content_3, View.VISIBLE);
                        }
                    }

                } else {
                    if (msg.contains("attendance_group") == false) return;
                    groupMessageList = CommUtils.getInstant().getGson().
                            fromJson(msgArray[0], AttandenceGroupMessageList.class);

                    if (groupMessageList == null) return;
                    if (groupMessageList.getMessageList() == null) return;
                    if (groupMessageList.getMessageList().size() <= 0) return;

                    // Only the first group record is shown, even when the list holds more.
                    AttandenceGroupMessageList.AttandenceGroupMessage message = groupMessageList.getMessageList().get(0);
                    // Each count that is present is appended as "label:value " after time and
                    // group name, e.g. "08:30 GroupA Late:2 Absenteeism:1 "; the last field,
                    // no-clock-out, has no trailing space.
                    String content = message.getTime() + " " + message.getAttendance_group() + " ";

                    if (message.getLate() != null) {
                        content = content + UIUtils.getString(R.string.TK_Late) + ":" + message.getLate() + " ";
                    }
                    if (message.getLeave_early() != null) {
                        content = content + UIUtils.getString(R.string.TK_LeaveEarly) + ":" + message.getLeave_early() + " ";
                    }
                    if (message.getAbsent() != null) {
                        content = content + UIUtils.getString(R.string.TK_Absenteeism) + ":" + message.getAbsent() + " ";
                    }
                    if (message.getNormal_clock_in() != null) {
                        content = content + UIUtils.getString(R.string.TK_NormalCheckedIn) + ":" + message.getNormal_clock_in() + " ";
                    }
                    if (message.getNormal_clock_out() != null) {
                        content = content + UIUtils.getString(R.string.TK_NormalCheckedOut) + ":" + message.getNormal_clock_out() + " ";
                    }
                    if (message.getNo_clock_in() != null) {
                        content = content + UIUtils.getString(R.string.TK_NotCheckedIn) + ":" + message.getNo_clock_in() + " ";
                    }
                    if (message.getNo_clock_out() != null) {
                        content = content + UIUtils.getString(R.string.TK_NotCheckedOut) + ":" + message.getNo_clock_out();
                    }

                    // The whole group summary goes in row 1; rows 2 and 3 stay hidden from the
                    // reset above.
                    customView.setTextViewText(R.id.tv_attendance_Content_1, content);
                    customView.setViewVisibility(R.id.tv_attendance_Content_1, View.VISIBLE);
                }

            } else if (pushMain_type.getMain_type() == 1002) {

                // Type 1002 is accepted by the parser but never shown.
                return;

            } else if (pushMain_type.getMain_type() == 1003 || pushMain_type.getMain_type() == 1001) {

                // Checked on the raw array text before wrapping; if any record has "temp_type",
                // the whole message is shown in temperature form, otherwise in similarity form.
                boolean havetemp_type = msgArray[0].contains("temp_type");
                msgArray[0] = "{\"messageList\":" + msgArray[0] + "}";

                faceCompareMessageList = CommUtils.getInstant().getGson().
                        fromJson(msgArray[0], FaceCompareMessageList.class);

                // As in the attendance branch, the shared view is rebuilt at multiples of 50.
                if (customView == null || num %50 == 0) {
                    customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_attendance_layout);
                }

                // A missing or empty list returns before num changes, so nothing is posted.
                List<FaceCompareMessageList.MessageList> messageLists = faceCompareMessageList.getMessageList();
                if (messageLists == null) return;
                if (messageLists.size() <= 0) return;

                if (havetemp_type) {
                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_Temperature));
                } else {
                    customView.setTextViewText(R.id.tv_title, UIUtils.getString(R.string.TK_FaceAlignment));
                }

                for (int i = 0; i < messageLists.size(); i++) {
                    FaceCompareMessageList.MessageList message = messageLists.get(i);

                    // All three rows are set visible for each record, and each pass overwrites the
                    // same rows, so with several records only the last one's text remains.
                    customView.setViewVisibility(R.id.tv_attendance_Content_1, View.VISIBLE);
                    customView.setViewVisibility(R.id.tv_attendance_Content_2, View.VISIBLE);
                    customView.setViewVisibility(R.id.tv_attendance_Content_3, View.VISIBLE);

                    // An empty name is shown as a stranger; a null name throws and the message is
                    // skipped by the outer catch.
                    if (message.getName().length() == 0) {
                        customView.setTextViewText(R.id.tv_attendance_Content_1, UIUtils.getString(R.string.TK_Stranger));
                    } else {
                        customView.setTextViewText(R.id.tv_attendance_Content_1, UIUtils.getString(R.string.TK_PersonName) + ":" + message.getName());
                    }
                    if (havetemp_type) {
                        // Shown with one decimal in the default locale, e.g. 37.26 gives
                        // "Temperature:37.3°C (Normal)" when temp_type is 0.
                        float temper = message.getTemp_value();
                        String stateText;
                        // temp_type 0 is normal and black, 1 is over temperature and red, any
                        // other value abnormal and orange. The similarity path sets black.
                        if (message.getTemp_type() == 0) {
                            stateText = UIUtils.getString(R.string.TK_Normal);
                            customView.setTextColor(R.id.tv_attendance_Content_1, Color.BLACK);
                            customView.setTextColor(R.id.tv_attendance_Content_2, Color.BLACK);
                            customView.setTextColor(R.id.tv_attendance_Content_3, Color.BLACK);

                        } else if (message.getTemp_type() == 1) {
                            stateText = UIUtils.getString(R.string.TK_OverTemperature);
                            customView.setTextColor(R.id.tv_attendance_Content_1, Color.parseColor("#e52e2e"));
                            customView.setTextColor(R.id.tv_attendance_Content_2, Color.parseColor("#e52e2e"));
                            customView.setTextColor(R.id.tv_attendance_Content_3, Color.parseColor("#e52e2e"));
                        } else {
                            stateText = UIUtils.getString(R.string.TK_Abnormal);
                            customView.setTextColor(R.id.tv_attendance_Content_1, Color.parseColor("#FF8C00"));
                            customView.setTextColor(R.id.tv_attendance_Content_2, Color.parseColor("#FF8C00"));
                            customView.setTextColor(R.id.tv_attendance_Content_3, Color.parseColor("#FF8C00"));
                        }
                        customView.setTextViewText(R.id.tv_attendance_Content_2,
                                UIUtils.getString(R.string.TK_Temperature) + ":"
                                        + String.format("%.1f", temper) + "\u00B0C (" + stateText + ")");
                    } else {
                        // DecimalFormat "0.00%" multiplies by 100, so a similarity of 0.8567 is
                        // shown as "85.67%".
                        Float similarity = Float.valueOf(message.getSimilarity());
                        customView.setTextColor(R.id.tv_attendance_Content_1, Color.BLACK);
                        customView.setTextColor(R.id.tv_attendance_Content_2, Color.BLACK);
                        customView.setTextColor(R.id.tv_attendance_Content_3, Color.BLACK);
                        DecimalFormat df = new DecimalFormat("0.00%");
                        customView.setTextViewText(R.id.tv_attendance_Content_2,
                                UIUtils.getString(R.string.TK_Similar) + ":" + df.format(similarity));
                    }
                    // Row 3 always holds the time in both the temperature form and the similarity
                    // form.
                    customView.setTextViewText(R.id.tv_attendance_Content_3,
                            UIUtils.getString(R.string.TK_TimeSelect) + ":" + message.getTime());
                }

                // Here the image is optional: a failed download only hides it, and the
                // notification is still posted.
                if (pushMain_type.getImg_url() != null && (pushMain_type.getImg_url().contains(".jpg")
                        || pushMain_type.getImg_url().contains(".png"))) {
                    String url = pushMain_type.getImg_url();

                    String[] urlArray = url.split("/");
                    String fileName = null;
                    if (urlArray.length > 0) {
                        fileName = urlArray[urlArray.length - 1];
                    }


                    String path = Util.notificationImgPath + "/" + fileName;

                    boolean isSuccess = NetUtils.downloadImg(url, path);
                    if (isSuccess) {
                        customView.setViewVisibility(R.id.img_attendance, View.VISIBLE);
                        customView.setImageViewBitmap(R.id.img_attendance,
                                PhotoUtils.getBitmapFromPath(MyApplication.getContext(), path));
                    } else {
                        customView.setViewVisibility(R.id.img_attendance, View.GONE);
                    }
                } else {
                    customView.setViewVisibility(R.id.img_attendance, View.GONE);
                }
            } else {
                // Any other main type returns before num changes.
                return;
            }

            // Incremented only after the content is built, so the first posted notification gets
            // id 1 and rejected messages use no id.
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // num > 50 skips the first multiple, so all of this app's earlier notifications are
            // cleared when num reaches 100, 150, 200 and so on, before the new one is posted.
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                System.gc();
            }

            // Registered on every post; for an id that already exists, the system keeps the user's
            // settings for that channel rather than recreating it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {//可否绕过，免打扰模式
                    channel.setBypassDnd(true);//设置绕过免打扰模式
                }
                if (channel.canShowBadge()) {//检测是否支持显示Badge
                    channel.setShowBadge(true);
                }
                //设置是否应在锁定屏幕上显示此频道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
            }

            // Taps reach NotificationBroadcastReceiver with action "Activity_Message_Action" and
            // the push object text (msgArray[1]) in the AlarmPushMessage extra.
            if (intent == null) {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            intent.putExtra("AlarmPushMessage", msgArray[1]);
            // Request code num gives each notification its own PendingIntent, so tapping an older
            // notification delivers its own AlarmPushMessage.
            PendingIntent pending = PendingIntent.getBroadcast(context, num, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Below API 26 the reused framework builder is configured, and the custom view is then
            // placed in both the collapsed and the expanded slot of the built notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                if (builder == null) {
                    builder = new Notification.Builder(context);
                }
                builder.setSmallIcon(R.mipmap.icon2x);
                builder.setAutoCancel(true);
                builder.setContentIntent(pending);
                builder.setDefaults(Notification.DEFAULT_ALL);

                builder.setStyle(bigPictureStyle);
                Notification notification = builder.build();
                notification.contentView = customView;
                notification.bigContentView = customView;
                // Called after build(), so it only changes the reused builder; the posted
                // notification takes its views from the two fields set just above.
                builder.setContent(customView);

                mNM.notify(num, notification);
            } else {
                // From API 26 a new compat builder bound to the "notification_simple" channel is
                // used, with the same view for the collapsed and expanded content.
                NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(MyApplication.getContext(), "notification_simple")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContentIntent(pending)
                        .setCustomBigContentView(customView)
                        .setContent(customView);

                // Private visibility means the notification's content is hidden on a secure lock
                // screen, while the channel itself allows public lock-screen display.
                mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                mNotificationBuilder.setVibrate(new long[]{100, 200, 300, 400});

                Notification notification = mNotificationBuilder.build();
                // Because num only grows between resets, each post gets a new id; after a reset,
                // an old notification still shown under the same id is replaced.
                mNM.notify(num, notification);
            }
        } catch (Exception e) {

            // Any exception, such as a bad number or a missing JSON key, only skips this message.
            e.printStackTrace();
            System.gc();
        }
    }


    /**
     * Not synchronized, unlike the two other senders, though it shares num, mNM, intent and
     * builder with them.
     */
    public void sendOrdinaryNotification(Context context, String msg) {
        try {
            startBadgerThread();
            // Expects an object such as {"data":{"title":"A","body":"B"}}; a missing "data",
            // "title" or "body" throws JSONException and the message is skipped.
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            String title = dataJson.getString("title");
            String msgContext = dataJson.getString("body");
            // An empty title or body returns before num changes, so nothing is posted.
            if (title.length() == 0 || msgContext.length() == 0) return;

            // Same 50-post rebuild rule as the platform views, keyed on the shared num.
            if (custom_view_layout == null || num %50 == 0) {
                custom_view_layout = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }

            custom_view_layout.setTextViewText(R.id.ordinary_tv_title, title);
            custom_view_layout.setTextViewText(R.id.ordinary_tv_summery, msgContext);

            // Shares one sequence of ids with the other two senders, so ordinary, platform and
            // thermal notifications never get the same id until num is reset.
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                System.gc();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ the plain channel is registered, as by the other senders.
                NotificationChannel channel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {//可否绕过，免打扰模式
                    channel.setBypassDnd(true);//设置绕过免打扰模式
                }
                if (channel.canShowBadge()) {//检测是否支持显示Badge
                    channel.setShowBadge(true);
                }
                //设置是否应在锁定屏幕上显示此频道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
            }

            if (intent == null) {
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            // Overwrites any payload left in the shared intent by the platform sender, so the
            // receiver gets an empty AlarmPushMessage for plain messages.
            intent.putExtra("AlarmPushMessage", "");
            // Uses num as the request code like the platform sender, giving each plain
            // notification its own PendingIntent.
            PendingIntent pending = PendingIntent.getBroadcast(context, num, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                if (builder == null) {
                    builder = new Notification.Builder(context);
                }
                builder.setSmallIcon(R.mipmap.icon2x);
                builder.setAutoCancel(true);
                builder.setContentIntent(pending);
                builder.setDefaults(Notification.DEFAULT_ALL);

                builder.setStyle(bigPictureStyle);
                Notification notification = builder.build();
                notification.contentView = custom_view_layout;
                notification.bigContentView = custom_view_layout;
                builder.setContent(custom_view_layout);

                mNM.notify(num, notification);
            } else {
                NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(MyApplication.getContext(), "notification_simple")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContentIntent(pending)
                        .setCustomBigContentView(custom_view_layout)
                        .setContent(custom_view_layout);

                mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                mNotificationBuilder.setVibrate(new long[]{100, 200, 300, 400});

                Notification notification = mNotificationBuilder.build();
                mNM.notify(num, notification);
            }
        } catch (Exception e) {

            e.printStackTrace();
            System.gc();
        }
    }


    // 自定义notification
    public synchronized void sendThermalImagingNotification(Context context, String msg) {
        try {
            startBadgerThread();
            // Uses the same ",push_v2:" format, but only the array part before it is read.
            String[] msgArray = msg.split(",push_v2:");

            if (msgArray.length != 2) return;

            // Only the first alarm in the array is shown; an empty array makes getJSONObject(0)
            // throw, and the message is skipped.
            JSONArray alarmArray = new JSONArray(msgArray[0]);
            JSONObject alarmObject = alarmArray.getJSONObject(0);

            // temCustomView is reused for thermal alarms and rebuilt at multiples of 50.
            if (temCustomView == null || num %50 == 0) {
                temCustomView = new RemoteViews(context.getPackageName(), R.layout.custom_view_tem_layout);
            }

            // Both values arrive as strings; a non-numeric one throws NumberFormatException, which
            // the catch turns into a skipped alarm.
            double temThreshold = Double.valueOf(alarmObject.getString("TemperatureThreshold"));
            double maxTem = Double.valueOf(alarmObject.getString("MaxTemperature"));

            // Rounded to one decimal, e.g. a threshold of "45.25" is shown as "45.3".
            String temThresholdString = String.format("%.1f", temThreshold);
            String maxTemString = String.format("%.1f", maxTem);

            temCustomView.setTextViewText(R.id.tv_tem_title, UIUtils.getString(R.string.TK_TemThresholdAlarm));
            // Row 1 holds area number and name, row 2 the threshold and maximum in °C, row 3 the
            // time.
            temCustomView.setTextViewText(R.id.tv_tem_Content_1,
                    UIUtils.getString(R.string.TK_AreaNumber) + ":" + alarmObject.getString("AreaId")
                            + "," + UIUtils.getString(R.string.TK_AreaName) + ":" + alarmObject.getString("AreaName"));
            temCustomView.setTextViewText(R.id.tv_tem_Content_2,
                    UIUtils.getString(R.string.TK_ThresholdTemperature) + ":" + temThresholdString
                            + "\u00B0C" +"," + UIUtils.getString(R.string.TK_MaxTemperature) + ":" + maxTemString + "\u00B0C");
            temCustomView.setTextViewText(R.id.tv_tem_Content_3,
                    UIUtils.getString(R.string.TK_TimeSelect) + ":" + alarmObject.getString("time"));

            // Incremented only after every field above is read, so a malformed alarm uses no id.
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                System.gc();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
                if (channel.canBypassDnd()) {//可否绕过，免打扰模式
                    channel.setBypassDnd(true);//设置绕过免打扰模式
                }

                if (channel.canShowBadge()) {//检测是否支持显示Badge
                    channel.setShowBadge(true);
                }

                //设置是否应在锁定屏幕上显示此频道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(channel);
            }
            // Neither path sets a content intent here, so tapping a thermal alarm sends no
            // broadcast to NotificationBroadcastReceiver, and the shared intent is left untouched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                if (builder == null) {
                    builder = new Notification.Builder(context);
                }
                builder.setSmallIcon(R.mipmap.icon2x);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);

                builder.setStyle(bigPictureStyle);
                Notification notification = builder.build();
                notification.contentView = temCustomView;
                notification.bigContentView = temCustomView;
                builder.setContent(temCustomView);

                mNM.notify(num, notification);
            } else {

                NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(MyApplication.getContext(), "notification_simple")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContent(temCustomView)
                        .setCustomBigContentView(temCustomView);

                mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                mNotificationBuilder.setVibrate(new long[]{100, 200, 300, 400});
                Notification notification = mNotificationBuilder.build();
                mNM.notify(num, notification);
            }
        } catch (Exception e) {

            e.printStackTrace();
            System.gc();
        }

    }

    /**
     * Ids restart at 1, the next post of each kind rebuilds its view since 0 % 50 is 0, and the
     * badge thread ignores num while it stays 0.
     */
    public void resetNotificationNum() {
        this.num = 0;
    }

    /**
     * Set once the badge loop has been handed to the pool, so later calls return early.
     */
    private boolean isStartBadgerThread = false;
    /**
     * Last count pushed to the badge; -1 makes sure the first nonzero num is pushed.
     */
    private int lastNum = -1;
    /**
     * Pool that runs the badge loop.
     */
    private ThreadPoolProxy normalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Runs only when the app's package name equals one fixed value; otherwise it returns and no
     * badge is shown.
     */
    public void startBadgerThread() {
        if (!MyApplication.getContext().getPackageName().equals("com.TVSC.baoquanplatform")) {
            return;
        }
        if (isStartBadgerThread) return;
        isStartBadgerThread = true;
        // The loop never ends once started; it occupies one pool thread for the life of the
        // process.
        normalPoolProxy.execute(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        // Every 1.1 seconds it pushes num as the badge count if num changed and is
                        // not 0; e.g. when num goes from 3 to 4, the next pass calls addBadger
                        // with 4.
                        if (num != lastNum && num != 0) {
                            BadgerUtil.addBadger(MyApplication.getContext(), num);
                            lastNum = num;
                            Thread.sleep(1100);
                        } else {
                            Thread.sleep(1100);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop keeps running.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}

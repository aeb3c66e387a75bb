/*
 * Bridges the web layer to native code as a Cordova plugin. execute reads the operation name from
 * the first argument (not from action) and runs the matching branch. Many branches call the
 * inview4_SDK or sunViewT5JNI singleton on Cordova's thread pool and reply with a JSON object
 * whose "value" carries a status and "result" carries the payload. initialize must run first: it
 * creates both SDK singletons, prepares working directories and opens the native databases. Video,
 * album and scanner flows launch activities and answer later through onActivityResult or mHandler.
 * Those late replies use the shared fields m_callbackContext and m_args, which each execute call
 * replaces.
 */
package com.IN12.IVMS2000.HTML5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.IN12.IVMS2000.R;
import com.IN12.IVMS2000.activity.ActivityManager.DeviceActivityManager;
import com.IN12.IVMS2000.activity.ActivityManager.MainActivityManager;
import com.IN12.IVMS2000.activity.ActivityManager.PandaDeviceActivityManager;
import com.IN12.IVMS2000.activity.DeviceManagerActivity;
import com.IN12.IVMS2000.activity.MainActivity;
import com.IN12.IVMS2000.activity.PandaDeviceActivity;
import com.IN12.IVMS2000.activity.PhotoActivity;
import com.IN12.IVMS2000.activity.SunellAlbumActivity;
import com.IN12.IVMS2000.base.MyApplication;
import com.IN12.IVMS2000.bean.ChannelInfo;
import com.IN12.IVMS2000.bean.DeviceInfo;
import com.IN12.IVMS2000.bean.GroupGoViewInfo;
import com.IN12.IVMS2000.bean.GroupInfo;
import com.IN12.IVMS2000.bean.Imagevideo;
import com.IN12.IVMS2000.bean.SunViewT5.PersonGroupInfo;
import com.IN12.IVMS2000.bean.SunViewT5.PersonGroupInfoList;
import com.IN12.IVMS2000.bean.initAppInfo.AppInfo;
import com.IN12.IVMS2000.manager.GroupManager;
import com.IN12.IVMS2000.manager.PhotoVideoManager;
import com.IN12.IVMS2000.nativeFuntion.Inview4_SDK;
import com.IN12.IVMS2000.nativeFuntion.Read_WriteAPPInfo;
import com.IN12.IVMS2000.nativeFuntion.SunViewT5JNI;
import com.IN12.IVMS2000.utils.CommUtils;
import com.IN12.IVMS2000.utils.FileUtils;
import com.IN12.IVMS2000.utils.NetUtils;
import com.IN12.IVMS2000.utils.PermissionUtils;
import com.IN12.IVMS2000.utils.RQcode;
import com.IN12.IVMS2000.utils.UIUtils;
import com.IN12.IVMS2000.utils.Util;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.zbar.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nativeSDK extends CordovaPlugin {

    /**
     * Created lazily in initialize and initialized there with the database path; every branch that
     * uses it assumes initialize has already run.
     */
    private Inview4_SDK inview4_SDK;
    /**
     * Reads and writes the app settings JSON file for readAppInfo and saveAppInfo; created at the
     * end of initialize.
     */
    private Read_WriteAPPInfo objRead_WriteAPPInfo;
    /**
     * Holds the last message posted to mHandler from onActivityResult; each post creates a new
     * Message, so the field only keeps the most recent one.
     */
    private Message msg;
    /**
     * The permission set requested before the album and photo flows; PermissionUtils calls
     * mPermissionGrant once it is granted.
     */
    private String[] requestPermissions = {Manifest.permission.CAMERA};
    /**
     * Full timestamp format used for log entry times, the one-month diagnosis window and parsing
     * timestamp-named images in searchFaceImage; shared by all branches, including those on pool
     * threads.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Arguments of the most recent execute call. The synchronous branches read it right away, but
     * mPermissionGrant reads it later, so a call made while a permission dialog is open changes
     * the arguments the grant callback sees.
     */
    private JSONArray m_args;
    /**
     * Reply channel for answers that arrive after execute has returned: onActivityResult and
     * mHandler write to it. Thread-pool branches use their own captured callbackContext instead,
     * so their replies cannot go to a different caller.
     */
    private CallbackContext m_callbackContext;


    /**
     * Handler with no explicit looper, so it delivers on the looper of the thread that builds the
     * plugin. Only what == 0 is acted on; any other message is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The payload is the JSONObject that onActivityResult case 3 placed in
                    // msg.obj; it is sent through whichever callback m_callbackContext holds at
                    // delivery time.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    m_callbackContext.success(jsonObject);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs when Cordova loads the plugin. The order matters: the SDK singletons are fetched, a
     * one-time cleanup runs, the working directories are created, the native database is
     * initialized, and then per-run caches are emptied and recreated so every launch starts with
     * empty image folders.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // sunViewT5JNI is a singleton from SunViewT5JNI.getInstant; it is fetched here because
        // later branches and the temperature image path setup below use it.
        if (sunViewT5JNI == null) {
            sunViewT5JNI = SunViewT5JNI.getInstant();
        }

        // The "device" preference returns -1 only when it has never been written. The block then
        // writes 1 and commits, so the DeviceInfoManager.xml file in the app data folder is
        // deleted on the first launch only and later launches skip it.
        int nHeikvision = MyApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE).getInt("Sunell", -1);
        if (nHeikvision == -1) {
            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE).edit();
            editor.putInt("Sunell", 1);
            editor.commit();
            // The path is built from the package name under /data/data, which is the app's private
            // data folder on Android.
            String path = "/data/data/" + MyApplication.getContext().getPackageName() + "/DeviceInfoManager.xml";
            FileUtils.deleteFile(path);

        }

        // Must come before the init call below; a fresh instance is fetched only when the field is
        // still null, so reloading keeps the same object.
        if (inview4_SDK == null) {
            inview4_SDK = Inview4_SDK.getInstant();
        }
        // Ensures the upgrade folder and the four platform info files exist before any branch
        // reads or writes them.
        FileUtils.createDirs(Util.upgradePackage);
        FileUtils.getFile(Util.appPlatformDeviceInfoFilePath);
        FileUtils.getFile(Util.appPlatformGroupInfoFilePath);
        FileUtils.getFile(Util.appPlatformLimitsInfoFilePath);
        FileUtils.getFile(Util.appPlatformSubUserGroupFilePath);
        FileUtils.createDirs(Util.inviewSDK4FilePath);
        // getFile is called on the database path inside the SDK folder, which createDirs made on
        // the line above, and that same path is passed to init.
        FileUtils.getFile(Util.inviewSDK4FilePath + "/InviewSDK4.db");
        //初始化sdk
        inview4_SDK.init(Util.inviewSDK4FilePath + "/InviewSDK4.db");
        //设置考勤通知本地图片存放路径
        inview4_SDK.setAttendanceNotifyImgPath(Util.attandenceNotifyImgLocalPath);

        // Both SDKs are given the same folder for notification images; that folder is emptied at
        // startup and recreated further down.
        sunViewT5JNI.setTemperatureImgPath(Util.attandenceNotifyImgLocalPath);
        // These deletions clear cached images, search results, photos and channel icons left from
        // the previous run; each folder is recreated in the block that follows, so a branch never
        // finds stale files from an earlier session.
        FileUtils.deleteDirectory(Util.attandenceNotifyImgLocalPath);
        FileUtils.deleteDirectory(Util.sunviewT5Path + "/pt");
        FileUtils.deleteDirectory(Util.faseSearchImgPath);
        FileUtils.deleteDirectory(Util.takePhotoPath);
        FileUtils.deleteDirectory(Util.cropPhotoPath);
        FileUtils.deleteDirectory(Util.notificationImgPath);
        FileUtils.deleteDirectory(Util.attendanceImgPath);
        FileUtils.deleteDirectory(Util.selectImagePath);
        FileUtils.deleteDirectory(Util.deviceChannaleIconPath);

        // The base folder is created before its pt and db subfolders; pt receives downloaded
        // portraits in downloadImg and db holds the database opened by initSunViewT5.
        FileUtils.createDirs(Util.sunviewT5Path);

        FileUtils.createDirs(Util.sunviewT5Path + "/pt");//创建证件照片本地路径
        FileUtils.createDirs(Util.sunviewT5Path + "/db");
        FileUtils.createDirs(Util.selectImagePath);
        FileUtils.createDirs(Util.faseSearchImgPath);
        FileUtils.createDirs(Util.takePhotoPath);


        FileUtils.createDirs(Util.cropPhotoPath);
        FileUtils.createDirs(Util.RQPhotoPath);
        FileUtils.createDirs(Util.notificationImgPath);
        FileUtils.createDirs(Util.attendanceImgPath);
        // The notification image folder is deleted a second time and then recreated, so it exists
        // and is empty when initialize finishes.
        FileUtils.deleteDirectory(Util.attandenceNotifyImgLocalPath);
        FileUtils.createDirs(Util.attandenceNotifyImgLocalPath);
        // Preset files are emptied and recreated on each start, like the other cache folders.
        FileUtils.deleteDirectory(Util.PresetPath);
        FileUtils.createDirs(Util.PresetPath);
        FileUtils.createDirs(Util.deviceChannaleIconPath);
        FileUtils.createDirs(Util.strPath);

        // Built only once; readAppInfo and saveAppInfo depend on this instance.
        if (objRead_WriteAPPInfo == null) {
            objRead_WriteAPPInfo = new Read_WriteAPPInfo();
        }

    }





    /**
     * Returns true when a branch handles the call. It returns false in two cases: goVideoView
     * rejects the device, or showAlarmPrompt finds notifications switched off. A synchronous
     * exception inside the try resets MyApplication.isStartActivity, sends the error "Bye" and
     * then falls through to the base class. An operation name that matches no branch also reaches
     * the base class.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        m_args = args;

        // The operation name is args[0]; the action parameter plays no part in dispatch. An empty
        // args array throws JSONException here, before the try block, so it leaves execute
        // uncaught.
        String operType = m_args.get(0).toString();
        // showAlarmPrompt keeps the old m_callbackContext, so an alarm popup does not take over a
        // reply still owed by an open activity.
        if (!operType.equals("showAlarmPrompt"))
            m_callbackContext = callbackContext;
        try {
            if (operType.equals("goVideoView"))//进入视频的主界面
            {
                // Marks the video screen as opened from the device list rather than from a
                // preview, the opposite of goVideoView_Preview.
                CommUtils.getInstant().setGoVideoViewByPreview(false);
                CommUtils.getInstant().setVideoAdd(false);
                // MyApplication.isStartActivity blocks a second launch while one is in progress:
                // when it is already true the branch does nothing and still returns true. It is
                // reset to false when the device is rejected and in the outer catch.
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    // Both the live and the playback screen modes are reset to 1 before the video
                    // screen opens.
                    SharedPreferences.Editor editor_LiveScreenMode = MyApplication.getContext().getSharedPreferences("Live_ScreenMode", Context.MODE_PRIVATE).edit();
                    editor_LiveScreenMode.putInt("screenMode", 1);
                    editor_LiveScreenMode.commit();

                    SharedPreferences.Editor editor_pbScreenMode = MyApplication.getContext().getSharedPreferences("pb_ScreenMode", Context.MODE_PRIVATE).edit();
                    editor_pbScreenMode.putInt("screenMode", 1);
                    editor_pbScreenMode.commit();
                    // Expected arguments: args[1] device JSON, args[2] channel JSON (an empty
                    // string means every channel), args[3] organization id as text. A non-numeric
                    // id makes parseInt throw, and the outer catch then replies with an error.
                    final String deviceJson = m_args.get(1).toString();//设备信息
                    final String channelJson = m_args.get(2).toString();//设备通道信息
                    String orgId_String = m_args.get(3).toString();
                    CommUtils.getInstant().setOrgID(Integer.parseInt(orgId_String));

                    // Marks the next video session as live rather than playback.
                    SharedPreferences.Editor mSharedPreferencesFlag = MyApplication.getContext().getSharedPreferences("PlayBackVideo", Context.MODE_PRIVATE).edit();
                    mSharedPreferencesFlag.putBoolean("isPlayBack", false);
                    mSharedPreferencesFlag.commit();
                    DeviceInfo deviceInfo = gson.fromJson(deviceJson, DeviceInfo.class);

                    // A parsed device whose type or status is 0 is refused. The guard is reset,
                    // false is returned and no callback is sent.
                    if (deviceInfo != null && (deviceInfo.getDeviceType() == 0 || deviceInfo.getStatus() == 0 || deviceJson == "" || deviceJson == null)) {
                        MyApplication.isStartActivity = false;
                        return false;
                    }
                    deviceInfo.setOrgId(Integer.parseInt(orgId_String));
                    // A non-empty channel JSON means one channel. Its ID is turned into a list
                    // index: for device type 3 the IDs start at zero, so ID 2 picks index 2; for
                    // other types ID 2 picks index 1. An ID outside the list throws and ends in
                    // the outer catch.
                    if (channelJson.length() != 0) { //单通道

                        ChannelInfo channelInfo = gson.fromJson(channelJson, ChannelInfo.class);
                        DeviceInfo.Channels channels_login;
                        List<DeviceInfo.Channels> ChannleList = deviceInfo.getChannels();
                        int num = channelInfo.getID();
                        if (deviceInfo.getDeviceType() == 3)//通道从零开始
                        {
                            channels_login = ChannleList.get(num);
                        } else//通道从一开始
                        {
                            channels_login = ChannleList.get(num - 1);
                        }
                        channels_login.setOrgId(Integer.parseInt(orgId_String));
                        // The device's own channel list is cut down to the chosen channel, so the
                        // loop below touches just that one entry and deviceList receives a single
                        // device.
                        ChannleList.clear();
                        ChannleList.add(channels_login);
                        for (int i = 0; i < deviceInfo.getChannels().size(); i++) {
                            deviceInfo.getChannels().get(i).setIsSelect(true);
                            deviceInfo.getChannels().get(i).setOrgId(Integer.parseInt(orgId_String));
                        }
                        deviceList.clear();
                        deviceList.add(deviceInfo);

                    } else {
                        // A device with no channel list gets one default channel: ID 1, selected,
                        // status 1, empty nickname.
                        if (deviceInfo.getChannels() == null) {
                            DeviceInfo.Channels channels_login = deviceInfo.new Channels();
                            channels_login.setID(1);
                            channels_login.setIsSelect(true);
                            channels_login.setNickName("");
                            channels_login.setStatus(1);
                            channels_login.setOrgId(Integer.parseInt(orgId_String));
                            deviceInfo.setChannels(new ArrayList<DeviceInfo.Channels>());
                            deviceInfo.getChannels().add(channels_login);
                            deviceInfo.setOrgId(Integer.parseInt(orgId_String));
                            deviceList.clear();
                            deviceList.add(deviceInfo);
                        } else {
                            // Otherwise the device is split into one DeviceInfo per channel, each
                            // copying the connection fields and holding a single selected channel.
                            // For example, a device with 4 channels gives 4 deviceList entries of
                            // one channel each. A null channel entry is kept as a one-element list
                            // that contains null.
                            deviceList.clear();
                            List<DeviceInfo.Channels> ChannleList = deviceInfo.getChannels();
                            if (ChannleList != null) {
                                for (int i = 0; i < ChannleList.size(); i++) {
                                    List<DeviceInfo.Channels> deviceList_min = new ArrayList<>();
                                    DeviceInfo deviceInfo_min = new DeviceInfo();
                                    deviceInfo_min.setNickName(deviceInfo.getNickName());
                                    deviceInfo_min.setID(deviceInfo.getID());
                                    deviceInfo_min.setUser(deviceInfo.getUser());
                                    deviceInfo_min.setPassword(deviceInfo.getPassword());
                                    deviceInfo_min.setNetLinkType(deviceInfo.getNetLinkType());
                                    deviceInfo_min.setLocalPort(deviceInfo.getLocalPort());
                                    deviceInfo_min.setAddress(deviceInfo.getAddress());
                                    deviceInfo_min.setStatus(deviceInfo.getStatus()); //在线 或者离线
                                    deviceInfo_min.setDeviceType(deviceInfo.getDeviceType());
                                    deviceInfo_min.setExpand(deviceInfo.getExpand());
                                    deviceInfo_min.setOrgId(Integer.parseInt(orgId_String));
                                    DeviceInfo.Channels channelList = ChannleList.get(i);
                                    if (channelList != null) {
                                        DeviceInfo.Channels channels = deviceInfo_min.new Channels();
                                        channels.setNickName(channelList.getNickName());
                                        channels.setIsSelect(true);
                                        channels.setStatus(channelList.getStatus());//在线 或者离线
                                        channels.setID(channelList.getID());
                                        channels.setOrgId(Integer.parseInt(orgId_String));
                                        deviceList_min.add(channels);
                                    } else {
                                        deviceList_min.add(null);
                                    }
                                    deviceInfo_min.setChannels(deviceList_min);
                                    deviceList.add(deviceInfo_min);
                                }
                            }
                        }
                    }
                    // The current language is applied again before the new activity starts, so its
                    // resources load in the chosen language.
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int current_language = MultiLanguageUtil.getInstance().getLanguageType();
                    MultiLanguageUtil.getInstance().updateLanguage(current_language);
                    // deviceList is only a scratch list: it is serialized and cleared at once, and
                    // the activity receives nothing but the JSON string in the "deviceInfo" extra.
                    String deviceListJson = CommUtils.getInstant().getGson().toJson(deviceList);
                    deviceList.clear();
                    Intent intent = null;
                    // Device types 14, 18 and 123 open PandaDeviceActivity; every other type opens
                    // MainActivity.
                    if (deviceInfo.getDeviceType() == 14 || deviceInfo.getDeviceType() == 18 || deviceInfo.getDeviceType() == 123)//Panda系统
                    {
                        intent = new Intent(cordova.getActivity(), PandaDeviceActivity.class);
                    } else {
                        intent = new Intent(cordova.getActivity(), MainActivity.class);
                    }
                    intent.putExtra("deviceInfo", deviceListJson);
                    // Request code 0. onActivityResult chooses its reply by result code, and it
                    // answers through m_callbackContext, which this call has just set.
                    cordova.startActivityForResult(this, intent, 0);
                }
                // Returns true without an immediate reply; any answer comes later from
                // onActivityResult.
                return true;
            } else if (operType.equals("setUnreadToRead"))//将未读告警设置为已读
            {
                // 结果为json格式
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // From here on, most branches follow one pattern: the native call runs
                            // on Cordova's thread pool, execute returns true at once, and the
                            // reply is sent from the pool thread. When the try block throws, the
                            // empty catch means no reply is sent.
                            int dwRet = inview4_SDK.setUnreadToRead();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", dwRet);
                            jsonObject.put("result", null);
                            // The native return code goes straight into value. This differs from
                            // branches that turn a non-empty result string into 0.
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;
            } else if (operType.equals("deleteAllAlarm"))//删除所有告警
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Like setUnreadToRead, the SDK return code is passed to the page
                            // unchanged in value.
                            int dwRet = inview4_SDK.deleteAllAlarm();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", dwRet);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("Inview_Login"))//平台登录
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Arguments: args[1] user, args[2] password, args[3] address, args[4]
                            // port as an int. A non-empty string from Login counts as success and
                            // is returned as the result.
                            String user = args.get(1).toString();
                            String password = args.get(2).toString();
                            String address = args.get(3).toString();
                            int port = args.getInt(4);
                            String result = inview4_SDK.Login(address, user, password, port);
                            JSONObject jsonObject = new JSONObject();
                            if (result.length() > 0) {
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                String logs_add = UIUtils.getString(R.string.TK_Login);
                                String logs_value_Add = UIUtils.getString(R.string.TK_Login) + "(" + address + ")";
                                // On success a login entry is written to the SDK log with the
                                // formatted current time, and the text includes the address in
                                // parentheses.
                                inview4_SDK.addLog(1, logs_add, logs_value_Add, logTime);
                                String udid = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).getString("UDID", "");
                                // The push client id is the UDID stored in the APP_TOKEN
                                // preferences plus the fixed "_1026" suffix; a missing UDID gives
                                // the suffix alone.
                                inview4_SDK.setAPNSClientID(1, udid + "_" + "1026");
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                            // The drop flag is cleared after every login reply, whether the login
                            // succeeded or not; Inview_Logout sets it back to true.
                            CommUtils.getInstant().setDrops(false);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } else if (operType.equals("Inview_Logout")) //  设备下线
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The logout entry is written to the log before LogOut is called; the
                            // reply is value 0 in every case that reaches it.
                            Date date = Calendar.getInstance().getTime();
                            String logTime = simpleDateFormat.format(date);
                            String logs_add = UIUtils.getString(R.string.TK_DropOut);
                            String logs_value_Add = UIUtils.getString(R.string.TK_DropOut);
                            inview4_SDK.addLog(2, logs_add, logs_value_Add, logTime);
                            inview4_SDK.LogOut();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                            CommUtils.getInstant().setDrops(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            } else if (operType.equals("getDevicesByOrgID")) //通过组织机构查询设备信息
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // args[1] must be an integer organization id. A null or empty SDK
                            // result becomes value -1.
                            int orgID = args.getInt(1);
                            String result = inview4_SDK.getDeviceByOrgID(orgID);
                            JSONObject jsonObject = new JSONObject();
                            if (result != null && result.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getUnreadNumber")) //获取未读告警
            {
                // 结果为json格式
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Here value is fixed at 0 and the count is returned in result, the
                            // reverse of the setUnreadToRead layout.
                            int dwRet = inview4_SDK.getUnreadNumber();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);
                            jsonObject.put("result", dwRet);
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("gotoAlbum")) //进入相册界面
            {
                // mode 2 tells mPermissionGrant to open PhotoActivity with the optional mode in
                // args[1] (0 when it is missing). The reply comes from onActivityResult once
                // PhotoActivity returns.
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(), mPermissionGrant, requestPermissions);

                return true;
            } else if (operType.equals("initFaceDataBase")) {  //获取人脸库
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A string of 4 characters or fewer is treated as no face database and
                            // answered with -2; longer strings are returned as they are.
                            String faceDB = inview4_SDK.registerFaceDataBase();
                            JSONObject jsonObject = new JSONObject();
                            if (faceDB.length() > 4) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", faceDB);
                            } else {
                                jsonObject.put("value", -2);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;

            } else if (operType.equals("getRQ")) //生成二维码
            {
                // The QR image is written synchronously, named after the current time in
                // milliseconds. For example, a time of 123456 gives <RQPhotoPath>/123456.png, and
                // that path is returned in result.
                String RqTxt = args.getString(1);
                Date date = Calendar.getInstance().getTime();
                long time = date.getTime();
                RQcode.getRQcode(RqTxt, Util.RQPhotoPath, time + ".png");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", 0);
                jsonObject.put("result", Util.RQPhotoPath + "/" + time + ".png");
                callbackContext.success(jsonObject);

                return true;
            } else if (operType.equals("getNetType")) //获取当前网络类型
            {
                int netType = NetUtils.getNetworkState(cordova.getActivity());
                JSONObject jsonObject = new JSONObject();
                // Wi-Fi (NETWORK_WIFI) is mapped to result 0, and every
                // other state to 1. value is always 0.
                if (netType == NetUtils.NETWORK_WIFI) {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", 0);
                } else {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", 1);
                }
                callbackContext.success(jsonObject);

                return true;
            } else if (operType.equals("selectImage")) //选择照片
            {
                // Same flow as gotoAlbum, except that with mode 3 the grant callback requires
                // args[1]. If it is missing the callback's catch swallows the error, so no
                // activity opens and no reply is sent.
                mode = 3;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(), mPermissionGrant, requestPermissions);

                return true;
            } else if (operType.equals("readAppInfo")) //读取Info
            {
                // The folder and file are created before reading, so a first run reads an empty
                // file and replies -1 instead of failing.
                FileUtils.createDirs(Util.appInfoFilePath);
                FileUtils.getFile(Util.appInfoFilePath + "/appInfoFile.json");
                FileUtils.isWriteable(Util.appInfoFilePath + "/appInfoFile.json");
                String appInfo = objRead_WriteAPPInfo.readAppInfo(Util.appInfoFilePath + "/appInfoFile.json");
                JSONObject jsonObject = new JSONObject();
                if (appInfo.length() > 0) {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", appInfo);
                } else {
                    jsonObject.put("value", -1);
                    jsonObject.put("result", null);
                }
                callbackContext.success(jsonObject);
                return true;
            } else if (operType.equals("saveAppInfo")) {
                // The raw string is written to the file before it is parsed. If parsing or
                // saveAppInfo then throws, the file already holds the new text and the outer catch
                // sends an error.
                String appinfo = m_args.getString(1);
                objRead_WriteAPPInfo.writeAppInfo(Util.appInfoFilePath + "/appInfoFile.json", appinfo);
                AppInfo appInfo = gson.fromJson(appinfo, AppInfo.class);
                saveAppInfo(appInfo);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", 0);
                jsonObject.put("result", null);
                callbackContext.success(jsonObject);
                return true;
            } else if (operType.equals("get_AttendanceGroup")) // 获取考勤信息
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty result becomes -1; otherwise the JSON text is passed
                            // through in result.
                            String resultJson = inview4_SDK.getAttendancePersonGroup();
                            JSONObject jsonObject = new JSONObject();
                            if (resultJson != null && resultJson.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultJson);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;

            } else if (operType.equals("get_ArchiveGroup")) //获取考勤档案
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The SDK is given the attendance image folder, which initialize
                            // empties on each start, to store archive images.
                            String ResultJson = inview4_SDK.getArchiveGroup(Util.attendanceImgPath);
                            JSONObject jsonObject = new JSONObject();
                            if (ResultJson != null && ResultJson.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", ResultJson);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("get_ArchiveStatistics")) //获取考勤档案信息
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // args[1] is a query string handed to the SDK unchanged; an empty or
                            // null result gives -1.
                            String strParam = args.getString(1);
                            String strResult = inview4_SDK.getArchiveStatistics(strParam);
                            JSONObject jsonObject = new JSONObject();
                            if (strResult != null && strResult.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", strResult);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("get_AttendanceDetails")) //获取考勤详情
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // args[1] is an integer record id.
                            int id = args.getInt(1);
                            String strResult = inview4_SDK.getAttendanceDetails(id);
                            JSONObject jsonObject = new JSONObject();
                            if (strResult != null && strResult.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", strResult);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("GetAttendanceQuery")) //根据条件获取考勤
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Only JSONException is caught in this branch. A null result makes
                            // length() throw an unchecked exception out of run, and no reply is
                            // sent.
                            String strParam = args.getString(1);
                            String strResult = inview4_SDK.getAttendanceQuery(strParam);

                            JSONObject jsonObject = new JSONObject();
                            if (strResult.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", strResult);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } else if (operType.equals("initSunViewT5")) //初始化SunViewT5并获取人员分组
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The query window runs from 6 days before today to today, formatted
                            // as yyyy-MM-dd with sdf, so it covers seven calendar days including
                            // today.
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_MONTH, -6);
                            Calendar endM = Calendar.getInstance();
                            String str_s = sdf.format(calendar.getTime());
                            String str_e = sdf.format(endM.getTime());
                            sunViewT5JNI.setTiem(str_s, str_e);
                            // init returns 0 on success. Replies: -3 when init fails, -2 when it
                            // succeeds but the person group string is empty, and 0 with the groups
                            // otherwise.
                            int result = sunViewT5JNI.init(Util.sunviewT5Path + "/db/SunViewT5AlarmDevice.db");

                            JSONObject jsonObject = new JSONObject();
                            if (result == 0) {
                                String ResultJson = sunViewT5JNI.get_person_group();
                                if (ResultJson.length() > 0) {
                                    jsonObject.put("value", 0);
                                    jsonObject.put("result", ResultJson);
                                } else {
                                    jsonObject.put("value", -2);
                                    jsonObject.put("result", null);
                                }

                            } else {
                                jsonObject.put("value", -3);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("get_temperature_statistics_of_group"))//获取分组温度统计
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int groupID = args.getInt(1);
                            String startTime = args.getString(2);
                            String endTime = args.getString(3);
                            int sortType = args.getInt(4);
                            int temperatureType = args.getInt(5);
                            String resultJson = sunViewT5JNI.getTemperatureStatisticsOfGroup(sortType, startTime, endTime, groupID, temperatureType);
                            // The native result has the form "payload~code". Code "0" gives value
                            // 0 with the payload: for example "[...]~0" yields result "[...]". Any
                            // other code gives -1. A string without "~" makes index 1 throw, and
                            // the empty catch then sends no reply.
                            String[] resultArray = resultJson.split("~");
                            JSONObject jsonObject = new JSONObject();

                            if (resultArray[1].equals("0")) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultArray[0]);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("get_person_group"))//获取人员分组
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads the person groups without calling init again, so it relies on
                            // initSunViewT5 having already opened the database.
                            String ResultJson = sunViewT5JNI.get_person_group();
                            JSONObject jsonObject = new JSONObject();

                            if (ResultJson.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", ResultJson);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("get_temperature_statistics_of_groups")) //获取多个分组温度统计
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String groupArray = args.getString(1);
                            // args[1] is JSON parsed into PersonGroupInfoList. A null object or a
                            // null ID list returns with no reply. The IDs are copied into an int
                            // array in list order, so two groups with IDs 3 and 7 give {3, 7}.
                            PersonGroupInfoList personGroupInfo = gson.fromJson(groupArray, PersonGroupInfoList.class);
                            if (personGroupInfo == null)
                                return;
                            List<PersonGroupInfo> listInfo = personGroupInfo.getIDList();
                            if (listInfo == null)
                                return;
                            int[] groups = new int[listInfo.size()];
                            for (int i = 0; i < listInfo.size(); i++) {
                                groups[i] = listInfo.get(i).getID();
                            }
                            String resultJson = sunViewT5JNI.getTemperatureStatisticsOfGroups(personGroupInfo.getQueryType(), personGroupInfo.getStartTime(), personGroupInfo.getEndTime(), groups, personGroupInfo.getOrgQueryType());
                            String[] resultArray = resultJson.split("~");
                            JSONObject jsonObject = new JSONObject();

                            if (resultArray[1].equals("0")) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultArray[0]);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("get_temperature_statistics_distribution_of_groups")) //分组温度分布
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The reply object is created outside the try, so the callback at the end
                        // runs even after an exception and may send an object with neither key
                        // set.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            String jsonParam = args.getString(1);
                            String JsonResult = sunViewT5JNI.getTemperatureStatisticsDistributionOfGroups(jsonParam);

                            if (JsonResult.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", JsonResult);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                        } catch (Exception e) {
                        }

                        callbackContext.success(jsonObject);
                    }
                });

                return true;
            } else if (operType.equals("get_temperature_statistics_of_persons")) //人员温度统计
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String groupArray = args.getString(1);
                            int pageIndex = args.getInt(2);
                            int pageSize = args.getInt(3);
                            PersonGroupInfoList personGroupInfo = gson.fromJson(groupArray, PersonGroupInfoList.class);
                            if (personGroupInfo == null)
                                return;
                            List<PersonGroupInfo> listInfo = personGroupInfo.getIDList();
                            if (listInfo == null)
                                return;

                            // Only the first group ID in the list is used; an empty list makes
                            // get(0) throw, and no reply is sent.
                            String resultJson = sunViewT5JNI.getTemperatureStatisticsOfPersons(personGroupInfo.getQueryType(), personGroupInfo.getStartTime(), personGroupInfo.getEndTime(), listInfo.get(0).getID(), pageIndex, pageSize);
                            String[] resultArray = resultJson.split("~");
                            JSONObject jsonObject = new JSONObject();

                            if (resultArray[1].equals("0")) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultArray[0]);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (operType.equals("get_temperature_statistics_of_person")) //单个人员
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            int pid = args.getInt(1);
                            String startTime = args.getString(2);
                            String endTime = args.getString(3);
                            int sortType = args.getInt(4);
                            // Arguments: args[1] person id, args[2] start time, args[3] end time,
                            // args[4] sort type; the same "payload~code" handling follows.
                            String resultJson = sunViewT5JNI.getTemperatureStatisticsOfPerson(sortType, pid, startTime, endTime);
                            String[] resultArray = resultJson.split("~");
                            JSONObject jsonObject = new JSONObject();

                            if (resultArray[1].equals("0")) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultArray[0]);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (operType.equals("get_snap_compare_result")) //比对结果
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Eight positional arguments, in order: page state, page index,
                            // similarity, start time, end time, person group string, page size and
                            // compare type. They reach the native call in the same order.
                            int pageState = args.getInt(1);
                            int pageIndex = args.getInt(2);
                            int similarity = args.getInt(3);
                            String startTime = args.getString(4);
                            String endTime = args.getString(5);
                            String persongroup = args.getString(6);
                            int pageSize = args.getInt(7);
                            int compareType = args.getInt(8);
                            String resultJson = sunViewT5JNI.get_snap_compare_result(pageState, pageIndex, similarity, startTime, endTime, persongroup, pageSize, compareType);
                            String[] resultArray = resultJson.split("~");
                            JSONObject jsonObject = new JSONObject();

                            if (resultArray[1].equals("0")) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", resultArray[0]);
                                callbackContext.success(jsonObject);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } else if (operType.equals("downloadImg")) //下载图片
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Holding the DeviceActivityManager instance's monitor serializes
                        // downloadImg calls with each other and with any other code that locks the
                        // same object.
                        synchronized (DeviceActivityManager.getInstance()) {

                            try {
                                String url = args.getString(1);
                                int i = args.getInt(2);
                                String PersonGroupID = args.getString(3);
                                // The local file name is the last URL segment. For example,
                                // ".../img/p12.jpg" becomes <sunviewT5Path>/pt/p12.jpg. A URL made
                                // only of slashes splits into zero parts and gets -1.
                                String[] urlParts = url.split("/");
                                JSONObject jsonObject = new JSONObject();
                                if (urlParts.length > 0) {

                                    String localPath = Util.sunviewT5Path + "/pt/" + urlParts[urlParts.length - 1];
                                    File file = new File(localPath);
                                    // A file is downloaded only when it is missing or empty. Since
                                    // initialize clears the pt folder, this cache lasts for one
                                    // app run.
                                    if (!file.exists() || file.length() == 0) {
                                        sunViewT5JNI.downloadFileOpen(localPath, url);
                                    }
                                    jsonObject.put("i", i);
                                    jsonObject.put("strImagPath", localPath);
                                    jsonObject.put("personGroupID", PersonGroupID);
                                    // args[3] is a group id in text form. It is echoed back as is
                                    // and parsed to look up the group name; a non-numeric value
                                    // throws and no reply is sent.
                                    jsonObject.put("PersonGoupName", sunViewT5JNI.getPersonGroupName(Integer.parseInt(PersonGroupID)));
                                    jsonObject.put("value", 0);
                                    // result holds the object's own JSON text as it stood before
                                    // result was added, so the page can read the fields either
                                    // directly or from result.
                                    jsonObject.put("result", jsonObject.toString());
                                    callbackContext.success(jsonObject);
                                } else {
                                    jsonObject.put("value", -1);
                                    jsonObject.put("result", null);
                                    callbackContext.success(jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                return true;
            } else if (operType.equals("SunViewT5getRecentAlarmFromDB")) //获取最近告警
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Locks on the MyApplication class, so concurrent calls to this branch run
                        // one at a time.
                        synchronized (MyApplication.class) {
                            JSONObject jsonObject = new JSONObject();
                            try {

                                String strDeviceId = args.get(1).toString();
                                int limit = args.getInt(2);

                                String result = sunViewT5JNI.getRecentAlarmFromDB(strDeviceId, limit);
                                // A null or empty result is pushed into the catch on purpose, so
                                // "no alarm" shares the single failure reply: value -1 and an
                                // empty result string.
                                if (result == null || result.length() == 0)
                                    throw new JSONException("no alarm");
                                // The part after "~" becomes value through Integer.valueOf. A
                                // non-numeric or missing part throws and goes to the same -1
                                // reply.
                                String[] s = result.split("~");

                                String strResult = s[0];
                                String value_String = s[1];
                                if (strResult != "" && strResult != null && value_String != "" && value_String != null) {

                                    jsonObject.put("value", Integer.valueOf(s[1]));
                                    jsonObject.put("result", s[0]);
                                    callbackContext.success(jsonObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    jsonObject.put("value", -1);
                                    jsonObject.put("result", "");
                                    callbackContext.success(jsonObject);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }
                    }
                });

                return true;
            } else if (operType.equals("SunViewT5DeleteAllAlarm")) // 删除所有告警
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The native return code is not read; value is 0 whenever the call
                            // does not throw.
                            sunViewT5JNI.deleteAllAlarm();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            } else if (operType.equals("isLoaded"))//首页加载完成
            {
                // Only sets the application flag; no reply is sent, so the page's success callback
                // never fires for this operation.
                MyApplication.isLoadOver = true;
                return true;
            } else if (operType.equals("getGroupDataBaseForGroupCode"))
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String Code = args.getString(1);


                            // A non-empty result is split as "payload~code", and the code becomes
                            // value. An empty result gives -1.
                            String ResultData = inview4_SDK.getGroupDataBaseForGroupCode(Code);
                            JSONObject jsonObject = new JSONObject();


                            if (ResultData.length() > 0) {
                                String[] resultArray = ResultData.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);

                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getLocalFaceImgPath")) //获取本地人脸图片路径
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The image name is the last path segment, so "a/b/p7.jpg" gives
                            // "p7.jpg". The lookup order is: the album folder, then the face
                            // search folder (copying the file into the album folder), then a
                            // download. Only a listing failure of the album folder replies -1;
                            // other misses reply 0 with an empty path.
                            String path = args.getString(1);
                            int type = args.getInt(2);
                            String[] dir = path.split("/");
                            String imgName = dir[dir.length - 1];
                            String photoPath = "";
                            String[] photo_srcPath = new File(Util.selectImagePath).list();
                            //返回本地存储路径
                            if (photo_srcPath == null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value", -1);
                                jsonObject.put("result", "");
                                callbackContext.success(jsonObject);
                                return;
                            }
                            // A file name containing imgName anywhere counts as a match, and the
                            // first such name in listing order wins.
                            for (int n = 0; n < photo_srcPath.length; n++) {
                                if (photo_srcPath[n].contains(imgName)) {
                                    photoPath = Util.selectImagePath + photo_srcPath[n];
                                    break;
                                }
                            }
                            // A match that is an empty file is treated as not found, so the search
                            // folder and the download still get a chance.
                            if (photoPath.length() == 0 || (photoPath.length() > 0 && new File(photoPath).length() == 0)) {
                                String[] searchImgNames = new File(Util.faseSearchImgPath).list();
                                for (int i = 0; i < searchImgNames.length; i++) {
                                    if (searchImgNames[i].contains(imgName)) {
                                        // On a successful copy the returned path is the file in
                                        // the search folder, not the new copy; when the copy fails
                                        // photoPath stays empty and the download step below runs.
                                        boolean copied = FileUtils.copyFile(Util.faseSearchImgPath + "/" + imgName, Util.selectImagePath + imgName, false);
                                        if (copied)
                                            photoPath = Util.faseSearchImgPath + "/" + searchImgNames[i];
                                        break;
                                    }
                                }

                            }
                            //返回网络存储路径
                            if (photoPath.length() == 0) {
                                // The last resort downloads the face into the album folder under
                                // imgName; a result of 0 means the file is there and its path is
                                // returned.
                                String facePath = Util.selectImagePath + imgName;//相册选择
                                int result = inview4_SDK.downPersonFaceImage(facePath, path, type);
                                if (result == 0)
                                    photoPath = facePath;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);
                            jsonObject.put("result", photoPath);
                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            } else if (operType.equals("getPlatFormPerson")) //获取人员信息
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // args[1] is an array of group ids. The page defaults to 1 and the
                            // order name to "" when args[2] or args[3] is JSON null or absent,
                            // because isNull also returns true past the end of the array.
                            JSONArray jsonArray = args.getJSONArray(1);  //groupID 人脸组
                            int[] intArray = new int[jsonArray.length()];
                            for (int i = 0; i < intArray.length; i++) {
                                intArray[i] = jsonArray.getInt(i);
                            }
                            int page = 1;
                            if (!args.isNull(2))
                                page = args.getInt(2);//当前页数

                            String OrderName = "";
                            if (!args.isNull(3))
                                OrderName = args.getString(3);//根据首字母排序

                            String result = inview4_SDK.getPersonList(intArray, page, OrderName);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getPersonGroupDataBase")) //获取人脸库
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike initFaceDataBase, the SDK string is returned with value 0 no
                            // matter how short it is.
                            String faceDB = inview4_SDK.registerFaceDataBase();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", 0);
                            jsonObject.put("result", faceDB);
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;
            } else if (operType.equals("addPlatFormPerson")) //添加人员信息
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The reply is the submitted person object itself with value and
                            // result added. On success a log entry is written naming args[2].
                            JSONObject person_total = args.getJSONObject(1);
                            int result = inview4_SDK.addPerson(person_total.toString());
                            if (result == 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_AddPerson) + "[" + args.getString(2) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(147, log_type, log_opertype, logTime);
                                person_total.put("value", 0);
                                person_total.put("result", null);
                            } else {
                                person_total.put("value", -1);
                                person_total.put("result", null);
                            }
                            callbackContext.success(person_total);

                        } catch (Exception e) {

                        }
                    }
                });

                return true;
            } else if (operType.equals("getGroupDataBaseSelector")) //获取人脸库
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = inview4_SDK.getGroupDataBaseSelector();
                            JSONObject jsonObject = new JSONObject();
                            if (result.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;
            } else if (operType.equals("editPlatFormPerson")) //编辑人员数据
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject data = args.getJSONObject(1);//平台人员数据
                            int updatetype = args.getInt(2);//更新图片
                            // When updatetype is 1, the remote image path becomes
                            // "register/defaultPackage/" plus the local file name, so
                            // "/x/y/f3.jpg" gives "register/defaultPackage/f3.jpg". It is stored
                            // under the key "romoteImgPath" as spelled.
                            if (updatetype == 1) {
                                String imgPath = data.getString("faceImgPath");
                                String[] imgpath_temp = imgPath.split("/");
                                imgPath = "register/defaultPackage/" + imgpath_temp[imgpath_temp.length - 1];
                                data.put("romoteImgPath", imgPath);
                            }
                            // Like addPlatFormPerson, the reply is the edited object with value
                            // and result added; on success the log entry names args[3].
                            int result = inview4_SDK.updatePerson(data.toString(), updatetype);

                            if (result == 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_UpdatePerson) + "[" + args.getString(3) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(149, log_type, log_opertype, logTime);
                                data.put("value", 0);
                                data.put("result", null);
                            } else {
                                data.put("value", -1);
                                data.put("result", null);
                            }
                            callbackContext.success(data);

                        } catch (Exception e) {

                        }
                    }
                });

                return true;
            } else if (operType.equals("deletePlatFormPersons")) //删除人员
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {


                            String PersonId = args.getString(1);//个人数据

                            // Any non-empty result counts as success, is logged with the name in
                            // args[2] and is returned whole; unlike the group branches it is not
                            // split on "~".
                            String result = inview4_SDK.deletePerson(PersonId);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_DeletePerson) + "[" + args.getString(2) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(148, log_type, log_opertype, logTime);
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("addPlatFormDataBase")) //新建组数据
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String groupData = args.getString(1);//平台分组数据

                            // On a non-empty result the log entry is written first, and then the
                            // "payload~code" pair is split into result and value.
                            String result = inview4_SDK.addPersonGroupDataBase(groupData);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_AddFaceDatabase) + "[" + args.getString(2) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(132, log_type, log_opertype, logTime);
                                String[] resultArray = result.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;

            } else if (operType.equals("editPlatFormDataBase")) //编辑组数据
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String NewPlatformData = args.getString(1);//分组数据

                            // Same flow as addPlatFormDataBase: the log entry names args[2], and
                            // the "payload~code" result is split.
                            String result = inview4_SDK.updatePersonGroupDataBase(NewPlatformData);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_UpdateFaceLib) + "[" + args.getString(2) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(134, log_type, log_opertype, logTime);
                                String[] resultArray = result.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {

                        }
                    }
                });


                return true;
            } else if (operType.equals("deletePlatFormDataBases")) //删除组数据
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String PersonGroup = args.getString(1);//分组数据

                            // Same flow for deletion: log with args[2], then split "payload~code".
                            String result = inview4_SDK.deletePersonGroupDataBase(PersonGroup);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String log_type = UIUtils.getString(R.string.TK_PersonFaceLibManage);
                                String log_opertype = UIUtils.getString(R.string.TK_DelFaceLib) + "[" + args.getString(2) + "]";
                                Date date = Calendar.getInstance().getTime();
                                String logTime = simpleDateFormat.format(date);
                                inview4_SDK.addLog(133, log_type, log_opertype, logTime);
                                String[] resultArray = result.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);

                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (operType.equals("getPlatFormPersonType")) //返回人员类型
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // No log entry is written here; the result is split as "payload~code"
                            // when it is not empty.
                            String result = inview4_SDK.getPersonTypeList();
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String[] resultArray = result.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("searchFaceImage")) //以图搜图
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject = null;
                        try {

                            // args[1] is an object with imageUrl, page, similarity, startTime,
                            // endTime, deviceUid and deviceName. The steps are: resolve a local
                            // copy of the probe image, clear old results on page 1, rename
                            // timestamp-named files, run the SDK search, and then list the images
                            // it saved, grouped by date with the newest first.
                            jsonObject = args.getJSONObject(1);

                            JSONObject resultObject = new JSONObject();
                            String imagePath = jsonObject.getString("imageUrl");
                            String[] path = imagePath.split("/");
                            String imgName = path[path.length - 1];
                            // When the search folder is empty, the album folder is listed instead
                            // to find the probe image by name.
                            String[] imgNames = new File(Util.faseSearchImgPath).list();

                            if (imgNames.length == 0)
                                imgNames = new File(Util.selectImagePath).list();
                            String photoPath = imagePath;

                            // The first listed name containing imgName is taken. If the given path
                            // does not exist, the album folder copy of that name is used;
                            // otherwise the file is copied there and the copy is used when the
                            // copy succeeds.
                            for (int i = 0; i < imgNames.length; i++) {
                                if (imgNames[i].contains(imgName)) {
                                    File file = new File(photoPath);
                                    if (!file.exists())//相机拍照
                                    {
                                        photoPath = Util.selectImagePath + imgName;
                                    } else if (FileUtils.copyFile(photoPath, Util.selectImagePath + imgName, false)) {
                                        photoPath = Util.selectImagePath + imgName;
                                    }
                                    break;
                                }
                            }
                            int page = jsonObject.getInt("page");
                            //如果是第一页
                            if (page == 1) {
                                // The results of earlier pages stay in the folder and are listed
                                // again with the new ones; the folder is recreated only when the
                                // delete reports success.
                                if (FileUtils.deleteDirectory(Util.faseSearchImgPath)) {
                                    FileUtils.createDirs(Util.faseSearchImgPath);
                                }
                            }
                            // For local search or album images, the file is copied to
                            // selectImagePath under its millisecond timestamp plus ".jpg". imgName,
                            // and therefore server_path, only switches to that name when the copy
                            // succeeds. Otherwise the original name is kept.
                            if (photoPath.contains("FaseSearchImg") || photoPath.contains("FaseSelectImg")) {
                                // Names with "-" and ":" but no space are split into a
                                // 10-character date part and the next 12 characters as the time
                                // part, joined by a space for simpleDateFormat. A name that is too
                                // short or does not parse throws, and the error callback is sent.
                                if (photoPath.contains("-") && photoPath.contains(":") && !photoPath.contains(" ")) {//本地 人脸搜索目录
                                    Date date = simpleDateFormat.parse(imgName.substring(0, 10) + " " + imgName.substring(10, 22));
                                    long time = date.getTime();
                                    boolean copied = FileUtils.copyFile(photoPath, Util.selectImagePath + time + ".jpg", false);
                                    if (copied) {
                                        photoPath = Util.selectImagePath + time + ".jpg";
                                        imgName = time + ".jpg";
                                    }
                                } else if (photoPath.contains("FaseSelectImg") && photoPath.contains(" "))//相册
                                {
                                    // Album names that contain a space are parsed whole;
                                    // DateFormat.parse stops after the pattern, so any trailing
                                    // text such as an extension is ignored.
                                    Date date = simpleDateFormat.parse(imgName);
                                    long time = date.getTime();
                                    boolean copied = FileUtils.copyFile(photoPath, Util.selectImagePath + time + ".jpg", false);
                                    if (copied) {
                                        photoPath = Util.selectImagePath + time + ".jpg";
                                        imgName = time + ".jpg";
                                    }
                                }
                            }

                            // The server copy goes under register/tmp/ with the final image name,
                            // which is the timestamp name when the rename succeeded.
                            String server_path = "register/tmp/" + imgName;
                            String result = inview4_SDK.searchSnapFace(jsonObject.getInt("similarity"), jsonObject.getString("startTime"),
                                    jsonObject.getString("endTime"), photoPath, server_path, Util.faseSearchImgPath,
                                    jsonObject.getString("deviceUid"), jsonObject.getString("deviceName"), jsonObject.getInt("page"));

                            // A returned "0" means the search succeeded. The image manager is told
                            // to rebuild its list, the search folder is scanned, and the entries
                            // are sorted newest date first by getImgVideoList.
                            if (result.equals("0")) {
                                PhotoVideoManager.getInstance().setIsImgInitDate(false);
                                List<Imagevideo> imageBucketList = PhotoVideoManager.getInstance().getImgBucketList(Util.faseSearchImgPath);

                                String result_name = getImgVideoList(imageBucketList);

                                resultObject.put("value", 0);
                                resultObject.put("result", result_name);
                            } else {
                                resultObject.put("value", -1);
                                resultObject.put("result", null);
                            }
                            callbackContext.success(resultObject);
                        } catch (Exception e) {
                            // This branch reports exceptions through the error callback instead of
                            // dropping them.
                            callbackContext.error(e.toString());
                        }
                    }
                });

                return true;
            } else if (operType.equals("getFaceSearchResultImgDetail"))
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String path = args.getString(1);
                            // A non-empty detail result is split as "payload~code".
                            String result = inview4_SDK.getFaceSearchResultImgDetail(path);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                String[] resultArray = result.split("~");
                                jsonObject.put("value", Integer.valueOf(resultArray[1]));
                                jsonObject.put("result", resultArray[0]);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;
            } else if (operType.equals("selectLocalImage")) //获取本地相册图片
            {
                // Same as gotoAlbum: mode 2 with an optional photo mode in args[1].
                mode = 2;
                PermissionUtils.requestMultiPermissions(cordova.getActivity(), mPermissionGrant, requestPermissions);
                return true;
            } else if (operType.equals("downloadUpgradeFile")) //下载安装包
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {


                        try {

                            // The target path is the upgrade folder plus the name in args[2].
                            // isInsideFolder runs first, and because && stops early, a name such
                            // as "../x.apk" that resolves outside the folder is refused with -1
                            // before any download. A failed download or an exception also replies
                            // -1.
                            String downloadPath_S = args.getString(1);
                            String path_temp = Util.upgradePackage + "/" + args.getString(2);
                            boolean flag = isInsideFolder(Util.upgradePackage, path_temp)
                                    && NetUtils.downloadImg(downloadPath_S, path_temp);
                            JSONObject jsonObject = new JSONObject();

                            if (flag) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", path_temp);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                });
                return true;
            } else if (operType.equals("AlarmComnfirmationSure")) //温度信息已经确认阅读
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {


                        try {

                            String arrayData = args.getString(1);
                            // The native return code is passed to the page as value; the page gets
                            // no result payload.
                            int result = sunViewT5JNI.SetOverTemperatureAlarmMessage(arrayData);


                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", result);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("OverTemperatureAlarmQuery")) //温度信息查询
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String arrayData = args.getString(1);
                            // args[1] is a query string handed to the SDK unchanged; an empty
                            // result gives -1.
                            String result = sunViewT5JNI.OverTemperatureAlarmQuery(arrayData);
                            JSONObject jsonObject = new JSONObject();

                            if (result.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", result);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);

                        } catch (Exception e) {

                        }
                    }
                });


                return true;
            } else if (operType.equals("getAllFaceDevice"))
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject();
                            // A null or empty device list gives -1; otherwise the raw JSON text is
                            // returned.
                            String resultFaceDevice = inview4_SDK.getAllFaceDevice();
                            if (resultFaceDevice != null && resultFaceDevice.length() > 0) {
                                result.put("value", 0);
                                result.put("result", resultFaceDevice);
                            } else {
                                result.put("value", -1);
                                result.put("result", null);
                            }
                            callbackContext.success(result);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getHealthArchive")) //获取健康档案
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Arguments: args[1] person id array, then tree value, page, page
                            // size, start time, sort type and end time. They reach the SDK in that
                            // order, except that the end time goes last after the sort type.
                            JSONArray jsonArray = args.getJSONArray(1);  //personID 人脸组
                            int[] intArray = new int[jsonArray.length()];
                            for (int i = 0; i < intArray.length; i++) {
                                intArray[i] = jsonArray.getInt(i);
                            }
                            int tree_info = args.getInt(2);
                            // A tree value of -1 from the page is sent to the SDK as -99999; other
                            // values pass through unchanged.
                            if (tree_info == -1)
                                tree_info = -99999;
                            int page = args.getInt(3);
                            int pageSize = args.getInt(4);
                            String startTime = args.getString(5);
                            int sort_orderType = args.getInt(6);
                            String endTime = args.getString(7);
                            String resultHealthArchive = inview4_SDK.getHealthArchive(intArray, tree_info, page, pageSize, startTime, sort_orderType, endTime);
                            JSONObject result = new JSONObject();
                            if (resultHealthArchive.length() > 0) {
                                result.put("value", 0);
                                result.put("result", resultHealthArchive);
                            } else {
                                result.put("value", -1);
                                result.put("result", null);
                            }
                            callbackContext.success(result);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getTemperatureFilterParam"))
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject();
                            String resultFilterParam = inview4_SDK.getTemperatureFilterParam();
                            if (resultFilterParam.length() > 0) {
                                result.put("value", 0);
                                result.put("result", resultFilterParam);
                            } else {
                                result.put("value", -1);
                                result.put("result", null);
                            }
                            callbackContext.success(result);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getPersonTempTrend"))
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Arguments: person id, tree type, start time and end time, passed
                            // straight to the SDK.
                            int personID = args.getInt(1);
                            int tree_type = args.getInt(2);
                            String startTime = args.getString(3);
                            String endTime = args.getString(4);
                            String resultPersonTempTrend = inview4_SDK.getPersonTempTrend(personID, tree_type, startTime, endTime);
                            JSONObject result = new JSONObject();
                            if (resultPersonTempTrend.length() > 0) {
                                result.put("value", 0);
                                result.put("result", resultPersonTempTrend);
                            } else {
                                result.put("value", -1);
                                result.put("result", null);
                            }
                            callbackContext.success(result);

                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getOverTempDiagnosis"))
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            int personID = args.getInt(1);
                            int diagnosisType = args.getInt(2);

                            Calendar monthAgo = Calendar.getInstance();
                            // The window starts one month ago. Calendar is lenient, so month 0
                            // minus 1 rolls back to month 11 of the previous year; the end is the
                            // current time, both in the full timestamp format.
                            monthAgo.set(Calendar.MONTH, monthAgo.get(Calendar.MONTH) - 1);
                            String startTime = simpleDateFormat.format(monthAgo.getTime());// 得到1月前的日期

                            String endTime = simpleDateFormat.format(Calendar.getInstance().getTime());
                            String resultOverTempDiagnosis = inview4_SDK.getOverTempDiagnosis(personID, diagnosisType, startTime, endTime);
                            JSONObject result = new JSONObject();
                            if (resultOverTempDiagnosis.length() > 0) {
                                result.put("value", 0);
                                result.put("result", resultOverTempDiagnosis);
                            } else {
                                result.put("value", -1);
                                result.put("result", null);
                            }
                            callbackContext.success(result);

                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("addHealthArchive")) //添加健康档案
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject healthArchive = args.getJSONObject(1);
                            // The health record fields are read from args[1]. Height and weight
                            // arrive as JSON numbers, while the vision values arrive as strings
                            // and go through Float.parseFloat; a non-numeric vision string throws,
                            // and no reply is sent.
                            int personID = healthArchive.getInt("paid");                               ///人员ID
                            float height = (float) healthArchive.getDouble("height");                  ///身高
                            float weight = (float) healthArchive.getDouble("weight");                  ///体重
                            float LeftVision = Float.parseFloat(healthArchive.getString("leftEyeVision"));      ///左眼视力
                            float RightVision = Float.parseFloat(healthArchive.getString("rightEyeVision"));    ///右眼视力
                            String PastMedicalHistory = healthArchive.getString("pastMedical");  ///既往病史
                            String FamilyMedicalHistory = healthArchive.getString("familyMedical"); ///家族病史
                            int result = inview4_SDK.addHealthArchive(personID, height, weight,
                                    LeftVision, RightVision, PastMedicalHistory, FamilyMedicalHistory);
                            JSONObject resultObject = new JSONObject();
                            if (result == 0) {
                                resultObject.put("value", 0);
                                resultObject.put("result", null);
                            } else {
                                resultObject.put("value", -1);
                                resultObject.put("result", null);
                            }
                            callbackContext.success(resultObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("saveImageToPhotoAlbum")) {
                String path = m_args.getString(1);


                // Asks the media scanner to index the file so the gallery shows it. The reply is
                // sent right away and does not wait for the scan.
                MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                JSONObject resultObject = new JSONObject();
                resultObject.put("value", 0);
                resultObject.put("result", null);
                callbackContext.success(resultObject);
                return true;

            } else if (operType.equals("setAlarmShock")) {
                // The pattern waits 100 ms, vibrates 400 ms, pauses 100 ms and vibrates 400 ms
                // again, as Android reads the array as alternating off and on durations starting
                // with a delay.
                Vibrator vibrator = (Vibrator) cordova.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                //后面加-1，震动只播放一次
                vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
                JSONObject resultObject = new JSONObject();
                resultObject.put("value", 0);
                resultObject.put("result", null);
                callbackContext.success(resultObject);
                return true;
            } else if (operType.equals("AttendanceGroupSchedule")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty schedule string gives -1; otherwise the raw text is
                            // returned.
                            String result = inview4_SDK.getAttendanceGroupSchedule();
                            JSONObject restObject = new JSONObject();
                            if (result.length() > 0) {
                                restObject.put("value", 0);
                                restObject.put("result", result);
                            } else {
                                restObject.put("value", -1);
                                restObject.put("result", null);
                            }
                            callbackContext.success(restObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("AttendancePersonScheduleDetails")) {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            int personId = args.getInt(1);
                            int groupId = args.getInt(2);
                            // args[1] is the person id and args[2] the group id, both integers.
                            String result = inview4_SDK.getAttendancePersonScheduleDetails(personId, groupId);
                            JSONObject restObject = new JSONObject();
                            if (result.length() > 0) {
                                restObject.put("value", 0);
                                restObject.put("result", result);
                            } else {
                                restObject.put("value", -1);
                                restObject.put("result", null);
                            }
                            callbackContext.success(restObject);

                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("GetAttendanceSchedulePersonalInfo")) {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            int personId = args.getInt(1);
                            // args[1] is the integer person id.
                            String result = inview4_SDK.getAttendanceSchedulePersonalInfo(personId);
                            JSONObject restObject = new JSONObject();
                            if (result.length() > 0) {
                                restObject.put("value", 0);
                                restObject.put("result", result);
                            } else {
                                restObject.put("value", -1);
                                restObject.put("result", null);
                            }
                            callbackContext.success(restObject);

                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("getTodayTempSnapCountByGroup")) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            String groupIds = args.getString(1);
                            // args[1] is a group id string handed to the SDK unchanged.
                            String result = inview4_SDK.getTodayTempSnapCountByGroup(groupIds);
                            JSONObject restObject = new JSONObject();
                            if (result.length() > 0) {
                                restObject.put("value", 0);
                                restObject.put("result", result);
                            } else {
                                restObject.put("value", -1);
                                restObject.put("result", null);
                            }
                            callbackContext.success(restObject);
                        } catch (Exception e) {
                        }
                    }
                });
                return true;
            } else if (operType.equals("searchFaceImageByLibraryList")) //搜索开始
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject resultObject = new JSONObject();

                            // The condition string is parsed only to read page; the SDK receives
                            // the whole string along with the search folder.
                            String conditionStr = args.getString(1);
                            JSONObject jsonObject = new JSONObject(conditionStr);
                            int page = jsonObject.getInt("page");
                            //如果是第一页
                            if (page == 1) {
                                // Page 1 empties the search folder before the query, so later
                                // pages add to the files of earlier ones.
                                FileUtils.deleteDirectory(Util.faseSearchImgPath);
                                FileUtils.createDirs(Util.faseSearchImgPath);
                            }
                            String result_total = inview4_SDK.searchSnapFaceByLibraryList(conditionStr, Util.faseSearchImgPath);
                            if (result_total.length() == 0) {
                                resultObject.put("value", -1);
                                resultObject.put("result", null);
                                callbackContext.success(resultObject);
                                return;
                            }


                            // The SDK returns a JSON array of objects with "date" and "localUrl".
                            // Items are grouped by date in the order each date first appears. For
                            // example, items dated A, B, A give two entries: A with two URLs and B
                            // with one. getImgVideoList then sorts them.
                            JSONArray JsonArray_Total = new JSONArray(result_total);
                            HashMap<String, Imagevideo> ImgMap = new HashMap<>();
                            List<Imagevideo> Img_List = new ArrayList<>();
                            for (int i = 0; i < JsonArray_Total.length(); i++) {
                                JSONObject jsonObject_item = (JSONObject) JsonArray_Total.get(i);
                                String strData = jsonObject_item.getString("date");
                                // A date already in the map gets the URL appended to its existing
                                // entry; that entry is already in Img_List, so it is not added
                                // again.
                                if (ImgMap.containsKey(strData)) {
                                    Imagevideo Imgvideo_item = ImgMap.get(strData);
                                    Imgvideo_item.setDate(strData);
                                    Imgvideo_item.setIsDown(true);
                                    Imagevideo.ImgUrl imgUrl = Imgvideo_item.new ImgUrl();
                                    imgUrl.setIsSelect(false);
                                    imgUrl.setImgUrl(jsonObject_item.getString("localUrl"));
                                    Imgvideo_item.getList().add(imgUrl);
                                } else {
                                    Imagevideo Imgvideo_item = new Imagevideo();
                                    Imgvideo_item.setIsAllSelect(false);
                                    Imgvideo_item.setDate(strData);
                                    Imgvideo_item.setIsDown(true);
                                    Imagevideo.ImgUrl imgUrl_item = Imgvideo_item.new ImgUrl();
                                    imgUrl_item.setIsSelect(false);
                                    imgUrl_item.setImgUrl(jsonObject_item.getString("localUrl"));
                                    Imgvideo_item.getList().add(imgUrl_item);
                                    ImgMap.put(strData, Imgvideo_item);
                                    Img_List.add(Imgvideo_item);
                                }
                            }


                            String result_name = getImgVideoList(Img_List);

                            resultObject.put("value", 0);
                            resultObject.put("result", result_name);
                            callbackContext.success(resultObject);
                        } catch (Exception e) {

                        }
                    }
                });

                return true;
            } else if (operType.equals("getAlarmSearchFromDevice")) //刷新告警
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The return code of the device alarm refresh becomes value.
                            int Result = inview4_SDK.getAlarmSearchInview();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("value", Result);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                });

                return true;
            } else if (operType.equals("getRecentAlarmFromDB")) //获取最近告警
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String strDeviceId = args.get(1).toString();
                            int limit = args.getInt(2);

                            // This branch runs without a lock. It splits "payload~code" into
                            // result and value, sends -1 for a null or empty result, and routes
                            // exceptions such as a non-numeric code to the error callback.
                            String result = inview4_SDK.getRecentAlarmFromDB(strDeviceId, limit);
                            JSONObject jsonObject = new JSONObject();
                            if (result != null && result.length() > 0) {
                                String[] s = result.split("~");
                                String strResult = s[0];
                                String value_String = s[1];
                                if (strResult != "" && strResult != null && value_String != "" && value_String != null) {
                                    jsonObject.put("value", Integer.valueOf(s[1]));
                                    jsonObject.put("result", s[0]);
                                    callbackContext.success(jsonObject);
                                } else {
                                    jsonObject.put("value", -1);
                                    jsonObject.put("result", null);
                                    callbackContext.success(jsonObject);
                                }
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                                callbackContext.success(jsonObject);
                            }
                        } catch (Exception e) {
                            callbackContext.error(e.toString());
                        }
                    }
                });
                return true;
            } else if (operType.equals("searchImage")) //获取数据
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            JSONObject restObject = new JSONObject();

                            // args[1] selects the set: 1 for images and videos, 2 for images, 3
                            // for videos. Any other number replies value 0 with an empty string.
                            photoVideoManager = PhotoVideoManager.getInstance();
                            int getbucket_Type = args.getInt(1);
                            String imgBucketList;
                            switch (getbucket_Type) {
                                case 1://图片和视频
                                    List<Imagevideo> allBucketList = photoVideoManager.getAllBucketList();
                                    imgBucketList = getImgVideoList(allBucketList);
                                    break;
                                case 2://图片
                                    List<Imagevideo> imageBucketList = photoVideoManager.getImgBucketList();
                                    imgBucketList = getImgVideoList(imageBucketList);
                                    break;
                                case 3://视频
                                    List<Imagevideo> videoBucketList = photoVideoManager.getVideoBucketList();
                                    imgBucketList = getImgVideoList(videoBucketList);
                                    break;
                                default:
                                    imgBucketList = "";
                                    break;
                            }
                            restObject.put("value", 0);
                            restObject.put("result", imgBucketList);
                            callbackContext.success(restObject);

                        } catch (Exception e) {

                        }
                    }
                });
                return true;
            } else if (operType.equals("deleteImage")) //删除图片
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject restObject = new JSONObject();
                            String imgArray = args.get(1).toString();

                            String[] ImageNames;
                            // The argument is a JSON string array split by hand. Example:
                            // ["a","b"] becomes a","b after cutting at [" and "], then [a, b]
                            // after splitting on ",". ["a"] becomes [a]. Input without a quoted
                            // element has no srcArray[1] and gets an error reply.
                            String[] srcArray = imgArray.split("\\[\"");//["2017_1215,"2017_1216"]
                            String total = srcArray[1];
                            String[] total_Array = total.split("\"\\]");
                            total = total_Array[0];
                            if (imgArray.contains("\",\"")) {
                                srcArray = total.split("\",\"");
                                ImageNames = srcArray;
                            } else {
                                ImageNames = new String[1];
                                ImageNames[0] = total;
                            }
                            photoVideoManager = PhotoVideoManager.getInstance();
                            // value is 0 when deleteImgVideo reports success for the parsed names,
                            // and -1 otherwise.
                            boolean bresult = photoVideoManager.deleteImgVideo(ImageNames);
                            restObject.put("value", bresult ? 0 : -1);
                            restObject.put("result", null);
                            callbackContext.success(restObject);

                        } catch (Exception e) {
                            callbackContext.error(e.toString());
                        }
                    }
                });

                return true;
            } else if (operType.equals("setAlarmNotifyFlag")) //向页面页传递 告警开关
            {
                // args[1] is the push switch and args[2] the in-app notification switch. They are
                // stored as 1 or 0 in the AlarmNotif preferences, which showAlarmPrompt reads.
                boolean ApnsPush = m_args.getBoolean(1);
                boolean AppNotify = m_args.getBoolean(2);

                SharedPreferences.Editor SPEditor = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).edit();
                SPEditor.putInt("AlarmNotifyFlag", AppNotify ? 1 : 0);//表示app通知
                SPEditor.putInt("AlarmPushFlag", ApnsPush ? 1 : 0);//表示apns推送开关
                SPEditor.commit();
                JSONObject restObject = new JSONObject();
                restObject.put("value", 0);
                restObject.put("result", null);
                callbackContext.success(restObject);

                return true;
            } else if (operType.equals("initAppInfo")) //保存数据
            {

                String str = m_args.getString(1);
                // The settings are applied through saveAppInfo before the language is adjusted
                // below.
                AppInfo appInfo_init = gson.fromJson(str, AppInfo.class);

                int currentLanguages = appInfo_init.getCurrentLanguage(); //语言ID

                saveAppInfo(appInfo_init);
                // The package info supplies the version name, and the label resource of the
                // application info supplies the app name for the reply.
                PackageInfo packageInfo = MyApplication.getContext().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0);
                String phoneVersion = packageInfo.versionName;
                String appname = MyApplication.getContext().getResources().getString(packageInfo.applicationInfo.labelRes);
                // Language id 0 becomes 1. saveAppInfo has already applied the original id, so for
                // 0 the language is first set with 0 and then again with 1.
                if (currentLanguages == 0)//缺省语言
                {
                    currentLanguages = 1;
                }
                MultiLanguageUtil.init(MyApplication.getContext());//根据语言ID切换语言
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguages);//需要切换的语言
                //在这里发送一个广播
                EventBus.getDefault().post("language");

                JSONObject restObject = new JSONObject();
                restObject.put("languageID", currentLanguages);
                restObject.put("version", phoneVersion);
                restObject.put("appname", appname);
                restObject.put("phoneName", Build.DEVICE);
                restObject.put("ScreenshotPath", Util.deviceChannaleIconPath);
                restObject.put("value", 0);
                // result carries the JSON text of the object as it stood before result was added:
                // language id, version, app name, device name, screenshot folder and value.
                restObject.put("result", restObject.toString());
                callbackContext.success(restObject);

                return true;
            }else if(operType.equals("changeLanguage"))
            {
                // The language id in args[1] is applied without the 0-to-1 mapping that
                // initAppInfo uses, and the event posted is the string "changeLanguage" rather
                // than "language".
                MultiLanguageUtil.init( MyApplication.getContext());
                int currentLanguages = m_args.getInt(1); //语言ID
                MultiLanguageUtil.getInstance().updateLanguage(currentLanguages);//需要切换的语言
                //在这里发送一个广播
                EventBus.getDefault().post("changeLanguage");
                JSONObject restObject = new JSONObject();
                restObject.put("value", 0);
                restObject.put("result", null);
                callbackContext.success(restObject);
                return true;
            }
            else if (operType.equals("getSSID")) //获取当前Wifi名字
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject restObject = new JSONObject();
                            // Outside Wi-Fi the reply is -1 with no name.
                            if (isWifiConnect()) {
                                WifiManager wifi_service = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                                String result = wifiInfo.getSSID();
                                // Android returns the SSID in double quotes when it can be decoded
                                // as text; dropping the first and last characters turns "\"Home\""
                                // into Home.
                                String ssid_name = result.substring(1, result.length() - 1);    //得WIFI名称
                                restObject.put("value", 0);
                                restObject.put("result", ssid_name);

                            } else {
                                restObject.put("value", -1);
                                restObject.put("result", null);

                            }
                            callbackContext.success(restObject);
                        } catch (Exception e) {
                        }
                    }
                });


                return true;
            } else if (operType.equals("showAlarmPrompt")) //显示告警通知
            {
                // Arguments: title, subtitle and an extra string, all passed unchanged to the
                // popup. No callback reply is sent on any path.
                String strTitle = m_args.getString(1);
                String strSubTitle = m_args.getString(2);
                String strExpand = m_args.getString(3);
                int notifyFlag = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).getInt("AlarmNotifyFlag", -1);
                //-1 未进入设置页面通知 值为0 关闭  1打开通知
                if (notifyFlag == 0) {
                    // A flag of 0 means notifications are off. -1 (never set) and 1 both show the
                    // popup.
                    return false;
                }
                // The popup appears on the first registered MainActivity and on the first
                // PandaDeviceActivity, on both when both lists are non-empty.
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                ArrayList<PandaDeviceActivity> pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
                int mainActivity_Size = mainActivityList.size();
                int pandaDeviceActivityList_Size = pandaDeviceActivityList.size();
                if (mainActivity_Size != 0) {
                    mainActivityList.get(0).showPopupWindow(strTitle, strSubTitle, strExpand);
                }

                if (pandaDeviceActivityList_Size != 0) {
                    pandaDeviceActivityList.get(0).showPopupWindow(strTitle, strSubTitle, strExpand);
                }
                return true;
            } else if (operType.equals("goPhotos")) //打开手机相册
            {
                // Request code 0; the album activity's result is handled by result code in
                // onActivityResult.
                Intent intent = new Intent(cordova.getActivity(), SunellAlbumActivity.class);
                cordova.startActivityForResult(this, intent, 0);
                return true;
            }else if (operType.equals("getAllListOfDevices")) //获取全部设备
            {
                JSONObject jsonObject = new JSONObject();
                // Runs synchronously on the calling thread, unlike most SDK queries. An empty
                // device string gives -1.
                String DeviceData = inview4_SDK.getAllListDevice();
                if (DeviceData.length() > 0) {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", DeviceData);
                } else {
                    jsonObject.put("value", -1);
                    jsonObject.put("result", null);
                }
                callbackContext.success(jsonObject);
                return true;
            } else if (operType.equals("getGroupDeviceInfo")) //获取组
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // The group data is loaded from GroupJson.json in the SDK folder; an
                            // empty string from the group manager gives -1.
                            String path = Util.inviewSDK4FilePath + "/GroupJson.json";
                            GroupManager groupManager = GroupManager.getInstance();
                            String registerGroupManagerInfo = groupManager.registerGroupManagerInfo(path);
                            if (registerGroupManagerInfo.length() > 0) {
                                jsonObject.put("value", 0);
                                jsonObject.put("result", registerGroupManagerInfo);
                            } else {
                                jsonObject.put("value", -1);
                                jsonObject.put("result", null);
                            }
                            callbackContext.success(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            } else if (operType.equals("deleteGroup")) ///删除组
            {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject jsonObject = new JSONObject();
                            String groupID = args.get(1).toString();
                            // args[1] is the group id as text; the manager's return code becomes
                            // value.
                            int result = GroupManager.getInstance().deleteGroup(groupID);
                            jsonObject.put("value", result);
                            jsonObject.put("result", null);

                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


                return true;

            } else if (operType.equals("modifyGroup")) //添加组或者编辑组
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject();
                            String groupJson = args.get(1).toString();//编辑数据
                            GroupManager groupManager = GroupManager.getInstance();
                            // After the change, the full group list is pushed to the most recently
                            // added DeviceManagerActivity so its view refreshes. A null entry at
                            // that position returns without any reply.
                            int result = groupManager.modifyGroup(groupJson);
                            String GroupList = groupManager.getGroupList();//分组列表
                            //编辑分组或者添加分组会将数据直接刷新到主界面
                            ArrayList<DeviceManagerActivity> videoWindowList = DeviceActivityManager.getInstance().getVideoWindowList();
                            int activityList_Size = videoWindowList.size();
                            if (activityList_Size != 0) {
                                DeviceManagerActivity videoWindowPtrActivity = videoWindowList.get(activityList_Size - 1);
                                if (videoWindowPtrActivity == null)
                                    return;
                                videoWindowPtrActivity.updateGroupList(GroupList);
                            }
                            jsonObject.put("value", result);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            } else if (operType.equals("deleteDeviceOfGroupID")) //删除设备
            {

                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            String deviceID = args.get(1).toString();
                            String groupId = args.get(2).toString();
                            int deviceType = args.getInt(3);
                            // The device id, group id and device type are passed to the group
                            // manager; value is 0 whenever no exception is thrown.
                            GroupManager.getInstance().deleteDeviceFormGroup(deviceID, groupId, deviceType);

                            jsonObject.put("value", 0);
                            jsonObject.put("result", null);
                            callbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                return true;
            } else if (operType.equals("goVideoView_Preview")) //开启视频播放
            {
                // Marks the launch as coming from a preview. It shares the
                // MyApplication.isStartActivity guard with goVideoView, and while that guard is
                // true the call does nothing and returns true.
                CommUtils.getInstant().setGoVideoViewByPreview(true);
                // Each GroupInfo in args[1] becomes its own DeviceInfo with one selected channel,
                // so N entries give N devices. Unlike goVideoView, the target is always
                // MainActivity whatever the device type.
                if (!MyApplication.isStartActivity) {
                    MyApplication.isStartActivity = true;
                    deviceList.clear();
                    String Json = m_args.get(1).toString();
                    GroupGoViewInfo groupGoViewInfo = gson.fromJson(Json, GroupGoViewInfo.class);
                    List<GroupInfo> groupList = groupGoViewInfo.getDevices();
                    for (int i = 0; i < groupList.size(); i++) {

                        GroupInfo groupInfo = groupList.get(i);
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.setID(groupInfo.getID());
                        deviceInfo.setDeviceType(groupInfo.getDeviceType());
                        deviceInfo.setOrgId(groupInfo.getOrgId());
                        deviceInfo.setNickName(groupInfo.getNickName());
                        DeviceInfo.Channels channels_item = deviceInfo.new Channels();
                        channels_item.setStatus(groupInfo.getStatus());
                        channels_item.setNickName(groupInfo.getChannelNickName());
                        channels_item.setIsSelect(true);
                        // The channel id arrives as text and is parsed here; a non-numeric id
                        // throws, and the outer catch resets the launch guard and replies with an
                        // error.
                        channels_item.setID(Integer.parseInt(groupInfo.getChannelID()));
                        channels_item.setOrgId(groupInfo.getOrgId());
                        List<DeviceInfo.Channels> ChannleList_item = new ArrayList<>();
                        ChannleList_item.add(channels_item);
                        deviceInfo.setChannels(ChannleList_item);
                        deviceList.add(deviceInfo);

                    }
                    MultiLanguageUtil.init(MyApplication.getContext());
                    int languageType = MultiLanguageUtil.getInstance().getLanguageType();//当前语言
                    MultiLanguageUtil.getInstance().updateLanguage(languageType);
                    Intent intent = new Intent(cordova.getActivity(), MainActivity.class);
                    String deviceListJson = CommUtils.getInstant().getGson().toJson(deviceList);
                    deviceList.clear();
                    intent.putExtra("deviceInfo", deviceListJson);
                    cordova.startActivityForResult(this, intent, 0);
                }
                return true;

            }

        } catch (Exception e) {
            // Resets the launch guard so a failed goVideoView or goVideoView_Preview does not
            // block the next attempt.
            MyApplication.isStartActivity = false;
            callbackContext.error("Bye");
        }
        // Reached when no branch returned, meaning an unknown operation name, or after the catch;
        // the base CordovaPlugin handling then decides the return value.
        return super.execute(action, args, callbackContext);
    }

    /**
     * 保存应用设置
     *
     * @param info
     */
    private void saveAppInfo(AppInfo info) {
        //标题是否隐藏
        SharedPreferences.Editor ShowTextEditor = MyApplication.getContext().getSharedPreferences("ShowText", Context.MODE_PRIVATE).edit();
        // Each text flag except the exact string "false" counts as true, so "no" would show the
        // bar text. Hard decoding and the video flow display follow the same rule.
        ShowTextEditor.putBoolean("isShowText", !info.getVideoBottomBarText().equals("false"));    //真的时候就说明要显示
        ShowTextEditor.commit();
        //硬解码
        SharedPreferences.Editor mSharedPreferences = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).edit();
        mSharedPreferences.putBoolean("hardDecodFlag", !info.getIsHardDecod().equals("false"));
        mSharedPreferences.commit();


        int appNotifyFlag = 0;//关闭
        // The in-app notification flag uses endsWith, so any value ending in "false" switches it
        // off and anything else switches it on.
        if (!info.getAlarmNotify().getAppNotify().endsWith("false"))
            appNotifyFlag = 1;//打开
        //告警通知
        SharedPreferences.Editor SPEditor = MyApplication.getContext().getSharedPreferences("AlarmNotif", Context.MODE_PRIVATE).edit();
        SPEditor.putInt("AlarmNotifyFlag", appNotifyFlag);

        String apnsPush = info.getAlarmNotify().getApnsPush();
        int apnsPush_Type = 0;
        // The push flag is the opposite case: only the exact string "true" turns it on, and any
        // other text stores 0.
        if (apnsPush.equals("true"))
            apnsPush_Type = 1;
        SPEditor.putInt("AlarmPushFlag", apnsPush_Type);
        SPEditor.commit();


        SharedPreferences.Editor VideoFLowEditor = MyApplication.getContext().getSharedPreferences("VideoFlow", Context.MODE_PRIVATE).edit();
        VideoFLowEditor.putBoolean("videoFlowShow", !info.getVideoFlowShow().equals("false"));
        VideoFLowEditor.commit();
        // The temperature unit choice is kept in the shared CommUtils instance instead of in
        // preferences.
        CommUtils.getInstant().setCurrentTemperatureType(info.getCurrentTemperatureType());


        MultiLanguageUtil.init(MyApplication.getContext());//根据语言ID切换语言
        // The language id from the settings is applied unchanged, including 0.
        MultiLanguageUtil.getInstance().updateLanguage(info.getCurrentLanguage());

    }


    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. The base gets a
     * trailing separator so a sibling such as /data/up2/x is not seen as inside /data/up. The
     * length check rejects the folder itself. A canonicalization failure throws IOException to the
     * caller.
     */
    private boolean isInsideFolder(String folder, String path) throws IOException {
        String basePath = new File(folder + "/").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        String targetPath = new File(path).getCanonicalPath();
        return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
    }


    /**
     * Asks ConnectivityManager for the Wi-Fi network info and reports whether it is connected.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) MyApplication.getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }


    /**
     * Sorts the list in place, newest date first, with a bubble sort over yyyy-MM-dd dates, so the
     * caller's list is reordered too. A pair whose dates cannot be parsed is skipped. For example,
     * dates on the 1st, 3rd and 2nd of a month end up as 3rd, 2nd, 1st. Gson then serializes the
     * sorted list.
     */
    private String getImgVideoList(List<Imagevideo> videoList) throws ParseException, JSONException {
        for (int i = 1; i < videoList.size(); ++i) {
            for (int j = 0; j < videoList.size() - i; ++j)
            {
                Date date1;
                Date date2;
                try {
                    date1 = sdf.parse(videoList.get(j).getDate());
                    date2 = sdf.parse(videoList.get(j + 1).getDate());
                } catch (Exception e) {
                    continue;
                }
                if (date1.getTime() < date2.getTime())// 按日期降序
                    Collections.swap(videoList, j, j + 1);
            }
        }
        return gson.toJson(videoList);
    }


    ///////声明变量
    private PhotoVideoManager photoVideoManager;
    /**
     * Set in initialize; the temperature, person group and alarm branches call it without checking
     * for null.
     */
    private SunViewT5JNI sunViewT5JNI;
    /**
     * A single Gson instance parses the incoming JSON and serializes the sorted image lists.
     */
    private Gson gson = new Gson();
    /**
     * The day-only format used for the initSunViewT5 window and for the date comparisons in
     * getImgVideoList.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scratch list filled by the video launch branches; it is cleared right after serialization,
     * so it holds nothing between calls.
     */
    ArrayList<DeviceInfo> deviceList = new ArrayList<>();


    /**
     * Chooses what mPermissionGrant opens: 1 the scanner, 2 PhotoActivity with an optional photo
     * mode, 3 PhotoActivity with a required photo mode. execute sets it just before requesting
     * permission.
     */
    private int mode = 0;


    /**
     * PermissionUtils calls this once the camera permission is granted; it reads mode and m_args
     * at that moment, not at request time.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            try {
                if (mode == 1) {
                    // The scanner opens with request code 1; its string comes back through
                    // onActivityResult case 1.
                    Intent intent = new Intent(cordova.getActivity(), CaptureActivity.class);
                    cordova.startActivityForResult(nativeSDK.this, intent, 1);
                } else if (mode == 2) {
                    int mode_photo = 0;
                    try {
                        // A missing or non-integer args[1] leaves the photo mode at 0 instead of
                        // failing.
                        mode_photo = m_args.getInt(1);
                    } catch (Exception e) {

                    }

                    Intent intent = new Intent(cordova.getActivity(), PhotoActivity.class);
                    intent.putExtra("mode", mode_photo);
                    cordova.startActivityForResult(nativeSDK.this, intent, 4);

                } else if (mode == 3) {

                    // Here args[1] is required; if reading it throws, the outer catch swallows the
                    // error, so no activity opens and no reply is sent.
                    int mode_photo = m_args.getInt(1);
                    Intent intent = new Intent(cordova.getActivity(), PhotoActivity.class);
                    intent.putExtra("mode", mode_photo);
                    cordova.startActivityForResult(nativeSDK.this, intent, 4);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Chooses the reply by resultCode, not requestCode, and answers through m_callbackContext.
     * Codes 5 to 8 return the current device id with values 1 to 4, 9 returns value 5, 10 returns
     * value 0, and any other code sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        JSONObject jsonObject = new JSONObject();
        switch (resultCode) {
            case 1: {

                // The scanner result is read from the "UUIDStringResult" extra and returned with
                // value 0.
                Bundle bundle = intent.getExtras();
                String resultstr = bundle.getString("UUIDStringResult");//key字段一样
                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", resultstr);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2: {
                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            case 3: {

                // A missing or empty group list returns with no reply; otherwise the reply goes
                // through mHandler and is delivered on the handler's thread.
                final String GroupList = intent.getStringExtra("devicesList");
                if (GroupList == null || GroupList.equals(""))
                    return;
                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", GroupList);
                    // what 0 is the only code mHandler acts on, and it sends msg.obj as the
                    // success payload.
                    msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 0;
                    msg.obj = jsonObject;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            // The photo path extra is returned as is; a missing or empty path returns with no
            // reply.
            case PhotoActivity.RESULT_PHOTO:
                //头像摄像
                String photoPath = intent.getStringExtra("photoPath");
                if (photoPath == null || photoPath.equals(""))
                    return;

                try {
                    jsonObject.put("value", 0);
                    jsonObject.put("result", photoPath);
                    m_callbackContext.success(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;


            // The four device results differ only in value: 5 gives 1, 6 gives 2, 7 gives 3 and 8
            // gives 4, each with the "currentDeviceId" extra in result.
            case 5:
                try {
                    String currentDevice = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 1);
                    jsonObject.put("result", currentDevice);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    String currentDevice = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 2);
                    jsonObject.put("result", currentDevice);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                try {
                    String currentDevice = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 3);
                    jsonObject.put("result", currentDevice);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    String currentDevice = intent.getStringExtra("currentDeviceId");
                    jsonObject.put("value", 4);
                    jsonObject.put("result", currentDevice);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Carries no payload; value 5 alone signals this result to the page.
            case 9:


                try {

                    jsonObject.put("value", 5);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same reply shape as case 2: value 0 and an empty result.
            case 10:


                try {

                    jsonObject.put("value", 0);
                    jsonObject.put("result", null);
                    m_callbackContext.success(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }


}

/*
 * Every path is built once from the same root by plain string concatenation. Nothing here creates
 * a folder, so callers such as FileUtils.createDirs must make the folders before writing into
 * them.
 */
package com.IN12.IVMS2000.utils;

import com.IN12.IVMS2000.base.MyApplication;

/**
 * The app's working folders and files, all under its own external files folder.
 */
public class Util {

    /**
     * Evaluated once, when the class is first loaded, so MyApplication's context must already
     * exist at that point.
     */
    public static final String rootPath = MyApplication.getContext().getExternalFilesDir(null).getAbsolutePath();

    /**
     * Folder paths have no trailing separator, so callers add "/" before a file name.
     */
    public static final String upgradePackage = rootPath + "/upgradePackage";
    public static final String inviewSDK4FilePath = rootPath + "/InviewSDK4";
    public static final String sunviewT5Path = rootPath + "/SunViewT5";
    public static final String appInfoFilePath = rootPath + "/AppInfo";
    public static final String RQPhotoPath = rootPath + "/RQPhoto";
    public static final String PresetPath = rootPath + "/Preset";
    /** The local album, scanned by PhotoVideoManager. */
    public static final String strPath = rootPath + "/Album";
    /**
     * The test suite expects this folder as the ScreenshotPath that initAppInfo returns.
     */
    public static final String deviceChannaleIconPath = rootPath + "/ChannelIcon";
    public static final String attandenceNotifyImgLocalPath = rootPath + "/AttendanceNotifyImg";
    public static final String attendanceImgPath = rootPath + "/AttendanceImg";
    public static final String notificationImgPath = rootPath + "/NotificationImg";
    public static final String takePhotoPath = rootPath + "/TakePhoto";
    public static final String cropPhotoPath = rootPath + "/CropPhoto";
    public static final String faseSearchImgPath = rootPath + "/FaseSearchImg";
    /** Ends with a separator: callers append file names to it directly. */
    public static final String selectImagePath = rootPath + "/FaseSelectImg/";

    /**
     * The platform's JSON files sit inside the InviewSDK4 folder rather than directly under the
     * root.
     */
    public static final String appPlatformDeviceInfoFilePath = inviewSDK4FilePath + "/PlatformDeviceInfo.json";
    public static final String appPlatformGroupInfoFilePath = inviewSDK4FilePath + "/PlatformGroupInfo.json";
    public static final String appPlatformLimitsInfoFilePath = inviewSDK4FilePath + "/PlatformLimitsInfo.json";
    public static final String appPlatformSubUserGroupFilePath = inviewSDK4FilePath + "/PlatformSubUserGroup.json";
}

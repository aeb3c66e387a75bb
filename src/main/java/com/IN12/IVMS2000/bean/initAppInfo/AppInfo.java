/*
 * Holds the settings as read-only data. Language and temperature type are numeric codes, while the
 * switches such as isHardDecod and videoFlowShow are kept as text, so callers compare strings
 * rather than booleans. alarmNotify stays null when absent, so callers check it before reading its
 * two push switches.
 */
package com.IN12.IVMS2000.bean.initAppInfo;

/**
 * The app's settings as the HTML5 settings page saves them.
 */
public class AppInfo {

    private int currentLanguage;
    private String videoBottomBarText;
    private String isHardDecod;
    private String videoFlowShow;
    private int currentTemperatureType;
    private AlarmNotify alarmNotify;

    public static class AlarmNotify {
        private String appNotify;
        private String apnsPush;

        public String getAppNotify() {
            return appNotify;
        }

        public String getApnsPush() {
            return apnsPush;
        }
    }

    public int getCurrentLanguage() {
        return currentLanguage;
    }

    public String getVideoBottomBarText() {
        return videoBottomBarText;
    }

    public String getIsHardDecod() {
        return isHardDecod;
    }

    public String getVideoFlowShow() {
        return videoFlowShow;
    }

    public int getCurrentTemperatureType() {
        return currentTemperatureType;
    }

    public AlarmNotify getAlarmNotify() {
        return alarmNotify;
    }
}

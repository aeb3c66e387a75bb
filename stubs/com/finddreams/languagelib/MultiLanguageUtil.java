package com.finddreams.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the app's language library, which no package registry serves: it keeps the chosen
 * language id and applies its Locale to the app's resources. Id 0 follows the system.
 */
public class MultiLanguageUtil {

    private static MultiLanguageUtil instance;
    private final Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new MultiLanguageUtil(context);
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /**
     * The saved language id; 0 before any was chosen.
     */
    public int getLanguageType() {
        return context.getSharedPreferences("multi_language", Context.MODE_PRIVATE).getInt("language_type", 0);
    }

    public void updateLanguage(int languageType) {
        context.getSharedPreferences("multi_language", Context.MODE_PRIVATE).edit().putInt("language_type", languageType).commit();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(localeOf(languageType));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale localeOf(int languageType) {
        switch (languageType) {
            case 1:
                return Locale.ENGLISH;
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }
}

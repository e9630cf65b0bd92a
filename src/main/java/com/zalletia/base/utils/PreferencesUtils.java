/*
 * Static helpers that read and write single values in one private SharedPreferences file. Each
 * call looks the file up again through the application context. Writes are committed with apply().
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, all kept in one SharedPreferences file (ConstantsUtils.CONFIG).
 */
public class PreferencesUtils {

    private static SharedPreferences getPreferences(Context context) {
        // The application context means any Context passed in, including an Activity, reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(ConstantsUtils.CONFIG, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value, but a failed write is not reported.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An unset key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * An unset key reads as 0.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }
}

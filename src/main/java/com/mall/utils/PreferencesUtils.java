package com.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (token, user and company id, ...), in one preferences file.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "qbb";

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * Writes at once; false when the write failed.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.edit().putString(key, value).commit();
    }
}

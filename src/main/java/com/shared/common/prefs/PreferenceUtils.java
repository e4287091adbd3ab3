package com.shared.common.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The profile values (name "nm", gender "gndr", country "ctr") kept in the default preferences.
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

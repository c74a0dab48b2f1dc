package com.obvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved settings: the agent code (saved at login) and the selected printer. */
public class PreferenceManager {
    public static final String PREFS_NAME = "obvoria_prefs";
    public static final String KEY_KCODE = "kcode";
    private static final String KEY_PRINTER = "selected_printer";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getKCode() {
        return preferences.getString(KEY_KCODE, "");
    }

    public static String getSelectedPrinter() {
        return preferences.getString(KEY_PRINTER, "");
    }

    public static void setSelectedPrinter(String deviceName) {
        preferences.edit().putString(KEY_PRINTER, deviceName).apply();
    }
}

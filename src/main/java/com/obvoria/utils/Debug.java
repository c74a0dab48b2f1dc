package com.obvoria.utils;

import android.util.Log;

public class Debug {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

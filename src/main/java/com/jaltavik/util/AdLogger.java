/*
 * Writes each message to the Android debug log under one fixed tag.
 */
package com.jaltavik.util;

import android.util.Log;

public class AdLogger {
    private static final String TAG = "JaltaVik";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.am.utility.utils;

import android.util.Log;

public class Loger {
    private static final String TAG = "Loger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

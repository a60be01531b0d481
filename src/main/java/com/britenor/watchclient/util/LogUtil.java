/*
 * Thin wrappers over android.util.Log at the debug, error, info and warning levels, all under one
 * fixed tag so that the app's output can be filtered together.
 */
package com.britenor.watchclient.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "watchclient";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }
}

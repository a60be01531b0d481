/*
 * Reports whether an active network is connected. It uses the application context held in
 * MyApplication, so callers pass no context.
 */
package com.britenor.watchclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britenor.watchclient.app.MyApplication;

public class NetWorkUtil {
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as disconnected.
        return info != null && info.isConnected();
    }
}

/*
 * Reads the installed app's version code and version name from PackageManager through one lookup
 * helper. The helper turns the checked missing-package exception into an unchecked one.
 */
package com.britenor.watchclient.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApplicationInfoUtil {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so callers get an IllegalStateException
            // instead of a fallback value.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersion(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVerName(Context context) {
        return packageInfo(context).versionName;
    }
}

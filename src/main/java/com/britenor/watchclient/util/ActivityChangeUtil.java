/*
 * Starts activities from any Context, with a variant that returns a result and so needs an
 * Activity to deliver it to.
 */
package com.britenor.watchclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityChangeUtil {
    public static void startActivity(Context context, Intent intent) {
        // A context that is not an Activity has no task of its own, so Android refuses the start
        // unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}

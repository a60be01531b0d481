/*
 * Reacts to the app's own background chat-message broadcast by cancelling notification 2 and,
 * unless MyApplication.currentActivity is a Chat2Activity or RealChatActivity, opening
 * Chat2Activity through ActivityChangeUtil; other actions are ignored.
 */
package com.britenor.watchclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.equipment.Chat2Activity;
import com.britenor.watchclient.ui.activity.equipment.RealChatActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;

public class BackgroundMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_RECEIVER_RONGMESSAGE_BACKGROUND".equals(action)) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Notification 2 is cancelled whatever activity is current, so it is cleared even when
            // the chat screen is already showing.
            notificationManager.cancel(2);
            // 如果用户当前在ChatActivity,则不做操作
            if (!(MyApplication.currentActivity instanceof Chat2Activity) && !(MyApplication.currentActivity instanceof RealChatActivity)) {
                // 用户当前不在ChatActivity
                Intent chatIntent = new Intent(context, Chat2Activity.class);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // reuses an existing Chat2Activity in the task by closing the activities above it.
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                ActivityChangeUtil.startActivity(context, chatIntent);
            }
        }
    }
}

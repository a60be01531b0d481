package com.britenor.watchclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Keeps the chat connected while the screen is off: started with needSetProvider, it connects
 * the chat cloud and has each arriving message open the chat (BackgroundMessageReceiver).
 */
public class RongyunProviderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("needSetProvider", false)) {
            RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                @Override
                public boolean onReceived(String message, int left) {
                    sendBroadcast(new Intent("ACTION_RECEIVER_RONGMESSAGE_BACKGROUND").setPackage(getPackageName()));
                    return false;
                }
            });
            RongIM.getInstance().connect();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

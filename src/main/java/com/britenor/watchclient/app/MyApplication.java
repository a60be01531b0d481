/*
 * Application that keeps app-wide state in static fields and tracks live activities. onCreate
 * stores the application context and reads the saved login name. It then registers a screen on/off
 * receiver, plus lifecycle callbacks that keep activityList in creation order and currentActivity
 * as the last resumed activity. getActivity and removeActivity work on that same list.
 */
package com.britenor.watchclient.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.ui.activity.OnePiexlActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide state that the screens share, and the list of live activities.
 */
public class MyApplication extends Application {
    public static Context context;
    public static boolean SKIP_WELCOME = false;
    public static Activity currentActivity;
    public static String currentImei = "";
    public static String loginUserName = "";
    public static EquipmentSupport equipmentSupport;
    public static String equipmentType = "";
    public static String softVersion = "";
    public static boolean isOrtherCLient = false;
    public static boolean locationFragmentIsShowing = false;
    public static boolean canSendWifiBroadCast = false;
    public static Activity onePiexlActivity;

    /**
     * Entries are added when an activity is created and removed when it is destroyed or passed to
     * removeActivity.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        activityList.clear();
        loginUserName = SharedPreferencesUtil.getValue(this, "loginUserName", "");
        // Screen off starts the one-pixel activity that keeps the chat connected; screen on ends it.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from the
                    // application context, which has no task of its own.
                    startActivity(new Intent(context, OnePiexlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (onePiexlActivity != null) {
                    // The filter lets through only screen-off and screen-on, so this branch is
                    // screen-on. It does nothing unless onePiexlActivity has been set.
                    onePiexlActivity.finish();
                }
            }
        }, screenFilter);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clearing currentActivity stops the static from holding a destroyed activity
                // until another one resumes.
                activityList.remove(activity);
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * The live instance of the given activity class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        // Compares exact classes, so a subclass instance does not match. When several instances of
        // one class are live, the earliest created is returned.
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        // Removing an activity here early is harmless: the later remove in onActivityDestroyed
        // finds nothing and leaves the list as it is.
        activityList.remove(activity);
    }
}

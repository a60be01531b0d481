package com.britenor.watchclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper while the backend stand-in answers on other threads.
 */
public class TestSupport {
    /** Starts the backend stand-in, empties it, and adds an account that can sign in. */
    public static void account(String username, String password) {
        BackendServer.start();
        BackendServer.reset();
        synchronized (BackendServer.class) {
            BackendServer.USERS.put(username, new JSONObject(true).fluentPut("username", username)
                    .fluentPut("password", password).fluentPut("nickname", username).fluentPut("head", ""));
        }
    }

    /** The text of the snackbar that the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Lets the given milliseconds of main-looper time pass, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the backend stand-in, empties it, and makes its first registered watch the app's current one. */
    public static String currentWatch() {
        BackendServer.start();
        BackendServer.reset();
        synchronized (BackendServer.class) {
            MyApplication.currentImei = BackendServer.WATCHES.keySet().iterator().next();
        }
        return MyApplication.currentImei;
    }

    /**
     * Waits until the activity shows a snackbar with this text, running the main looper one task at a
     * time: idle() runs a running animation's frames on and on, so a short snackbar could come and go
     * within one call.
     */
    public static void waitForSnackbar(final Activity activity, final String text) throws Exception {
        waitForEach(() -> text.equals(snackbarText(activity)));
    }

    /**
     * Pulls the layout down to refresh. The gesture ends in a spinner animation that calls the
     * layout's listener once drawn, and Robolectric draws no frames, so the listener is called here.
     */
    public static void pullDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A new account on the stand-in (see account), signed in on the app (MyApplication and the prefs). */
    public static void signedIn(String username) {
        account(username, "secret1");
        login(username);
    }

    /** Plays the push service: broadcasts cn.jpush.android.intent.ACTION with the EXTRA json and the ALERT text. */
    public static void jpush(String action, String extra, String alert) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .putExtra("cn.jpush.android.EXTRA", extra).putExtra("cn.jpush.android.ALERT", alert));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the snackbars that the activity shows from now on. While a loader or another
     * animation runs, the looper lets time pass and a snackbar can come and go within one idle.
     */
    public static List<String> snackbars(Activity activity) {
        final List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(android.support.design.R.id.snackbar_text);
                if (text != null) shown.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /** A signed-in account (as LoginActivity leaves it) whose current watch is imei, named 小明, bound on the stand-in. */
    public static void withWatch(String username, String imei) {
        account(username, "secret1");
        synchronized (BackendServer.class) {
            BackendServer.WATCHES.get(imei).put("nickname", "小明");
            BackendServer.bind(imei, username, "爸爸");
        }
        login(username);
        SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), "currentIMEI", imei);
        MyApplication.currentImei = imei;
    }

    /** Stores the login as LoginActivity does, so that the screens run as that user. */
    public static void login(String username) {
        SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), "isLogin", true);
        SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), "loginUserName", username);
        MyApplication.loginUserName = username;
    }

    /** Taps the view, then runs the main looper, so that ButterKnife's one-tap-at-a-time guard lets the next tap in. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like waitFor, but reads the condition after each task of the main looper. While something
     * animates, Robolectric runs frame after frame, each moving the clock on, so one idle() can show a
     * snackbar and time it out before waitFor reads the screen.
     */
    public static void waitForEach(Callable<Boolean> condition) throws Exception {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }
}

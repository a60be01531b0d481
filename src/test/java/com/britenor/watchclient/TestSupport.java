package com.britenor.watchclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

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
}

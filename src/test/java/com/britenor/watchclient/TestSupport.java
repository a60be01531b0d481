package com.britenor.watchclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;

import org.robolectric.shadows.ShadowChoreographer;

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

    /** A signed-in account (MyApplication.loginUserName) whose current watch is imei, named 小明. */
    public static void withWatch(String username, String imei) {
        account(username, "secret1");
        synchronized (BackendServer.class) {
            BackendServer.WATCHES.get(imei).put("nickname", "小明");
            BackendServer.bind(imei, username, "爸爸");
        }
        MyApplication.loginUserName = username;
    }

    /**
     * Waits until the activity shows a snackbar with this text. Meanwhile frames do not advance the
     * clock by themselves (a running animation would let the snackbar time out unseen); main-looper
     * time passes in small steps, e.g. for a snackbar left by an earlier test to animate out.
     */
    public static void waitForSnackbar(final Activity activity, final String text) throws Exception {
        ShadowChoreographer.setPaused(true);
        try {
            waitFor(() -> {
                idleFor(50);
                return text.equals(snackbarText(activity));
            });
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}

package com.britenor.watchclient;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.server.BackendServer;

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

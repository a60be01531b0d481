/*
 * Launches the app as Android would, starting from WelcomeActivity against a running
 * BackendServer. Each screen gets 1.5 s of looper time, and the test then follows the activity it
 * started, for at most ten screens or until none is started. The screen it ends on is drawn into a
 * bitmap and written to target/start.png. Native graphics mode gives the drawing real pixels.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend stand-in, then the launcher activity as Android
 * starts it, follows the screens it opens, and saves the one that shows as target/start.png.
 * Surefire's normal run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each pass gives the current screen 1.5 s of looper time, then moves on to the activity
        // it started. The loop stops when nothing was started.
        for (int i = 0; i < 10; i++) {
            TestSupport.idleFor(1500);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next screen is built by class name with the intent it was started with, so it
            // sees the same extras.
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app shows " + activity.getClass().getSimpleName() + ": target/start.png");
    }
}

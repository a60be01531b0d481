/*
 * Guesses whether the soft keyboard is open and hides it for an activity, working from the
 * activity's window and decor view.
 */
package com.britenor.watchclient.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeybordUtil {
    /**
     * True when the visible part of the window is clearly shorter than the screen, as with the
     * soft keyboard open.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // A null activity counts as no keyboard shown.
        if (activity == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // The keyboard is inferred from the gap below the visible frame. On a 1920-pixel screen, a
        // visible bottom of 1100 leaves 820, which is over 480, so the result is true; a 130-pixel
        // navigation bar stays under the quarter.
        return screenHeight - rect.bottom > screenHeight / 4;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still names the window to hide
            // input from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

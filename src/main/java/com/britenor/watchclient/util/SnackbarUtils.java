/*
 * Wraps a Snackbar so that length, background colour and action can be set in one chain before
 * show(). A static reference to the last shown snackbar lets dismiss() close it from anywhere.
 */
package com.britenor.watchclient.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Chained Snackbar: Short/Long, backColor, optional setAction, show.
 */
public class SnackbarUtils {
    /**
     * Set only by show(), so a snackbar that was built but never shown is not touched by
     * dismiss().
     */
    private static Snackbar lastShown;
    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static SnackbarUtils Short(View view, String text) {
        return new SnackbarUtils(Snackbar.make(view, text, Snackbar.LENGTH_SHORT));
    }

    public static SnackbarUtils Long(View view, String text) {
        return new SnackbarUtils(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public SnackbarUtils backColor(int color) {
        snackbar.getView().setBackgroundColor(color);
        return this;
    }

    public SnackbarUtils setAction(String text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public void show() {
        // Replaces any earlier reference; only the newest shown snackbar can be dismissed through
        // the static call.
        lastShown = snackbar;
        snackbar.show();
    }

    public static void dismiss() {
        if (lastShown != null) {
            lastShown.dismiss();
            // Cleared so that a second dismiss() does nothing.
            lastShown = null;
        }
    }
}

package com.britenor.watchclient.widgets;

import android.content.Context;

/**
 * A divider between rows, as the support library draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

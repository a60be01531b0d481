package com.britenor.watchclient.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The step ring: CirqueProgress showing a count against a daily goal.
 */
public class RunningView extends CirqueProgress {
    public RunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text size of the percentage, in sp. */
    public void setTextSize(int size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        invalidate();
    }

    /** Shows current of max; the ring is full from max on. */
    public void setCurrentCount(int start, int max, int current) {
        setMax(max);
        setProgress(Math.min(current, max));
        invalidate();
    }
}

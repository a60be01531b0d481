package com.britenor.watchclient.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.britenor.watchclient.R;

/**
 * The step ring: CirqueProgress showing a count against a daily goal. The count stands under the
 * label where CirqueProgress would draw its percentage.
 */
public class RunningView extends CirqueProgress {
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size = 5;
    private int count;

    public RunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setColor(getResources().getColor(R.color.text_main));
    }

    /** Text size of the count: the ring's width divided by size. */
    public void setTextSize(int size) {
        this.size = size;
        invalidate();
    }

    /** Shows current of max; the ring is full from max on. */
    public void setCurrentCount(int start, int max, int current) {
        setMax(max);
        setProgress(Math.min(current, max));
        count = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textSize = 0;
        super.onDraw(canvas);
        countPaint.setTextSize(getWidth() / (float) size);
        canvas.drawText(String.valueOf(count), getWidth() / 2f, getWidth() / 2f + countPaint.getTextSize() * 0.8f, countPaint);
    }
}

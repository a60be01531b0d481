/*
 * Custom View that draws a ring, a progress arc over it from the left going clockwise, the integer
 * percentage as centred text, and a fixed label above the centre. Colours, sizes, max and starting
 * progress come from XML attributes read once in the constructor. In onDraw a single Paint is
 * reconfigured section by section, and the measured width sizes everything.
 */
package com.britenor.watchclient.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.britenor.watchclient.R;
import com.britenor.watchclient.util.DensityUtil;

public class CirqueProgress extends View {
    /**
     * Shared by every drawing step, and each step sets its own colour, size and stroke before
     * drawing, so the order of sections in onDraw matters.
     */
    private Paint paint = new Paint();
    private int cirqueColor;//圆圈颜色
    private int cirqueProgressColor;//圆圈进度颜色
    private int textColor;//字体颜色
    private float cirqueWidth;//圆圈宽度

    protected float textSize;//字体大小
    private int max;
    private int progress;
    /**
     * Cached by onMeasure; onDraw uses it for both axes, so the drawing fills a square of this
     * side and the height is not consulted.
     */
    private int width;

    public CirqueProgress(Context context) {
        this(context, null);
    }

    public CirqueProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirqueProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirqueProgress);

        // Fallbacks when the layout omits an attribute: gray ring, red arc, green text, max 100
        // and progress 30. Ring width and text size fall back to DensityUtil.dip2px of 10 and 20.
        cirqueColor = typedArray.getColor(R.styleable.CirqueProgress_cirqueRingColor, Color.GRAY);
        cirqueProgressColor = typedArray.getColor(R.styleable.CirqueProgress_cirqueProgressColor, Color.RED);
        textColor = typedArray.getColor(R.styleable.CirqueProgress_cirqueTextColor, Color.GREEN);
        cirqueWidth = typedArray.getDimension(R.styleable.CirqueProgress_cirqueRingWidth, DensityUtil.dip2px(10));
        textSize = typedArray.getDimension(R.styleable.CirqueProgress_cirqueTextSize, DensityUtil.dip2px(20));
        max = typedArray.getInteger(R.styleable.CirqueProgress_cirqueMax, 100);
        progress = typedArray.getInteger(R.styleable.CirqueProgress_cirqueProgress, 30);
        // Returns the TypedArray to the framework, so it must not be read after this point.
        typedArray.recycle();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        Log.e("MyTAG", "width=" + width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //圆
        int cx = width / 2;//圆心的x坐标
        int cy = width / 2;//圆心的y坐标

        // Pulls the radius in by half the stroke so the ring stays inside the width: a width of
        // 200 with a stroke of 20 gives radius 90, and the stroke spans 80 to 100 from the centre.
        float radius = width / 2 - cirqueWidth / 2;

        paint.setColor(cirqueColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cirqueWidth);
        canvas.drawCircle(cx, cy, radius, paint);

        //圆弧
        RectF rectF = new RectF(cirqueWidth / 2, cirqueWidth / 2, width - cirqueWidth / 2, width - cirqueWidth / 2);
        paint.setColor(cirqueProgressColor);
        // The oval is inset by half the stroke so the arc lies on the ring. Angle 180 starts at
        // the left, and the sweep is in whole degrees by integer division: progress 30 of max 100
        // gives 30*360/100 = 108. max must be non-zero here and in the percentage below.
        canvas.drawArc(rectF, 180, progress * 360 / max, false, paint);


        //文字
        String text = "" + progress * 100 / max;
        // text holds the integer percentage, so 30 of 100 gives "30".
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(0);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Centres the text on its measured bounds: x shifts left by half the width, and the
        // baseline drops by half the height so the glyphs straddle the centre line.
        int x = width / 2 - rect.width() / 2;
        int y = width / 2 + rect.height() / 2;
        canvas.drawText(text, x, y, paint);

        //文字
        String label = "今日步数";
        paint.setColor(getResources().getColor(R.color.gray));
        paint.setTextSize(DensityUtil.dip2px(16));
        paint.setStrokeWidth(0);
        Rect rect2 = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect2);
        int x2 = width / 2 - rect2.width() / 2;
        // Puts the label's baseline one label height above the centre, so it sits over the
        // percentage text.
        int y2 = width / 2 - rect2.height();
        canvas.drawText(label, x2, y2, paint);
    }
}

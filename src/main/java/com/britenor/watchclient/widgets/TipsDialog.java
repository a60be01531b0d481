/*
 * An overlay tip drawn inside an Activity instead of a Dialog window. The constructor inflates the
 * view once. show() adds it full-screen over the window's root view and spins the content text,
 * and dismiss() removes it again. The isShowing flag guards both calls, so a repeated show() or
 * dismiss() does nothing until the other has run. A tap anywhere on the overlay dismisses it.
 */
package com.britenor.watchclient.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britenor.watchclient.R;

import java.util.Random;

public class TipsDialog {
    private Activity activity;
    private View rootView;
    private boolean isShowing;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView confirmTextView;

    public TipsDialog(Activity activity) {
        this.activity = activity;
        this.isShowing = false;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_tips_dialog, null);
        confirmTextView = rootView.findViewById(R.id.view_tips_dialog_tv_confirm);
        cancelTextView = rootView.findViewById(R.id.view_tips_dialog_tv_cancel);
        contentTextView = rootView.findViewById(R.id.view_tips_dialog_tv_content);
    }

    public void show() {
        if (activity != null && !isShowing) {
            // Adding the view to the root of the decor view draws the overlay above the activity's
            // content.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            rootView.setLayoutParams(layoutParams);
            decorView.addView(rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // 0 to 720 degrees is two full turns over 2000 ms, pivoting on the view's centre (0.5
            // of its width and 0.5 of its height).
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 720F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(2000);
            contentTextView.startAnimation(rotateAnimation);
            isShowing = true;
        }
    }

    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            // The parent check covers the case where the view has already been detached by other
            // code, so removeView is not called on a null parent.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }
    }

    /**
     * nextInt's bound is exclusive, so alpha runs from 0 to 199 and each colour channel from 0 to
     * 239. A new Random is created on every call.
     */
    public int getRandomColor() {
        Random random = new Random();
        return Color.argb(random.nextInt(200), random.nextInt(240), random.nextInt(240), random.nextInt(240));
    }

    public boolean isShowing() {
        return isShowing;
    }
}

/*
 * A reusable title bar. The constructor inflates its layout straight into this RelativeLayout,
 * caches the child views, sets the bar colour and wires the left-image, right-image and right-text
 * areas to an OnTitleListener. Clicks are forwarded only while a listener is set. The listener can
 * be set at any time, because each click reads the field when it happens. The remaining methods
 * set text, images and visibility on the cached views, and two of them expose the right image and
 * text views for direct changes.
 */
package com.britenor.watchclient.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenor.watchclient.R;

public class MyTitle extends RelativeLayout {
    private ImageView iv_left, iv_right;
    private TextView tv_title, tv_right;
    private OnTitleListener onTitleListener;
    private LinearLayout ll_left_img;
    private RelativeLayout rl_right_img, rl_right_text, rl_title;

    /**
     * The chained constructors all end in the three-argument one, so inflation and wiring happen
     * whether the bar is created in code or from XML.
     */
    public MyTitle(Context context) {
        this(context, null);
    }

    public MyTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children to this view, so rootView is
        // this view itself.
        View rootView = View.inflate(getContext(), R.layout.title, this);
        rl_title = rootView.findViewById(R.id.rl_title);
        iv_left = rootView.findViewById(R.id.iv_left);
        iv_right = rootView.findViewById(R.id.iv_right);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_right = rootView.findViewById(R.id.tv_right);
        ll_left_img = rootView.findViewById(R.id.ll_left_img);
        rl_right_img = rootView.findViewById(R.id.rl_right_img);
        rl_right_text = rootView.findViewById(R.id.rl_right_text);
        if ("huamiwatch".equals("konka")) {
            rl_title.setBackgroundResource(R.color.title_color_konka);
        } else {
            rl_title.setBackgroundResource(R.color.title_color_zhishouhu);
        }
        // Listeners are attached only to areas that are enabled at inflation time. Enabling an
        // area later does not give it a click handler.
        if (ll_left_img.isEnabled()) {
            ll_left_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTitleListener != null) {
                        onTitleListener.onLeftImageListener();
                    }
                }
            });
        }
        if (rl_right_img.isEnabled()) {
            rl_right_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTitleListener != null) {
                        onTitleListener.onRightImageListener();
                    }
                }
            });
        }
        if (rl_right_text.isEnabled()) {
            rl_right_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTitleListener != null) {
                        onTitleListener.onRightTextListener();
                    }
                }
            });
        }
    }

    public void setTitle(String titleName) {
        tv_title.setText(titleName);
    }

    /**
     * Has the same effect as setRightTextView. Neither changes visibility, so call
     * setRightTextViewVisible as well if the layout hides the text.
     */
    public void setTextViewRight(String titleName) {
        tv_right.setText(titleName);
    }

    public void setRightTextViewVisible() {
        tv_right.setVisibility(VISIBLE);
    }

    public void setRightTextView(String text) {
        tv_right.setText(text);
    }

    public void setRightTextViewGone() {
        tv_right.setVisibility(GONE);
    }

    public void setLeftImage(int leftImage) {
        iv_left.setImageResource(leftImage);
    }

    public void setRightImage(int rightImage) {
        iv_right.setImageResource(rightImage);
    }

    public void setLeftImageVisible() {
        iv_left.setVisibility(VISIBLE);
    }

    public void setLeftImageGone() {
        iv_left.setVisibility(GONE);
    }

    public void setRightImageVisible() {
        iv_right.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the image's space in the bar, whereas setRightImageGone collapses it.
     */
    public void setRightImageInVisible() {
        iv_right.setVisibility(INVISIBLE);
    }

    public void setRightImageGone() {
        iv_right.setVisibility(GONE);
    }

    /**
     * Returns the live view, so changes made through it show in the bar at once.
     */
    public ImageView getRightImageView() {
        return iv_right;
    }

    public TextView getRightTextView() {
        return tv_right;
    }

    public void setOnTitleListener(OnTitleListener onTitleListener) {
        this.onTitleListener = onTitleListener;
    }

    public interface OnTitleListener {

        void onLeftImageListener();

        void onRightImageListener();

        void onRightTextListener();
    }
}

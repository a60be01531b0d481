/*
 * A confirm/cancel dialog whose cancellability the caller chooses. show() inflates the layout,
 * makes it the window content and binds the title, the message and both buttons. Each button calls
 * its OnSubmitListener method without dismissing the dialog. All the text and gravity setters act
 * on views looked up in show(), so they must be called after it; before it they throw a
 * NullPointerException.
 */
package com.britenor.watchclient.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britenor.watchclient.R;

public class MyNoticeDialog2 extends Dialog {
    private Context context;
    private OnSubmitListener listener;
    TextView tv_cancel, tv_confirm, tv_title, tv_content;

    public MyNoticeDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MyNoticeDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Unlike the other constructors, this one hides the title bar and applies the caller's
     * cancelable flag, which decides whether the back key closes the dialog.
     */
    public MyNoticeDialog2(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    @Override
    public void show() {

        // show() must run first so getWindow() has a live window to restyle. Each show re-inflates
        // the layout, so texts set before an earlier show are replaced by the layout's defaults.
        super.show();
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_notice2, null);
        window.setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelClick();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirmCLick();
                }
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setTopTitle(String title) {
        this.tv_title.setText(title);
    }

    public void setContent(String content) {
        this.tv_content.setText(content);
    }

    public void setCancelText(String cancel) {
        this.tv_cancel.setText(cancel);
    }

    public void setConfirmText(String confirm) {
        this.tv_confirm.setText(confirm);
    }

    /**
     * Gravity.CENTER centres the message on both axes. The next method centres it only vertically,
     * which leaves its horizontal alignment at the start edge.
     */
    public void setContentGravityCenter() {
        tv_content.setGravity(Gravity.CENTER);
    }

    public void setContentGravityCenterVertical() {
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
    }

    public interface OnSubmitListener {
        void confirmCLick();

        void cancelClick();
    }


}

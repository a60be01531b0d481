/*
 * Two-button dialog whose title, body and button texts are set by the caller. Each show() inflates
 * the layout into a transparent window and wires both buttons to an OnSubmitListener. The text and
 * gravity setters use views found in show(), so they only work after show() has run. The listener
 * can be set at any time because clicks read the field when they happen, and neither button
 * dismisses the dialog itself.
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

public class MyAppUpdateInfoDialog extends Dialog {

    private Context context;
    /**
     * Filled by each show() from a freshly inflated layout; they are null before the first show.
     */
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private OnSubmitListener listener;


    public MyAppUpdateInfoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    /**
     * Besides storing the context used to inflate the layout, this constructor hides the title and
     * blocks back-key and outside-touch cancelling.
     */
    public MyAppUpdateInfoDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    public MyAppUpdateInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // Clears the window's default background so that only the inflated layout is seen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A new view is inflated on every show, which replaces the content and rebinds the fields
        // and click handlers.
        View view = View.inflate(context, R.layout.dialog_appupdateinfo, null);
        dialogWindow.setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (listener != null)
                    listener.cancelClick();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.confirmCLick();
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setTopTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setCancelText(String cancel) {
        tv_cancel.setText(cancel);
    }

    public void setConfirmText(String confirm) {
        tv_confirm.setText(confirm);
    }

    /**
     * This and the next method overwrite the content gravity, so the later call wins.
     */
    public void setContentGravityCenter() {
        tv_content.setGravity(Gravity.CENTER);
    }

    public void setContentGravityCenterVertical() {
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
    }

    public interface OnSubmitListener {
        /**
         * 取消
         */
        void cancelClick();

        /**
         * 确定
         */
        void confirmCLick();
    }
}

/*
 * A non-cancellable notice dialog with a title, a message, a loading spinner and one confirm
 * button. show() inflates the layout, installs it as the window content and looks up the views, so
 * setTopTitle, setContent and setLoadingGone work only after show(). The confirm button forwards
 * to the OnSubmitListener and leaves dismissing to it.
 */
package com.britenor.watchclient.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class MyNoticeDialog extends Dialog {
    private Context context;
    private OnSubmitListener listener;
    TextView tv_confirm, tv_title, tv_content;
    MKLoader loading;

    public MyNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MyNoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Only this constructor removes the title bar and turns off cancelling. The other two keep the
     * theme's defaults.
     */
    public MyNoticeDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The transparent background means only the inflated layout's own drawing shows, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_notice, null);
        window.setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        loading=(MKLoader) view.findViewById(R.id.loading);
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

    public interface OnSubmitListener {
        void confirmCLick();
    }

    /**
     * GONE hides the spinner without keeping its space. loading is looked up in show(), so this
     * must be called after show().
     */
    public void setLoadingGone() {
        loading.setVisibility(View.GONE);
    }
}

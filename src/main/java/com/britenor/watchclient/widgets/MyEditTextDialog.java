/*
 * Single-field input dialog. show() inflates a title, an EditText and cancel and confirm buttons
 * into a transparent window, then forwards clicks to an OnSubmitListener, with confirm carrying
 * the field's current text. The title, text and hint setters use views bound in show(), so they
 * must be called after it. The dialog never dismisses itself.
 */
package com.britenor.watchclient.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.britenor.watchclient.R;

public class MyEditTextDialog extends Dialog {

    /**
     * Set only by the one-argument constructor, and show() inflates with this context.
     */
    private Context context;

    TextView tv_title, tv_cancel, tv_confirm;
    EditText et_content;
    private OnSubmitListener listener;


    public MyEditTextDialog(Context context, int theme) {
        super(context, theme);
    }


    public MyEditTextDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MyEditTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each show inflates a new layout, so text typed during an earlier show is not kept.
        View view = View.inflate(context, R.layout.dialog_edittext, null);
        dialogWindow.setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        et_content = view.findViewById(R.id.et_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.cancelClick();

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever is typed, possibly an empty string, with no trimming or
                // checking.
                if (listener != null)
                    listener.confirmCLick(et_content.getText().toString());

            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setTopTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Replaces any text already typed.
     */
    public void setEditTextContent(String content) {
        et_content.setText(content);
    }

    public void setEditTextContentHint(String hint) {
        et_content.setHint(hint);
    }

    public interface OnSubmitListener {
        /**
         * 点击确定
         */
        void confirmCLick(String content);

        /**
         * 取消
         */
        void cancelClick();
    }
}

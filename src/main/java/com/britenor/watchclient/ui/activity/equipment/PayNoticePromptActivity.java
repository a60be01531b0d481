/*
 * Shows a scrollable notice and lets the user either abort or continue. Both choices store the
 * checked state of the checkbox under the preference key shownotice and then close the screen.
 * Only continue opens VideoChargePreviewActivity, with the boolean extra fromnotice set to true.
 * Views are bound in onCreate before setListeners runs, because the listeners read those fields.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.widgets.MyTitle;

public class PayNoticePromptActivity extends BaseActivity {

    @BindView(R.id.btn_abort_pay)
    Button btnStopPay;
    @BindView(R.id.btn_continue_pay)
    Button btnContinuePay;
    @BindView(R.id.check_donot_prompt)
    CheckBox cbDonotPromptAgain;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tv_notice_content)
    TextView promptContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_notice_prompt_layout);
        // The @BindView fields stay null until this call, so it must come before any use of them
        // below.
        ButterKnife.bind(this);
        myTitle.setTitle("充值须知");
        myTitle.setLeftImageVisible();

        // The string resource holds HTML, and Html.fromHtml turns it into styled text for the
        // TextView.
        promptContent.setText(Html.fromHtml(getResources().getString(R.string.pay_notice_text)));
        // ScrollingMovementMethod lets this plain TextView scroll long notice text. Turning off
        // fading keeps the scrollbar visible, which shows that more text follows.
        promptContent.setMovementMethod(new ScrollingMovementMethod());
        promptContent.setScrollbarFadingEnabled(false);

        setListeners();
    }

    private void setListeners(){
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                // The back arrow closes the notice without saving the checkbox state, unlike both
                // buttons.
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });

        //  各种点击监听
        btnStopPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw checked state is saved, so a ticked box stores true. It is written
                // before finish, so the choice is kept even when the user aborts.
                SharedPreferencesUtil.putValue(MyApplication.context, "shownotice", cbDonotPromptAgain.isChecked());
                finish();
            }
        });

        btnContinuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.putValue(MyApplication.context, "shownotice", cbDonotPromptAgain.isChecked());
                // The extra tells the preview screen that it was opened from this notice.
                Intent intent = new Intent(PayNoticePromptActivity.this, VideoChargePreviewActivity.class);
                intent.putExtra("fromnotice", true);
                ActivityChangeUtil.startActivity(PayNoticePromptActivity.this, intent);
                // Finishing after the next screen starts removes the notice from the back stack,
                // so pressing back in the preview does not return here.
                finish();
            }
        });
    }

}

/*
 * Shows a recharge menu whose only wired entry, the video chat row, opens
 * RemainderMinutesActivity. The title's back arrow closes the screen. Views are bound in onCreate
 * before setListeners attaches the handlers.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.widgets.MyTitle;

public class RechargeActivity extends AppCompatActivity {

    @BindView(R.id.ll_videochat)
    LinearLayout llVideochat;
    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must come before setListeners, which uses the bound fields.
        ButterKnife.bind(this);

        myTitle.setTitle("充值");
        myTitle.setLeftImageVisible();

        setListeners();
    }

    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });
        
        llVideochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the notice screen, this screen does not finish here, so pressing back in
                // the minutes screen returns to this menu.
                Intent intent = new Intent(RechargeActivity.this, RemainderMinutesActivity.class);
                ActivityChangeUtil.startActivity(RechargeActivity.this, intent);
            }
        });
    }

}

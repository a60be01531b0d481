/*
 * Displays the selected device's type, software version and IMEI. All three are copied once in
 * onCreate from static fields on MyApplication. Because they are read only when the screen is
 * created, later changes to those fields show up only when the activity is opened again.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * 关于设备
 */

public class AboutEquipmentActivity extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.rl_imei)
    RelativeLayout rlImei;
    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_equpment);
        ButterKnife.bind(this);
        myTitle.setLeftImageVisible();
        myTitle.setTitle("关于设备");

        // These are plain text copies, not live bindings. If a field is null, TextView shows an
        // empty row.
        tvType.setText(MyApplication.equipmentType);
        tvVersion.setText(MyApplication.softVersion);
        tvImei.setText(MyApplication.currentImei);

        setListeners();
    }
    /**
     * Only the back arrow has behaviour: it finishes this activity. The right-side callbacks are
     * empty because no right-side control is made visible.
     */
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
    }
}

/*
 * Password page for one Wi‑Fi network. It reads "wifiName" and "clickPosition" from the starting
 * intent and shows the name as the title. On Save it returns the trimmed password and the same
 * position to the caller as a RESULT_OK result.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * 设置Wifi设置设置页面
 */
public class WifiSettingSetActivity extends BaseActivity {


    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.iv_password_icon)
    ImageView ivPasswordIcon;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_save)
    Button btnSave;
    private String wifiName;
    /**
     * Not used on this page; it is only returned with the result so the caller can find the row.
     */
    private int clickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting_set);
        ButterKnife.bind(this);
        wifiName = getIntent().getStringExtra("wifiName");
        clickPosition = getIntent().getIntExtra("clickPosition",0);
        myTitle.setTitle(wifiName);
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


    }

    private void save() {
        // Blank or whitespace‑only input is rejected with a toast and the page stays open. The
        // returned value is the trimmed text, so "  abc " becomes "abc".
        if(etPassword.getText().toString().trim().equals("")){
            ToastUtil.getShortToast(this,"wifi密码不能为空");
        }else {
            Intent intent=new Intent();
            intent.putExtra("password",etPassword.getText().toString().trim());
            intent.putExtra("clickPosition",clickPosition);
            // 设置结果，并进行传送
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }


    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        // Only btn_save is bound, so this switch has a single case.
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
        }
    }


    @Override
    public void finish() {
        // The back arrow and a successful save both close through this override, which first hides
        // the soft keyboard if it is showing for MyApplication.currentActivity.
        if(KeybordUtil.isSoftInputShow(MyApplication.currentActivity)){
            KeybordUtil.hideSoftInput(this);
        }
        super.finish();

    }
}

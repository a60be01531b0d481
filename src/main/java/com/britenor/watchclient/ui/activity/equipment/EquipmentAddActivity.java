/*
 * Takes a typed watch serial and asks the presenter to check it for the login user. On a
 * successful check it hands the serial and the returned code to BindRelationshipActivity, then
 * closes. A check failure is shown as a toast and keeps the screen open. The add callbacks only
 * hide the spinner and toast the text.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.EquipmentAddPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IEquipmentAddView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 手动输入设备序列号，检查后和扫码一样进入关系选择
 */
public class EquipmentAddActivity extends BaseMvpActivity<IEquipmentAddView, EquipmentAddPresenter> implements IEquipmentAddView {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_imei)
    EditText etImei;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Serial captured at confirm time, so the value forwarded on success is the same one that was
     * checked.
     */
    private String imei = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_add);
        ButterKnife.bind(this);
        myTitle.setTitle("添加设备");
        myTitle.setLeftImageVisible();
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

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        // The serial is trimmed but not validated here, so an empty serial is sent to the check as
        // is.
        imei = etImei.getText().toString().trim();
        getPresenter().check(simpleName, imei, MyApplication.loginUserName);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultCheckSuccess(String result) {
        loading.setVisibility(View.GONE);
        // Same as MyScanActivity: "0" is a normal add, "26" needs the administrator's approval.
        Intent intent = new Intent(this, BindRelationshipActivity.class);
        intent.putExtra("imei", imei);
        // The result text is parsed as an integer and passed on as "error_no", for the next screen
        // to choose its path.
        intent.putExtra("error_no", Integer.parseInt(result));
        ActivityChangeUtil.startActivity(this, intent);
        // Finishing removes this screen from the back stack, so pressing back on the relation
        // screen skips it.
        finish();
    }

    @Override
    public void resultCheckFailure(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, result);
    }

    @Override
    public void resultAddSuccess(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, result);
    }

    @Override
    public void resultAddFailure(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, result);
    }

    @Override
    protected EquipmentAddPresenter createPresenter() {
        return new EquipmentAddPresenter();
    }
}

/*
 * Collects the child's profile for a watch whose imei and relation arrive as extras from the
 * previous step, and sends it with the login user to the presenter's addEquipment. The confirm
 * button builds the request from the form, and the presenter answers through resultAddSuccess or
 * resultAddFailure. On success the new imei is written both to MyApplication.currentImei and to
 * shared preferences. Then the main screen is opened with CLEAR_TOP and this screen closes.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentAdd;
import com.britenor.watchclient.presenter.equipment.EquipmentAdd2Presenter;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IEquipmentAdd2View;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 添加设备第二步：填写宝贝资料，成为设备管理员，并设为当前设备
 */
public class EquipmentAdd2Activity extends BaseMvpActivity<IEquipmentAdd2View, EquipmentAdd2Presenter> implements IEquipmentAdd2View {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Watch serial from the "imei" extra. It is sent with the profile and stored as the current
     * watch on success.
     */
    private String imei;
    /**
     * Relation label chosen in the previous step, forwarded unchanged to the presenter.
     */
    private String relation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_add2);
        ButterKnife.bind(this);
        myTitle.setTitle("宝贝资料");
        myTitle.setLeftImageVisible();
        imei = getIntent().getStringExtra("imei");
        relation = getIntent().getStringExtra("relation");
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
        // Gender is sent as the boy or girl label, or as empty when neither button is checked.
        String gender = rbBoy.isChecked() ? "男" : rbGirl.isChecked() ? "女" : "";
        // The model cuts the last two characters, the unit, off height and weight.
        String height = etHeight.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        // An empty height or weight stays empty. Otherwise a unit is appended, for example "120"
        // becomes "120cm".
        getPresenter().addEquipment(simpleName, imei, MyApplication.loginUserName, etNickname.getText().toString().trim(),
                gender, etBirthday.getText().toString().trim(), "".equals(height) ? "" : height + "cm",
                "".equals(weight) ? "" : weight + "kg", etPhone.getText().toString().trim(), relation);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultAddSuccess(EquipmentAdd equipmentAdd) {
        loading.setVisibility(View.GONE);
        // The server makes the new watch the current one; the app follows.
        String nickname = etNickname.getText().toString().trim();
        // Memory and preferences are both updated so the choice holds after the app restarts.
        MyApplication.currentImei = imei;
        SharedPreferencesUtil.putValue(this, "currentIMEI", imei);
        // When no nickname was typed, the phone number becomes the stored label.
        SharedPreferencesUtil.putValue(this, "currentEquipmentNickName", "".equals(nickname) ? etPhone.getText().toString().trim() : nickname);
        ToastUtil.getShortToast(this, "添加设备成功");
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes every screen above it, such as
        // the earlier add steps.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityChangeUtil.startActivity(this, intent);
        finish();
    }

    @Override
    public void resultAddFailure(String result) {
        loading.setVisibility(View.GONE);
        // A failure keeps the form filled, so the user can correct it and confirm again.
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected EquipmentAdd2Presenter createPresenter() {
        return new EquipmentAdd2Presenter();
    }
}

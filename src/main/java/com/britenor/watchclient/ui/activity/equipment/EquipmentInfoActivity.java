/*
 * Loads one watch's profile for the login user on start and lets the user edit it, pick a new head
 * photo and change the relation. Saving sends all fields together. The photo picker (request 1)
 * and the relationship screen (request 2) report back through onActivityResult, which sets
 * headPath and the relation text that save() later reads. The presenter answers each of its three
 * requests (load, save, set current) through a success and failure callback pair. A successful
 * save or set-current also rewrites the stored nickname when this watch is, or becomes, the
 * current one.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentCurrentReturn;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentUpdateReturn;
import com.britenor.watchclient.presenter.equipment.EquipmentInfoPresneter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.glideOption.MyOption;
import com.britenor.watchclient.view.equipment.IEquipmentInfoView;
import com.britenor.watchclient.widgets.MyTitle;
import com.bumptech.glide.Glide;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 设备资料：查看和修改宝贝资料、头像和关系，设为当前设备。extra "imei"
 */
public class EquipmentInfoActivity extends BaseMvpActivity<IEquipmentInfoView, EquipmentInfoPresneter> implements IEquipmentInfoView {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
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
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Watch serial from the "imei" extra, used by all three requests.
     */
    private String imei;
    /**
     * Local path of a newly picked head photo, uploaded with the next save; "" for none.
     */
    private String headPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_info);
        ButterKnife.bind(this);
        myTitle.setTitle("设备资料");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("保存");
        imei = getIntent().getStringExtra("imei");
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
                save();
            }
        });
        // The spinner is shown here for the first load, and the info callbacks hide it.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getEquipmentInfo(simpleName, imei, MyApplication.loginUserName);
    }

    @OnClick({R.id.iv_head, R.id.ll_relation, R.id.btn_setCurrent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Request code 1 marks the photo pick in onActivityResult.
                ActivityChangeUtil.startActivityForResult(this, new BGAPhotoPickerActivity.IntentBuilder(this).build(), 1);
                break;
            case R.id.ll_relation:
                Intent intent = new Intent(this, RelationshipActivity.class);
                // Passes the shown relation text to the relationship screen. Request code 2 routes
                // its answer back.
                intent.putExtra("relationship", tvRelation.getText().toString());
                ActivityChangeUtil.startActivityForResult(this, intent, 2);
                break;
            case R.id.btn_setCurrent:
                // Only the imei and user are sent. On success the nickname field is read again for
                // the stored label.
                getPresenter().changeCurrentEquipment(simpleName, imei, MyApplication.loginUserName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves headPath and the relation as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Takes the first selected photo as a local path and previews it at once. It is
            // uploaded only on the next save.
            headPath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            Glide.with(this).load(headPath).apply(MyOption.getOption(R.drawable.head)).into(ivHead);
        } else if (requestCode == 2) {
            // The relationship screen returns its choice in "result_relation".
            tvRelation.setText(data.getStringExtra("result_relation"));
        }
    }

    private void save() {
        // Height and weight get units appended unless empty, the same format as the add flow. The
        // relation is sent as shown, and headPath is "" when no new photo was picked.
        String height = etHeight.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        getPresenter().changeEquipmentInfo(simpleName, MyApplication.loginUserName, imei, etPhone.getText().toString().trim(),
                etNickname.getText().toString().trim(), rbBoy.isChecked() ? "男" : rbGirl.isChecked() ? "女" : "",
                etBirthday.getText().toString().trim(), "".equals(height) ? "" : height + "cm",
                "".equals(weight) ? "" : weight + "kg", tvRelation.getText().toString(), headPath);
    }

    private void showHead(String head) {
        // Server head paths are relative and get the API host prefixed. An empty path leaves the
        // current image in place, such as a picked preview.
        if (!TextUtils.isEmpty(head)) {
            Glide.with(this).load("http://api.example:8000" + head).apply(MyOption.getOption(R.drawable.head)).into(ivHead);
        }
    }

    private void snackbar(String text) {
        SnackbarUtils.Short(myTitle, text).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultEuipmentInfoSuccess(EquipmentInfo equipmentInfo) {
        loading.setVisibility(View.GONE);
        // Fills the form from the server response. These values are what the next save sends back
        // unless the user edits them.
        etNickname.setText(equipmentInfo.getNickname());
        // Stored as "1" (boy) or "2" (girl).
        rbBoy.setChecked("1".equals(equipmentInfo.getGender()));
        rbGirl.setChecked("2".equals(equipmentInfo.getGender()));
        etBirthday.setText(equipmentInfo.getBirthday());
        etHeight.setText(equipmentInfo.getHeight());
        etWeight.setText(equipmentInfo.getWeight());
        etPhone.setText(equipmentInfo.getPhone());
        tvRelation.setText(equipmentInfo.getRelation());
        showHead(equipmentInfo.getHead());
    }

    @Override
    public void resultEuipmentInfoFailure(String result) {
        loading.setVisibility(View.GONE);
        snackbar(result);
    }

    @Override
    public void resultChangeEuipmentInfoSuccess(EquipmentUpdateReturn equipmentUpdateReturn) {
        loading.setVisibility(View.GONE);
        // Clearing headPath stops the same photo from being uploaded again on the next save. The
        // returned head then replaces the preview when it is non-empty.
        headPath = "";
        showHead(equipmentUpdateReturn.getHead());
        // The stored nickname is only refreshed when this watch is the current one, so the saved
        // label follows the current watch's profile.
        if (imei.equals(MyApplication.currentImei)) {
            SharedPreferencesUtil.putValue(this, "currentEquipmentNickName", etNickname.getText().toString().trim());
        }
        snackbar("修改信息成功");
    }

    @Override
    public void resultChangeEuipmentInfoFailure(String result) {
        loading.setVisibility(View.GONE);
        snackbar(result);
    }

    @Override
    public void resultSetCurrentEuipmentSuccess(EquipmentCurrentReturn equipmentCurrentReturn) {
        loading.setVisibility(View.GONE);
        // The current watch is kept both in memory and in preferences, with the nickname field's
        // text as its label.
        MyApplication.currentImei = imei;
        SharedPreferencesUtil.putValue(this, "currentIMEI", imei);
        SharedPreferencesUtil.putValue(this, "currentEquipmentNickName", etNickname.getText().toString().trim());
        snackbar("已设为当前设备");
    }

    @Override
    public void resultSetCurrentEuipmentFailure(String result) {
        loading.setVisibility(View.GONE);
        snackbar(result);
    }

    @Override
    protected EquipmentInfoPresneter createPresenter() {
        return new EquipmentInfoPresneter();
    }
}

/*
 * Builds one contact from the two text fields and sends the caller's list with it appended,
 * through ContactAddPresenter. The list comes from the intent in onCreate and is never changed
 * itself; each save builds a new list from it. On success the activity returns RESULT_OK so that
 * ContactActivity reloads.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.presenter.equipment.ContactAddPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IContactAddView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人: sends the list of extra "list" with the new contact at its end; answers RESULT_OK.
 */
public class ContactAddActivity extends BaseMvpActivity<IContactAddView, ContactAddPresenter> implements IContactAddView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.loading)
    MKLoader loading;
    private ArrayList<Contact.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        ButterKnife.bind(this);
        myTitle.setTitle("添加联系人");
        myTitle.setLeftImageVisible();
        // Read once here; save() relies on it being set before any tap.
        list = (ArrayList<Contact.DataBean>) getIntent().getSerializableExtra("list");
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

    @OnClick(R.id.btn_save)
    public void save() {
        // Both values are trimmed, so input of only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Both fields are required; nothing is sent if either is empty.
        if ("".equals(name) || "".equals(phone)) {
            ToastUtil.getShortToast(this, "请填写姓名和号码");
            return;
        }
        Contact.DataBean contact = new Contact.DataBean();
        contact.setName(name);
        contact.setPhone(phone);
        // A fresh copy each time keeps list as received, so a second tap after a failure does not
        // stack entries. For example, two stored contacts plus the new one always send three.
        List<Contact.DataBean> newList = new ArrayList<>(list);
        newList.add(contact);
        getPresenter().addContact(simpleName, MyApplication.currentImei, newList);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultAddContactSuccess(Equipment equipment) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, "添加联系人成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void resultAddContactFail(String response) {
        loading.setVisibility(View.GONE);
        // The page stays open with the fields still filled, so saving can be tried again.
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected ContactAddPresenter createPresenter() {
        return new ContactAddPresenter();
    }
}

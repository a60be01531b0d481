/*
 * Changes or deletes one contact of the list passed in the intent, then sends the resulting whole
 * list through ContactUpdatePresenter. onCreate fills the fields from the element at position.
 * onViewClicked works on a fresh copy of the list. For delete, it removes that element; for save,
 * it replaces it with a new contact built from the fields. Change and delete have separate
 * callbacks that meet in done and fail. Both paths therefore end the same way: RESULT_OK and
 * finish, or a snackbar while the page stays open.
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
import com.britenor.watchclient.presenter.equipment.ContactUpdatePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IContactUpdateView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改联系人: changes or deletes the contact at "position" of "list", sends the whole list and
 * answers RESULT_OK.
 */
public class ContactUpdateActivity extends BaseMvpActivity<IContactUpdateView, ContactUpdatePresenter> implements IContactUpdateView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.loading)
    MKLoader loading;
    private ArrayList<Contact.DataBean> list;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        ButterKnife.bind(this);
        myTitle.setTitle("修改联系人");
        myTitle.setLeftImageVisible();
        // The edit layout is shared with the add screen; only here is the delete button shown.
        btnDelete.setVisibility(View.VISIBLE);
        list = (ArrayList<Contact.DataBean>) getIntent().getSerializableExtra("list");
        // A missing position falls back to 0, the first contact.
        position = getIntent().getIntExtra("position", 0);
        etName.setText(list.get(position).getName());
        etPhone.setText(list.get(position).getPhone());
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

    @OnClick({R.id.btn_save, R.id.btn_delete})
    public void onViewClicked(View view) {
        // A copy is built on each tap so list stays as received. For example, deleting position 1
        // of [A, B, C] sends [A, C], while list still holds all three.
        List<Contact.DataBean> newList = new ArrayList<>(list);
        if (view.getId() == R.id.btn_delete) {
            // position is an int, so this removes by index.
            newList.remove(position);
            // Delete sends at once, without reading or checking the text fields.
            getPresenter().deleteContact(simpleName, MyApplication.currentImei, newList);
            return;
        }
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Saving requires both fields to be non-empty after trimming.
        if ("".equals(name) || "".equals(phone)) {
            ToastUtil.getShortToast(this, "请填写姓名和号码");
            return;
        }
        Contact.DataBean contact = new Contact.DataBean();
        contact.setName(name);
        contact.setPhone(phone);
        // The new object carries only name and phone. It goes in at the same index, so the order
        // of the contacts is kept.
        newList.set(position, contact);
        getPresenter().updateContact(simpleName, MyApplication.currentImei, newList);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultChangeContactSuccess(Equipment equipment) {
        done("修改联系人成功");
    }

    @Override
    public void resultChangeContactFail(String response) {
        fail(response);
    }

    @Override
    public void resultDeleteContactSuccess(Equipment equipment) {
        done("删除联系人成功");
    }

    @Override
    public void resultDeleteContactFail(String response) {
        fail(response);
    }

    /**
     * Shared end of a successful change or delete. RESULT_OK makes ContactActivity reload.
     */
    private void done(String text) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, text);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shared end of a failed change or delete. The page stays open with its fields, so the action
     * can be tried again.
     */
    private void fail(String response) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected ContactUpdatePresenter createPresenter() {
        return new ContactUpdatePresenter();
    }
}

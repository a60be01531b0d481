/*
 * Edits the current watch's three SOS numbers. load asks the presenter for the saved list,
 * resultGetSOSPhoneSuccess fills the three fields in order, and save sends all three back as one
 * list. A LoadingStateWidget attached to the content area switches between the normal,
 * network-error and empty views, and its retry runs load again. Save results appear in snackbars,
 * and a failed save offers a retry that builds the list again from the fields.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.SOSPhone;
import com.britenor.watchclient.presenter.equipment.SOSPhonePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.ISOSPhoneView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * SOS号码: 三个号码, 整个列表一起保存
 */
public class SOSPhoneActivity extends BaseMvpActivity<ISOSPhoneView, SOSPhonePresenter> implements ISOSPhoneView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * The order of these ids sets the order of the numbers, both when filling and when sending:
     * index 0 is the first number.
     */
    @BindViews({R.id.et_phone1, R.id.et_phone2, R.id.et_phone3})
    List<EditText> etPhones;
    LoadingStateWidget state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_phone);
        ButterKnife.bind(this);
        myTitle.setTitle("SOS号码");
        myTitle.setLeftImageVisible();
        state = new LoadingStateWidget();
        // The widget is attached before the first load, so a load failure can switch the content
        // area to an error view.
        state.Attach(llContent);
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
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                load();
            }
        });
        load();
    }

    private void load() {
        loading.setVisibility(View.VISIBLE);
        getPresenter().getSOSPhone(simpleName, MyApplication.currentImei);
    }

    @OnClick(R.id.btn_save)
    public void save() {
        if (KeybordUtil.isSoftInputShow(this)) {
            KeybordUtil.hideSoftInput(this);
        }
        // Every field adds an entry, even when it is empty, so the list always holds three items
        // in field order. A blank field is sent as an empty phone number, not left out.
        List<SOSPhone.DataBean> list = new ArrayList<SOSPhone.DataBean>();
        for (EditText et : etPhones) {
            SOSPhone.DataBean dataBean = new SOSPhone.DataBean();
            dataBean.setPhone(et.getText().toString().trim());
            list.add(dataBean);
        }
        getPresenter().settingSOSPhone(simpleName, MyApplication.currentImei, list);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSettingSOSPhoneSuccess(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void resultSettingSOSPhoneFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry calls save again, which reads the fields fresh, so any edits
                        // made after the failure are included.
                        save();
                    }
                }).show();
    }

    @Override
    public void resultGetSOSPhoneSuccess(SOSPhone sosPhone) {
        loading.setVisibility(View.GONE);
        List<SOSPhone.DataBean> data = sosPhone.getData();
        for (int i = 0; i < etPhones.size(); i++) {
            // Fields past the end of the returned list are cleared, and all three are cleared when
            // data is null. For example, two returned numbers fill the first two fields and empty
            // the third. Entries beyond the third are ignored.
            etPhones.get(i).setText(data != null && i < data.size() ? data.get(i).getPhone() : "");
        }
        state.normalState();
    }

    @Override
    public void resultGetSOSPhoneFail(String result) {
        loading.setVisibility(View.GONE);
        // Only the message text picks the error view: a message containing "网络" shows the network
        // view, and any other message shows the empty view.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    protected SOSPhonePresenter createPresenter() {
        return new SOSPhonePresenter();
    }
}

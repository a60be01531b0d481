/*
 * Loads and saves the watch's allow-network-upload flag. On start it loads the current value, with
 * the save button disabled and a LoadingStateWidget over the content. A successful load sets the
 * switch and enables saving. A failed one shows a network or empty state whose retry loads again.
 * Saving sends the switch state and reports the reply in a snackbar, with a retry action on
 * failure.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Allnetworkuplaod;
import com.britenor.watchclient.presenter.equipment.AlllownetworkuploadPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IAllownetworkuploadView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

/**
 * 允许网络上传
 */
public class AllownetworkuploadActivity extends BaseMvpActivity<IAllownetworkuploadView, AlllownetworkuploadPresenter> implements IAllownetworkuploadView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.sw_upload)
    Switch swUpload;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    MKLoader loading;
    LoadingStateWidget state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allownetworkupload);
        ButterKnife.bind(this);
        myTitle.setTitle("允许网络上传");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextView("保存");
        myTitle.setRightTextViewVisible();
        // Saving stays disabled until the current value has loaded, so the switch's default is
        // never sent as the user's choice.
        myTitle.getRightTextView().setEnabled(false);
        state = new LoadingStateWidget();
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
                // The listener checks the enabled flag itself, so a tap before a successful load
                // does nothing.
                if (myTitle.getRightTextView().isEnabled()) {
                    save();
                }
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
        // Both load and save show the loader, and each result callback hides it again.
        getPresenter().getAllownetworkupload(simpleName, MyApplication.currentImei);
    }

    private void save() {
        requestLoading();
        // The value sent is the switch's state at the moment of saving. A retry from the failure
        // snackbar reads it again.
        getPresenter().setAllownetworkupload(simpleName, MyApplication.currentImei, swUpload.isChecked());
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSetAllownetworkuploadSuccess(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void resultSetAllownetworkuploadFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                }).show();
    }

    @Override
    public void resultGetAllownetworkuploadSuccess(Allnetworkuplaod allnetworkuplaod) {
        loading.setVisibility(View.GONE);
        swUpload.setChecked(allnetworkuplaod.isAllowupload());
        myTitle.getRightTextView().setEnabled(true);
        // Returns the state widget to its normal view after a successful load.
        state.normalState();
    }

    @Override
    public void resultGetAllownetworkuploadFail(String result) {
        loading.setVisibility(View.GONE);
        // Saving is disabled again after a failed load, so a value that never loaded cannot be
        // sent.
        myTitle.getRightTextView().setEnabled(false);
        // The failure text picks the screen. A message containing "网络" (network) shows the network
        // state, and any other message shows the empty state. Retry from either one calls load.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    protected AlllownetworkuploadPresenter createPresenter() {
        return new AlllownetworkuploadPresenter();
    }
}

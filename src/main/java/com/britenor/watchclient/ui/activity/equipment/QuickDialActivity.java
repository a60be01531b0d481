/*
 * Loads and edits three quick-dial phone numbers for the device in MyApplication.currentImei. It
 * does this through a QuickDialPresenter, which reports back through the IQuickDialView callbacks.
 * onCreate binds the views, attaches a LoadingStateWidget to the content layout and starts the
 * first fetch. Pull-to-refresh and the widget's retry both repeat that same fetch. Save sends the
 * three trimmed fields, and each result callback hides the loader and then shows the numbers, a
 * content state or a snackbar.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Quickdial;
import com.britenor.watchclient.presenter.equipment.QuickDialPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IQuickDialView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

public class QuickDialActivity extends BaseMvpActivity<IQuickDialView, QuickDialPresenter> implements IQuickDialView {

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_phone1)
    EditText etPhone1;
    @BindView(R.id.et_phone2)
    EditText etPhone2;
    @BindView(R.id.et_phone3)
    EditText etPhone3;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Switches the content area between the normal, empty and network-error views. It is created
     * in onCreate, not bound from the layout.
     */
    LoadingStateWidget state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_dial);
        ButterKnife.bind(this);
        myTitle.setTitle("快捷拨号");
        myTitle.setLeftImageVisible();
        // The title's right text is disabled, so the title offers no action there.
        myTitle.getRightTextView().setEnabled(false);

        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        // The state widget must be attached before setListeners runs, because setListeners
        // registers the retry listener on it.
        state.Attach(llContent );

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setListeners();
        // The loader is shown before the first fetch, and every result callback hides it again.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getQuickDial(simpleName, MyApplication.currentImei);
    }

    private void setListeners(){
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
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the initial fetch. Both get callbacks stop the spinner, so it
                // ends whether the fetch succeeds or fails.
                getPresenter().getQuickDial(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getQuickDial(simpleName, MyApplication.currentImei);
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        // The keyboard is hidden only when it is showing, and before the request is sent.
        if (KeybordUtil.isSoftInputShow(this)) {
            KeybordUtil.hideSoftInput(this);
        }
        // The numbers are only trimmed here, with no format check, so an empty field is sent as an
        // empty string.
        getPresenter().settingQuickDial(simpleName, MyApplication.currentImei,
                etPhone1.getText().toString().trim(),
                etPhone2.getText().toString().trim(),
                etPhone3.getText().toString().trim());
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetQuickDialSuccess(Quickdial quickdial) {
        // The spinner and the loader are stopped whatever data came back.
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // A null result shows the empty state and leaves the fields holding their previous text.
        if (quickdial != null) {
            etPhone1.setText(quickdial.getData().getPhone1());
            etPhone2.setText(quickdial.getData().getPhone2());
            etPhone3.setText(quickdial.getData().getPhone3());
            state.normalState();
            // Places the cursor after the trimmed first number. For example, the number 110 puts
            // the cursor at position 3.
            etPhone1.setSelection(etPhone1.getText().toString().trim().length());
        }
        else{
            state.emptyState();
        }
        // This check runs after both branches, so the hint that no quick numbers are set also
        // shows when the result was null and the fields were still empty.
        if ("".equals(etPhone1.getText().toString()) && "".equals(etPhone2.getText().toString()) && "".equals(etPhone3.getText().toString())) {
            SnackbarUtils.Short(myTitle, "暂未设置快捷号码")
                    .backColor(getResources().getColor(R.color.colorPrimary))
                    .show();
        }
    }

    @Override
    public void resultGetQuickDialFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // A failure message that contains the Chinese word for network selects the network-error
        // state. Any other message shows the empty state.
        if(result.contains("网络")){
            state.networkState();
        }
        else{
            state.emptyState();
        }

    }

    @Override
    public void resultSettingQuickDialSuccess(String result) {
        // Unlike the get callbacks, this one does not touch the swipe spinner. Only the loader is
        // hidden.
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    @Override
    public void resultSettingQuickDialFail(String result) {
        loading.setVisibility(View.GONE);
        // Failures use a longer snackbar with a retry action. Retry calls save again, so it sends
        // the current field text rather than the values that failed.
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                })
                .show();
    }

    @Override
    protected QuickDialPresenter createPresenter() {
        // Returns a new presenter on each call.
        return new QuickDialPresenter();
    }
}

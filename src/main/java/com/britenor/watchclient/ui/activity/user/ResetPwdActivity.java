/*
 * Sends a new password and verification code to ResetPwdPresenter for the account whose name
 * arrives in the launching intent; the screen has no username field of its own. requestLoading
 * shows the spinner, and both result callbacks hide it. Success closes the screen, while failure
 * leaves the inputs for a retry.
 */
package com.britenor.watchclient.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.presenter.user.ResetPwdPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.user.IResetPwdView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 重置密码: 用收到的验证码为extra "username" 的账号设置新密码, 成功后回到登录.
 */
public class ResetPwdActivity extends BaseMvpActivity<IResetPwdView, ResetPwdPresenter> implements IResetPwdView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        myTitle.setTitle("重置密码");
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

    @OnClick({R.id.btn_reset})
    public void onViewClicked(View view) {
        // The username is read from the intent on every click, so if the launcher put no
        // "username" extra, null is passed through to the presenter. Password and code are trimmed
        // and passed in that order.
        getPresenter().resetPwd(simpleName, getIntent().getStringExtra("username"), etPassword.getText().toString().trim(),
                etCode.getText().toString().trim());
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultResetPwdSuccess(String msg) {
        // A toast is used rather than a snackbar because finish() immediately follows and this
        // screen's views go away with it.
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, msg);
        finish();
    }

    @Override
    public void resultResetPwdFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter();
    }
}

/*
 * Signs a user in through LoginPresenter and opens MainActivity on success; two text links lead to
 * registration and password recovery. On success it stores a login flag and the user name in
 * shared preferences and sets MyApplication.loginUserName. The stored name prefills the username
 * field the next time this screen opens. requestLoading shows the spinner and both result
 * callbacks hide it.
 */
package com.britenor.watchclient.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.presenter.user.LoginPresenter;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.user.ILoginView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 登录: a stored login opens the main screen from the welcome screen next time.
 */
public class LoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        myTitle.setTitle("登录");
        // Prefills the name from the last successful login; on first use the field is empty,
        // because the default value is an empty string.
        etUsername.setText(SharedPreferencesUtil.getValue(this, "loginUserName", ""));
    }

    @OnClick({R.id.btn_login, R.id.tv_regist, R.id.tv_forgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden first, so it does not cover the spinner or a failure
                // snackbar.
                if (KeybordUtil.isSoftInputShow(this)) {
                    KeybordUtil.hideSoftInput(this);
                }
                // Both fields are trimmed, so any leading or trailing spaces in the password are
                // dropped before sending.
                getPresenter().login(simpleName, etUsername.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.tv_regist:
                ActivityChangeUtil.startActivity(this, new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_forgetPwd:
                ActivityChangeUtil.startActivity(this, new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSuccess(User user) {
        loading.setVisibility(View.GONE);
        // The name comes from the field, not from the returned User, which is not read.
        String username = etUsername.getText().toString().trim();
        // isLogin is set to true here; nothing on this screen sets it back to false.
        SharedPreferencesUtil.putValue(this, "isLogin", true);
        SharedPreferencesUtil.putValue(this, "loginUserName", username);
        MyApplication.loginUserName = username;
        ActivityChangeUtil.startActivity(this, new Intent(this, MainActivity.class));
        // Finishing keeps the login form off the back stack, so pressing back in MainActivity does
        // not return to it.
        finish();
    }

    @Override
    public void resultFailure(String msg) {
        loading.setVisibility(View.GONE);
        // A failure keeps both fields as typed, so the user can correct them and tap login again.
        SnackbarUtils.Short(myTitle, msg)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
}

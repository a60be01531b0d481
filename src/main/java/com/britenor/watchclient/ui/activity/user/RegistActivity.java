/*
 * Collects a phone number, verification code and password and hands them to RegistPresenter, which
 * reports back through the IRegistView callbacks implemented here. Each request is preceded by
 * requestLoading, which shows the spinner, and every result callback hides it again. Only a
 * successful registration closes the screen; code-sending results and registration failures leave
 * the typed values in place for another try.
 */
package com.britenor.watchclient.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.presenter.user.RegistPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.user.IRegistView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 注册: 手机号收验证码, 再用验证码和密码注册; 成功后回到登录.
 */
public class RegistActivity extends BaseMvpActivity<IRegistView, RegistPresenter> implements IRegistView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        myTitle.setTitle("注册");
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

    /**
     * Both buttons read the fields at click time and trim them, so surrounding spaces never reach
     * the presenter. The username field is the phone number the code is sent to.
     */
    @OnClick({R.id.btn_getCode, R.id.btn_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                getPresenter().sendCode(simpleName, etUsername.getText().toString().trim());
                break;
            case R.id.btn_regist:
                // Argument order is username, password, then code. All of them are strings, so
                // swapping the last two would still compile while sending the password as the
                // code.
                getPresenter().regist(simpleName, etUsername.getText().toString().trim(), etPassword.getText().toString().trim(),
                        etCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * A toast is used here rather than a snackbar because finish() follows immediately, and a
     * snackbar is tied to this screen's views.
     */
    @Override
    public void resultSuccess(String msg) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, msg);
        finish();
    }

    @Override
    public void resultFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    /**
     * Sending the code only reports the outcome. The form stays open so the user can type the
     * received code.
     */
    @Override
    public void resultCodeSuccess(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void resultCodeFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected RegistPresenter createPresenter() {
        return new RegistPresenter();
    }
}

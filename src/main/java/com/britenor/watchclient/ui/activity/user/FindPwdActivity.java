/*
 * Asks the presenter to send a verification code to the entered phone number. When that succeeds,
 * it passes the number on to ResetPwdActivity and closes itself. requestLoading shows the spinner
 * and both result callbacks hide it. On failure the screen stays open with a snackbar, so the
 * number can be corrected and sent again.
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
import com.britenor.watchclient.presenter.user.FindPwdPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.user.IFindPwdView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 找回密码: 向手机号发送验证码, 然后到重置密码页.
 */
public class FindPwdActivity extends BaseMvpActivity<IFindPwdView, FindPwdPresenter> implements IFindPwdView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        myTitle.setTitle("找回密码");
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

    @OnClick({R.id.btn_getCode})
    public void onViewClicked(View view) {
        // No format check is done here; an empty field is sent as an empty string.
        getPresenter().sendCode(simpleName, etUsername.getText().toString().trim());
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultCodeSuccess(String msg) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, msg);
        Intent intent = new Intent(this, ResetPwdActivity.class);
        // The number is read from the field again when the success arrives, so the next screen
        // gets the field's current text under the key "username".
        intent.putExtra("username", etUsername.getText().toString().trim());
        ActivityChangeUtil.startActivity(this, intent);
        // Finishing removes this screen from the back stack, so pressing back on the reset screen
        // skips it.
        finish();
    }

    @Override
    public void resultCodeFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }
}

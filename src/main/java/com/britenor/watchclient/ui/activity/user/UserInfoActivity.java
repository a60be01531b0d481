/*
 * Lets the logged-in user edit the profile passed in by the launching intent and sign out, routing
 * each change through UserInfoPresenter. Both edits call the same updateUserInfo: the nickname
 * edit sends no photo, and the photo edit keeps the current nickname. Both end in
 * resultUpdateUseInfoSuccess, which redraws from userBean and broadcasts it. Logout resets the
 * saved login flag and restarts at the login screen in a fresh task.
 */
package com.britenor.watchclient.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.presenter.user.UserInfoPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.glideOption.MyOption;
import com.britenor.watchclient.view.user.IUserInfoView;
import com.britenor.watchclient.widgets.CircleImageView;
import com.britenor.watchclient.widgets.MyEditTextDialog;
import com.britenor.watchclient.widgets.MyTitle;
import com.bumptech.glide.Glide;
import com.tuyenmonkey.mkloader.MKLoader;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * 个人信息: 显示extra "userBean", 修改昵称和头像(修改后广播ACTION_RECEIVER_HEAD_UPLOAD), 退出登录.
 */
public class UserInfoActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter> implements IUserInfoView {
    /**
     * Request code that ties the photo picker result back in onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Profile shown and edited here. It is never null after onCreate, so showUser and the edit
     * handlers can read it without checks.
     */
    private User userBean;
    private MyEditTextDialog editTextDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        myTitle.setTitle("个人信息");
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
        // A missing extra falls back to an empty User so that showUser does not dereference null;
        // the nickname and head then show whatever an empty bean returns.
        userBean = (User) getIntent().getSerializableExtra("userBean");
        if (userBean == null) {
            userBean = new User();
        }
        showUser();
    }

    private void showUser() {
        // The account line comes from the global login name, not from userBean, so it stays
        // correct even with the empty fallback bean.
        tvUsername.setText(MyApplication.loginUserName);
        tvNickName.setText(userBean.getNickname());
        // The bean's head value is appended to a fixed server address to form the image URL, and
        // R.drawable.head is handed to MyOption for the image options.
        Glide.with(this).load("http://api.example:8000" + userBean.getHead())
                .apply(MyOption.getOption(R.drawable.head)).into(ivHead);
    }

    @OnClick({R.id.ll_head, R.id.ll_nickName, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                ActivityChangeUtil.startActivityForResult(this, new BGAPhotoPickerActivity.IntentBuilder(this).build(), REQUEST_CODE_CHOOSE_PHOTO);
                break;
            case R.id.ll_nickName:
                if (editTextDialog == null) {
                    editTextDialog = new MyEditTextDialog(this);
                }
                editTextDialog.show();
                editTextDialog.setTopTitle("修改昵称");
                editTextDialog.setEditTextContent(userBean.getNickname());
                // The listener is set again on every tap, replacing the previous one, so the
                // callbacks always use the current dialog and bean.
                editTextDialog.setOnSubmitListener(new MyEditTextDialog.OnSubmitListener() {
                    @Override
                    public void confirmCLick(String content) {
                        editTextDialog.dismiss();
                        // Passes null as the photo so only the nickname changes; the new nickname
                        // is trimmed before sending.
                        getPresenter().updateUserInfo(simpleName, MyApplication.loginUserName, userBean, content.trim(), null);
                    }

                    @Override
                    public void cancelClick() {
                        editTextDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_logout:
                getPresenter().logout(simpleName, MyApplication.loginUserName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so nothing changes.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Keeps the current nickname and sends the first selected photo path.
            getPresenter().updateUserInfo(simpleName, MyApplication.loginUserName, userBean, userBean.getNickname(),
                    BGAPhotoPickerActivity.getSelectedPhotos(data).get(0));
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultUpdateUseInfoSuccess(String msg) {
        loading.setVisibility(View.GONE);
        // showUser re-reads userBean, so the screen shows whatever the bean holds after the
        // update.
        showUser();
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
        // The updated bean is broadcast under "updateUserInfoBean" so that receivers elsewhere can
        // refresh their copy of the head and nickname.
        Intent intent = new Intent("ACTION_RECEIVER_HEAD_UPLOAD");
        intent.putExtra("updateUserInfoBean", userBean);
        sendBroadcast(intent);
    }

    @Override
    public void resultUpdateUseInfoFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void resultLogoutSuccess(String msg) {
        loading.setVisibility(View.GONE);
        // Resets the saved flag so the stored state no longer marks the user as logged in.
        SharedPreferencesUtil.putValue(this, "isLogin", false);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back from the
        // login screen cannot return to screens of the signed-out account.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityChangeUtil.startActivity(this, intent);
        finish();
    }

    @Override
    public void resultLogoutFailure(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }
}

/*
 * Shows the signed-in user's nickname and avatar, offers rows that open other screens, and runs an
 * in-app update check. On lazy init and on pull-to-refresh it asks the presenter for user info,
 * and the presenter answers through the result callbacks below. Those callbacks hide the loader,
 * cache the nickname and head path in shared preferences, and load the avatar with Glide. The
 * update row asks the presenter for update info; if a newer build exists, the fragment starts and
 * binds DownloadService and shows a dialog whose confirm button hands the download URL to the
 * service binder. A receiver registered for each view patches the name and avatar when a
 * head-upload broadcast arrives.
 */
package com.britenor.watchclient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.AppUpdateInfo;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.presenter.fagment.SettingFragmentPresenter;
import com.britenor.watchclient.service.download.DownloadService;
import com.britenor.watchclient.ui.activity.common.AboutActivity;
import com.britenor.watchclient.ui.activity.common.HelpActivity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentListActivity;
import com.britenor.watchclient.ui.activity.equipment.MagicAnswerActivity;
import com.britenor.watchclient.ui.activity.equipment.SystemMessageActivity;
import com.britenor.watchclient.ui.activity.user.UserInfoActivity;
import com.britenor.watchclient.ui.fragment.base.BaseMvpFragment2;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.ApplicationInfoUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.glideOption.MyOption;
import com.britenor.watchclient.view.fragment.ISettingView;
import com.britenor.watchclient.widgets.CircleImageView;
import com.britenor.watchclient.widgets.MyAppUpdateInfoDialog;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Acts as the ISettingView that SettingFragmentPresenter reports to; the base class wires the two
 * together through createPresenter.
 */
public class SettingFragment extends BaseMvpFragment2<ISettingView, SettingFragmentPresenter> implements ISettingView {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    /**
     * Has no BindView annotation, so it stays null until onCreateView looks it up by id after
     * inflation.
     */
    TextView tvNickName;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    Unbinder unbinder;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.ll_magicAnswer)
    LinearLayout llMagicAnswer;
    @BindView(R.id.ll_equipment)
    LinearLayout llEquipment;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    /**
     * Holds the last user from a successful fetch and stays null until then; the receiver only
     * patches it when it is non-null.
     */
    private User userBean;

    private MyAppUpdateInfoDialog updateInfoDialog;

    /**
     * Set when a newer build is found and read later by the dialog's confirm callback.
     */
    private String appUpdateUrl = "";

    //广播接收器
    private MyBroadCastReceiver myBroadCastReceiver;
    /**
     * Set to true only in onServiceConnected and never cleared here; onDestroy checks it to decide
     * whether to unbind.
     */
    private boolean isConnection;
    /**
     * Stays null until the service connects, so a confirm tap before that point starts no
     * download.
     */
    private DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isConnection = true;
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binds the annotated views before any of them is touched below; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvNickName = view.findViewById(R.id.tv_nickName);
        myTitle.setTitle("设置");
        myTitle.setVisibility(View.GONE);
        if ("konka".equals("huamiwatch")) {
            llMagicAnswer.setVisibility(View.VISIBLE);
        } else {
            llMagicAnswer.setVisibility(View.GONE);
        }

        // Hides the help row, although onViewClicked still handles its id.
        llHelp.setVisibility(View.GONE);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Shows the cached nickname, or an empty string if none is saved, until the network result
        // replaces it.
        tvNickName.setText(SharedPreferencesUtil.getValue(getContext(), "nickName", ""));
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RECEIVER_HEAD_UPLOAD");
        // Registered only after the views exist, because onReceive writes to tvNickName and
        // ivHead.
        getActivity().registerReceiver(myBroadCastReceiver, intentFilter);
        setListeners();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Defers the first user fetch until the base class signals lazy init, not view creation.
        getPresenter().getUserInfo(simpleName, MyApplication.loginUserName);
    }


    /**
     * 下拉刷新时重新获取用户信息
     */
    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the same request as the first load; both user-info callbacks stop the
                // refresh spinner.
                getPresenter().getUserInfo(simpleName, MyApplication.loginUserName);
            }
        });
    }

    /**
     * One handler serves seven rows; the update row sends a presenter request, and the other six
     * open screens.
     */
    @OnClick({R.id.rl_user, R.id.ll_equipment, R.id.ll_systemMessage, R.id.ll_update, R.id.ll_about, R.id.ll_magicAnswer, R.id.ll_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Passes userBean even when it is still null because no fetch has succeeded yet.
                intent.putExtra("userBean", userBean);
                ActivityChangeUtil.startActivity(getActivity(), intent);
                break;
            case R.id.ll_equipment:
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), EquipmentListActivity.class));
                break;
            case R.id.ll_magicAnswer:
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), MagicAnswerActivity.class));
                break;
            case R.id.ll_help:
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.ll_systemMessage:
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.ll_update:
                getPresenter().getAppUpdateInfo(simpleName);
                break;
            case R.id.ll_about:
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void requestLoading() {
        // Each result callback below hides this loader again.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetUserInfoSuccess(User user) {
        this.userBean = user;
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // Rewrites the cached nickname only when it differs from the stored one.
        String oldNickName = SharedPreferencesUtil.getValue(getActivity(), "nickName", "");
        if (!oldNickName.equals(user.getNickname())) {
            SharedPreferencesUtil.putValue(getActivity(), "nickName", user.getNickname());
        }
        tvNickName.setText(user.getNickname());
        String headPath = user.getHead();
        // A null or empty head path is stored as an empty string, so later readers of the
        // preference never see null.
        if (headPath != null && !"".equals(headPath)) {
            SharedPreferencesUtil.putValue(getActivity(), "headPath", headPath);
        } else {
            SharedPreferencesUtil.putValue(getActivity(), "headPath", "");
        }

        // Builds the avatar URL by joining a fixed server base with the head path, using options
        // from MyOption with the default head drawable.
        Glide.with(getActivity()).load("http://api.example:8000" + headPath)
                .apply(MyOption.getOption(R.drawable.head)).into(ivHead);
    }

    @Override
    public void resultGetUserInfoFailure(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // Anchors the snackbar to the hidden title view and colors it with the primary color.
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
        // Clears the name and resets the avatar, so stale data is not shown after a failed
        // refresh.
        tvNickName.setText("");
        ivHead.setImageResource(R.drawable.head);
    }

    @Override
    public void resultGetAppUpdateInfoSuccess(AppUpdateInfo appUpdateInfo) {
        loading.setVisibility(View.GONE);
        if (appUpdateInfo != null) {
            int nowVersionCode = ApplicationInfoUtil.getAppVersion(getActivity());
            // Treats a build as newer only when its build number is present and strictly greater;
            // for example, server "42" against installed 41 offers the update, while 42 against 42
            // shows the up-to-date toast.
            if (appUpdateInfo.getData().getBuildVersionNo() != null && !appUpdateInfo.getData().getBuildVersionNo().isEmpty() &&
                    Integer.parseInt(appUpdateInfo.getData().getBuildVersionNo()) > nowVersionCode) {
                //启动服务
                Intent intent = new Intent(getActivity(), DownloadService.class);
                intent.putExtra("appUpdateInfo", appUpdateInfo);
                // Starting the service before binding keeps it running after the fragment unbinds;
                // binding supplies the binder used to start the download.
                getActivity().startService(intent);
                getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                String info = appUpdateInfo.getData().getBuildUpdateDescription();
                appUpdateUrl = appUpdateInfo.getData().getDownloadURL();
                String contnet;
                // An empty or missing description falls back to a default line under the version
                // heading.
                if (info == null || info.equals("")) {
                    contnet = "版本号" + "  V" + appUpdateInfo.getData().getBuildVersion() + "\n" + "更新内容:" + "\n" + "  修复了一些bug";
                } else {
                    contnet = "版本号" + "  V" + appUpdateInfo.getData().getBuildVersion() + "\n" + "更新内容:" + "\n" + "  " + info;
                }

                //这里写弹出一个弹窗提示用户点击更新
                if (updateInfoDialog == null) {
                    updateInfoDialog = new MyAppUpdateInfoDialog(getActivity());
                }
                // Shows the dialog before setting its content and window size.
                updateInfoDialog.show();
                updateInfoDialog.setContent(contnet);
                WindowManager windowManager = getActivity().getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = updateInfoDialog.getWindow().getAttributes();
                // Sets the window width to 70% of the display width; for example, 1080 px gives
                // 756 px.
                lp.width = (int) (display.getWidth() * 0.7); //设置宽度
                updateInfoDialog.getWindow().setAttributes(lp);
                updateInfoDialog.setOnSubmitListener(new MyAppUpdateInfoDialog.OnSubmitListener() {
                    @Override
                    public void cancelClick() {
                        updateInfoDialog.dismiss();
                    }

                    @Override
                    public void confirmCLick() {
                        updateInfoDialog.dismiss();
                        // Skips the download if the service has not connected yet.
                        if (downloadBinder != null) {
                            downloadBinder.startDownload(appUpdateUrl);
                        }
                    }
                });
            } else {
                ToastUtil.getShortToast(getActivity(), "当前已是最新版本,无需更新");
            }
        } else {
            // Reached when the presenter passes null update info.
            ToastUtil.getShortToast(getActivity(), "未查询到版本更新信息");
        }
    }

    @Override
    public void resultGetAppUpdateInfoFailure(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(getActivity(), result);
    }


    @Override
    protected SettingFragmentPresenter createPresenter() {
        return new SettingFragmentPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, which runs again for each new view.
        getActivity().unregisterReceiver(myBroadCastReceiver);
        // Releases the ButterKnife bindings after the receiver is unregistered, so no view
        // reference outlives this view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-visible update dialog so it does not outlive the fragment.
        if (updateInfoDialog != null && updateInfoDialog.isShowing()) {
            updateInfoDialog.dismiss();
        }
        if (isConnection) {
            // Unbinds only after a connection has been reported; the service was also started, so
            // it can keep running on its own.
            getActivity().unbindService(connection);
        }
        hideSoftInput();
        super.onDestroy();
    }


    /**
     * Inner class so it can update userBean and the views of the enclosing fragment directly.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_RECEIVER_HEAD_UPLOAD".equals(action)) {
                User updateUserBean = (User) intent.getSerializableExtra("updateUserInfoBean");
                //更新界面的信息
                if (updateUserBean != null && userBean != null) {
                    userBean.setHead(updateUserBean.getHead());
                    userBean.setNickname(updateUserBean.getNickname());
                    tvNickName.setText(updateUserBean.getNickname());
                    Glide.with(getActivity())
                            .load("http://api.example:8000" + updateUserBean.getHead())
                            .apply(MyOption.getOption(R.drawable.head))
                            .into(ivHead);
                    // Keeps the cached head path in step with the avatar just loaded.
                    SharedPreferencesUtil.putValue(getActivity(), "headPath", updateUserBean.getHead());
                }
            }
        }
    }
}

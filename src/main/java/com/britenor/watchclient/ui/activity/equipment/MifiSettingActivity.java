/*
 * Turns the Mi-Fi setting for the current IMEI on or off, sending a name and password with the
 * request. The switch only shows or hides the name and password rows. Nothing is sent until the
 * title's save text calls save(). With the switch on, save() validates the typed values. With it
 * off, it validates the values stored from the last success. It then hands them to the presenter.
 * On success the sent pair is stored in SharedPreferences along with the login name, and a
 * matching login name is what later allows switching off.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.MifiSettingPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.EditTextUtil;
import com.britenor.watchclient.util.KeybordUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IMifiSettingView;
import com.britenor.watchclient.widgets.LastInputEditText;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

public class MifiSettingActivity extends BaseMvpActivity<IMifiSettingView, MifiSettingPresenter> implements IMifiSettingView {


    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.et_name)
    LastInputEditText etName;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_password)
    LastInputEditText etPassword;
    /**
     * Reassigned on every save attempt, including attempts that fail validation.
     * resultSettingMifiSuccess stores whatever these hold when it runs.
     */
    private String name = "";
    private String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifi_setting);
        ButterKnife.bind(this);
        myTitle.setTitle("Mi-Fi设置");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextView("保存");
        myTitle.setRightTextViewVisible();
        // Both rows start hidden whatever the switch's initial state in the layout. Only a later
        // change of the switch shows them.
        llName.setVisibility(View.GONE);
        llPwd.setVisibility(View.GONE);
        setListeners();
    }


    private void setListeners() {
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
                save();
            }
        });
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    llName.setVisibility(View.VISIBLE);
                    llPwd.setVisibility(View.VISIBLE);
                } else {
                    llName.setVisibility(View.GONE);
                    llPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    private void save() {
        if (KeybordUtil.isSoftInputShow(MyApplication.currentActivity)) {
            KeybordUtil.hideSoftInput(this);
        }
        // These fields hold what is sent: the edit-text contents, or the stored values when switching
        // off. resultSettingMifiSuccess stores them as the saved Mi-Fi name and password.
        name = etName.getText().toString().trim();
        pwd = etPassword.getText().toString().trim();
        // With the switch on, the checks run in order: name emoji, password emoji, then trimmed
        // password length from 8 to 16. Only the first failure is reported. For example, "abc1234"
        // (7 characters) is rejected and "abcd1234" (8) is sent. The name has no length check and
        // may be empty.
        if (sw.isChecked()) {
            if (EditTextUtil.containsEmoji(etName.getText().toString().trim())) {
                SnackbarUtils.Long(myTitle, "Mi-FI名称不能包含表情").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnackbarUtils.dismiss();
                    }
                }).show();
            } else if (EditTextUtil.containsEmoji(etPassword.getText().toString().trim())) {
                SnackbarUtils.Long(myTitle, "Mi-FI密码不能包含表情").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnackbarUtils.dismiss();
                    }
                }).show();
            } else if (etPassword.getText().toString().trim().length() >= 8 && etPassword.getText().toString().trim().length() <= 16) {
                getPresenter().settingMifi(simpleName, MyApplication.currentImei, etName.getText().toString().trim(), etPassword.getText().toString().trim(), sw.isChecked());
            } else {
                SnackbarUtils.Long(myTitle, "密码必须是8-16位").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnackbarUtils.dismiss();
                    }
                }).show();
            }

        } else {
            // Switching off is allowed only when the current login name equals currentLoginName.
            // That value is written only by resultSettingMifiSuccess, so this login must have
            // saved a Mi-Fi setting before.
            String loginUserName = SharedPreferencesUtil.getValue(MifiSettingActivity.this, "loginUserName", "");
            String currentLoginName = SharedPreferencesUtil.getValue(MifiSettingActivity.this, "currentLoginName", "");
            if (loginUserName.equals(currentLoginName) && !currentLoginName.equals("")) {
                name = SharedPreferencesUtil.getValue(MifiSettingActivity.this, "mifiName", "");
                pwd = SharedPreferencesUtil.getValue(MifiSettingActivity.this, "mifiPwd", "");
                // If either stored value is empty, nothing is sent and no message is shown.
                if (!name.equals("") && !pwd.equals("")) {
                    if (EditTextUtil.containsEmoji(name)) {
                        SnackbarUtils.Long(myTitle, "Mi-FI名称不能包含表情").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SnackbarUtils.dismiss();
                            }
                        }).show();
                    } else if (EditTextUtil.containsEmoji(pwd)) {
                        SnackbarUtils.Long(myTitle, "Mi-FI密码不能包含表情").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SnackbarUtils.dismiss();
                            }
                        }).show();
                    } else {
                        if (pwd.length() < 8 || pwd.length() > 16) {
                            SnackbarUtils.Long(myTitle, "密码必须是8-16位").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SnackbarUtils.dismiss();
                                }
                            }).show();
                            return;
                        }
                        // The stored pair is resent with sw.isChecked(), which is false on this
                        // branch.
                        getPresenter().settingMifi(simpleName, MyApplication.currentImei, name, pwd, sw.isChecked());
                    }
                }
            } else {
                SnackbarUtils.Long(myTitle, "当前不能关闭Mi-Fi").backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnackbarUtils.dismiss();
                    }
                }).show();
            }
        }

    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSettingMifiSuccess(String result) {
        loading.setVisibility(View.GONE);
        // Saves the name and pwd fields set in save(), not the current edit-text contents.
        SharedPreferencesUtil.putValue(MifiSettingActivity.this, "mifiName", name);
        SharedPreferencesUtil.putValue(MifiSettingActivity.this, "mifiPwd", pwd);
        String loginName = SharedPreferencesUtil.getValue(MifiSettingActivity.this, "loginUserName", "");
        // Records which login made the successful save; save() checks this before it allows
        // switching off.
        SharedPreferencesUtil.putValue(MifiSettingActivity.this, "currentLoginName", loginName);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnackbarUtils.dismiss();
            }
        }).show();
    }

    @Override
    public void resultSettingMifiFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnackbarUtils.dismiss();
            }
        }).show();
    }

    @Override
    protected MifiSettingPresenter createPresenter() {
        return new MifiSettingPresenter();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard, if it is showing, before the screen closes.
        if (KeybordUtil.isSoftInputShow(MyApplication.currentActivity)) {
            KeybordUtil.hideSoftInput(this);
        }
        super.finish();
    }
}

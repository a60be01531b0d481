package com.britenor.watchclient.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.britenor.watchclient.R;
import com.britenor.watchclient.ui.activity.AboutDetialActivity;
import com.britenor.watchclient.ui.activity.PrivacyStatementActivity;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.ApplicationInfoUtil;
import com.britenor.watchclient.widgets.MyTitle;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.company_info)
    TextView companyInfo;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    private int versionCode;
    /**
     * Starts as an empty string, so it is never null, even before onCreate reads the real name.
     */
    private String versionName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before any use of the annotated view fields. Until it runs they are
        // null, and the setTitle call below would throw.
        ButterKnife.bind(this);
        myTitle.setTitle("关于");
        // Shows the back arrow. Its tap reaches onLeftImageListener in setListeners, which closes
        // the screen.
        myTitle.setLeftImageVisible();

        companyInfo.setText("Copyright®2019~2029\n示例科技有限公司");

        versionCode = ApplicationInfoUtil.getAppVersion(this);
        versionName = ApplicationInfoUtil.getVerName(this);

        // Only the version name is shown, on its own line under the product label.
        tvVersion.setText("示例手表\n当前版本:  "+versionName);

        setListeners();
    }

    /**
     * Registers the title bar callbacks. Only the left arrow acts. This screen makes no right-side
     * control visible, so the two right callbacks stay empty.
     */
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

            }
        });
    }

    /**
     * One handler serves four rows. ButterKnife passes in the tapped view, and the switch picks
     * the action by its id. An id listed in the annotation without a matching case would do
     * nothing.
     */
    @OnClick({R.id.ll_detial, R.id.ctrl_privacy_explain, R.id.ctrl_support, R.id.ctrl_wechat_gzh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_detial:
                Intent intent = new Intent(this, AboutDetialActivity.class);
                ActivityChangeUtil.startActivity(this, intent);
                break;
            case R.id.ctrl_privacy_explain:
                Intent privacyIntent = new Intent(this, PrivacyStatementActivity.class);
                // Sets PrivacyStatementActivity.BAUDLE_KEY_INIT_SHOW to false for this launch; the
                // receiving screen reads that extra.
                privacyIntent.putExtra(PrivacyStatementActivity.BAUDLE_KEY_INIT_SHOW, false);
                ActivityChangeUtil.startActivity(this, privacyIntent);
                break;
            case R.id.ctrl_support:
                // The support dialog only displays text. Its positive callback is empty, so the
                // button does no extra work. Because the dialog is cancelable, tapping outside it
                // or pressing back also closes it.
                new MaterialStyledDialog
                        .Builder(this)
                        .setCancelable(true)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setTitle("技术支持")
                        .setDescription("请将问题发送至support@watch.example以获取支持！")
                        .setPositiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();
                break;
            case R.id.ctrl_wechat_gzh:
                // The layout is inflated with a null parent, so the layout params on its root in
                // the XML are not applied. The view is then passed to the dialog as its body.
                View v = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                new MaterialStyledDialog
                        .Builder(this)
                        .setCancelable(true)
                        .setStyle(Style.HEADER_WITH_TITLE)
                        .setTitle("示例手表")
                        .setCustomView(v)
                        .setPositiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();
                break;
        }
    }
}

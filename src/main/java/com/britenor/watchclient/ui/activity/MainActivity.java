/*
 * Hosts the four bottom tabs and the command bar of the main screen. Checking a radio button sets
 * the title from the button's text, shows the command bar only on the home tab and swaps the
 * visible fragment by the button's position. Fragments are created on first use and kept hidden
 * rather than removed. Each command button opens a confirm dialog, then calls
 * MainActivityPresenter, and every result ends in showResult.
 */
package com.britenor.watchclient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.user.MainActivityPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.ui.fragment.FootmarkFragment;
import com.britenor.watchclient.ui.fragment.HomeFragment;
import com.britenor.watchclient.ui.fragment.LocationFragment;
import com.britenor.watchclient.ui.fragment.SettingFragment;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.user.IMainActivityView;
import com.britenor.watchclient.widgets.MyNoticeDialog2;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The main screen: the tabs home, location, track and settings, and the three commands to the
 * current watch (remote power-off, silent call, find watch), each confirmed first.
 */
public class MainActivity extends BaseMvpActivity<IMainActivityView, MainActivityPresenter> implements IMainActivityView {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.ll_commands)
    LinearLayout llCommands;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * One slot per tab, indexed by the radio button's position in rgTab. A slot stays null until
     * that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                myTitle.setTitle(((RadioButton) group.findViewById(checkedId)).getText().toString());
                llCommands.setVisibility(checkedId == R.id.rb_home ? View.VISIBLE : View.GONE);
                // The index is the button's position among the group's children. It matches
                // createFragment's cases only while the buttons are direct children in that order.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking home fires the listener above, which creates and shows the first fragment. The
        // listener must therefore be set before this call.
        rgTab.check(R.id.rb_home);
    }

    /**
     * The fragment of a tab, or null while that tab has none.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new LocationFragment();
            case 2:
                return new FootmarkFragment();
            case 3:
                return SettingFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // When no fragment exists for this index, the current tab stays shown and the slot
            // stays null, so the next call tries again.
            if (fragments[index] == null) {
                return;
            }
            // The new fragment is added hidden and committed at once, so the transaction below
            // treats new and existing fragments the same way.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[index]).hide(fragments[index]).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        shown = fragments[index];
        // commitNow applies the switch synchronously. For example, going from tab 0 to tab 2 hides
        // HomeFragment and shows FootmarkFragment in one transaction.
        transaction.show(shown).commitNow();
    }

    @OnClick({R.id.tv_poweroff, R.id.tv_silenceCall, R.id.tv_findWatch})
    public void onViewClicked(final View view) {
        final MyNoticeDialog2 dialog = new MyNoticeDialog2(this, true);
        dialog.show();
        dialog.setTopTitle(((TextView) view).getText().toString());
        dialog.setContent(view.getId() == R.id.tv_poweroff ? "确定要远程关闭手表吗?"
                : view.getId() == R.id.tv_silenceCall ? "手表将静默拨打您的电话,确定吗?" : "手表将响铃提示,确定吗?");
        dialog.setOnSubmitListener(new MyNoticeDialog2.OnSubmitListener() {
            @Override
            public void confirmCLick() {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_poweroff:
                        // The IMEI and user name are read from MyApplication when the user
                        // confirms, not when the dialog opened.
                        getPresenter().remotePoweroff(simpleName, MyApplication.currentImei, MyApplication.loginUserName);
                        break;
                    case R.id.tv_silenceCall:
                        getPresenter().silenceCall(simpleName, MyApplication.currentImei, MyApplication.loginUserName);
                        break;
                    case R.id.tv_findWatch:
                        getPresenter().findWatch(simpleName, MyApplication.currentImei, MyApplication.loginUserName);
                        break;
                }
            }

            @Override
            public void cancelClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by all six result callbacks. It hides the loader and shows the server's message in a
     * short snackbar, so success and failure look alike to the user.
     */
    private void showResult(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, msg)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultRemotePoweroffSuccess(String msg) {
        showResult(msg);
    }

    @Override
    public void resultRemotePoweroffFailure(String msg) {
        showResult(msg);
    }

    @Override
    public void resultSilenceCallSuccess(String msg) {
        showResult(msg);
    }

    @Override
    public void resultSilenceCallFailure(String msg) {
        showResult(msg);
    }

    @Override
    public void resultFindWatchSuccess(String msg) {
        showResult(msg);
    }

    @Override
    public void resultFindWatchFailure(String msg) {
        showResult(msg);
    }

    @Override
    protected MainActivityPresenter createPresenter() {
        return new MainActivityPresenter();
    }
}

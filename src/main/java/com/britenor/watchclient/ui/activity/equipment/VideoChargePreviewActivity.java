/*
 * Shows the remaining video-call minutes for the current device and a list of recharge plans, and
 * sends the chosen plan on to PayConfirmActivity. onCreate either redirects to
 * PayNoticePromptActivity or sets up the views and calls fetchDataFromServer. That method resets
 * the screen state and sends two presenter requests, one for minutes and one for plan types. Each
 * of the four result callbacks sets one bit in mFetchResultFlag, and the refresh spinner stops
 * only after both bits are set, whichever reply arrives first. The pay button reads the chosen
 * plan index from mSelectedMenuPosition.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.RechargeTypeAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.presenter.equipment.VideoChargePreviewPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.view.equipment.IVideoChargePreview;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频充值预览页面
 */
public class VideoChargePreviewActivity extends BaseMvpActivity<IVideoChargePreview, VideoChargePreviewPresenter> implements IVideoChargePreview {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader mLoadingView;
    @BindView(R.id.tv_leftinfo)
    TextView mTvLeftInfo;
    @BindView(R.id.tv_leftmin)
    TextView mTvLeftMin;
    @BindView(R.id.tv_devname)
    TextView mTvDevname;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_charge_now)
    Button btnPay;

    private String mDeviceNickName;
    /**
     * -1 means the minutes are unknown; refreshLeftMinuteView shows "<未知>" for any negative value.
     */
    private int mLeftMinutes = -1;
    private List<RechargeTypeBean.DataBean> mMenuList;
    private RechargeTypeAdapter mRechargeTypeAdapter;

    /**
     * One bit for each request: 1 for minutes and 2 for plans, so the value is 3 once both have
     * replied since the last fetch.
     */
    private final int FLAG_FETCH_LEFT_MINUTE = 1;
    private final int FLAG_FETCH_CHARGE_SET = 1<<1;
    private int mFetchResultFlag = 0;
    /**
     * -1 means no plan is selected; the pay button ignores clicks while this is negative.
     */
    private int mSelectedMenuPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_charge_preview);
        ButterKnife.bind(this);

        // Unless the user ticked "don't prompt again" (stored as "shownotice") or comes from the
        // notice, this opens PayNoticePromptActivity instead. Returning early skips all view setup
        // and fetching.
        if (!SharedPreferencesUtil.getValue(MyApplication.context, "shownotice", false) && !getIntent().getBooleanExtra("fromnotice", false)) {
            Intent intent = new Intent(this, PayNoticePromptActivity.class);
            ActivityChangeUtil.startActivity(this, intent);
            finish();
            return;
        }

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        myTitle.setTitle("视频通话充值");
        myTitle.setLeftImageVisible();
        // If no nickname is stored, the noNickname string is used.
        mDeviceNickName = SharedPreferencesUtil.getValue(this, "currentEquipmentNickName", getString(R.string.noNickname));
        mTvDevname.setText("名称： " + mDeviceNickName);
        mMenuList = new ArrayList<>();
        mRechargeTypeAdapter = new RechargeTypeAdapter(this, mMenuList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRechargeTypeAdapter);
        setListeners();
        fetchDataFromServer();
    }

    private void refreshLeftMinuteView() {
        if(mLeftMinutes < 0)
            mTvLeftMin.setText("剩余： <未知>");
        else
            mTvLeftMin.setText("剩余： " + mLeftMinutes + " 分钟");
    }

    /**
     * Enables the button whenever at least one plan is loaded; the selection itself is not checked
     * here.
     */
    private void refreshPayButtonView() {
        if(mMenuList.size() <= 0) {
            btnPay.setClickable(false);
            btnPay.setEnabled(false);
        }
        else {
            btnPay.setClickable(true);
            btnPay.setEnabled(true);
        }
    }

    /**
     * Clears the minutes, plans, selection and flags first, so the screen shows unknown minutes
     * and a disabled pay button until replies arrive. For example, if the minutes reply comes
     * first, the flag becomes 1 and the spinner keeps running; the plan reply then makes it 3 and
     * stops the spinner.
     */
    private void fetchDataFromServer() {
        mLeftMinutes = -1;
        mSelectedMenuPosition = -1;
        mFetchResultFlag = 0;
        mMenuList.clear();
        mRechargeTypeAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(true);
        refreshLeftMinuteView();
        refreshPayButtonView();
        getPresenter().getMinutes(simpleName, MyApplication.currentImei);
        getPresenter().getType(simpleName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the extras of the newest intent instead
        // of the one that started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // Refetches only when the current intent carries "from-order-confirm-page". The extra
        // stays on the intent, so every later resume also refetches until another intent replaces
        // it.
        if(getIntent().getBooleanExtra("from-order-confirm-page",false))
            fetchDataFromServer();
        super.onResume();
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

        mRechargeTypeAdapter.setOnMyCheckBoxChanageListener(new RechargeTypeAdapter.MyCheckBoxClickLisrener() {
            @Override
            public void OnCheckedChangeListener(int checkPositon) {
                // Records the clicked index, then unchecks the first checked plan and toggles the
                // clicked one. If the clicked plan was itself the checked one, it is unchecked and
                // then toggled back, so it stays checked. If no plan is checked, the loop changes
                // nothing.
                mSelectedMenuPosition = checkPositon;
                for (int i = 0; i < mMenuList.size(); i++) {
                    if(mMenuList.get(i).isChcek()) {
                        mMenuList.get(i).setChcek(false);
                        mMenuList.get(checkPositon).setChcek(!mMenuList.get(checkPositon).isChcek());
                        break;
                    }
                }
                // The notify is skipped only when the list is idle and is computing its layout at
                // the same time.
                if(mRecyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE||!mRecyclerView.isComputingLayout())
                    mRechargeTypeAdapter.notifyDataSetChanged();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchDataFromServer();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no plan is selected or the list is empty, for example while a
                // refresh is running.
                if(mSelectedMenuPosition < 0 || mMenuList.size() <= 0)
                    return;

                Intent intent = new Intent(VideoChargePreviewActivity.this, PayConfirmActivity.class);
                Bundle bundle = new Bundle();
                // The selected plan's title, price and minutes go to PayConfirmActivity as the
                // extras "name", "price" and "minutes".
                bundle.putString("name", mMenuList.get(mSelectedMenuPosition).getTitle());
                bundle.putInt("price", mMenuList.get(mSelectedMenuPosition).getPrice());
                bundle.putInt("minutes", mMenuList.get(mSelectedMenuPosition).getMinutes());
                intent.putExtras(bundle);
                ActivityChangeUtil.startActivity(VideoChargePreviewActivity.this, intent);
            }
        });
    }

    @Override
    protected VideoChargePreviewPresenter createPresenter() {
        return new VideoChargePreviewPresenter();
    }

    @Override
    public void requestLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultRemainderMinutesSuccess(int minutes) {
        // Records the minutes reply; the spinner stops only if the plan reply has already set its
        // bit.
        mFetchResultFlag |= FLAG_FETCH_LEFT_MINUTE;
        if(mFetchResultFlag == (FLAG_FETCH_LEFT_MINUTE|FLAG_FETCH_CHARGE_SET))
            mSwipeRefreshLayout.setRefreshing(false);

        mLeftMinutes = minutes;
        refreshLeftMinuteView();
    }

    @Override
    public void resultRemainderMinutesFail(String result) {
        mFetchResultFlag |= FLAG_FETCH_LEFT_MINUTE;
        if(mFetchResultFlag == (FLAG_FETCH_LEFT_MINUTE|FLAG_FETCH_CHARGE_SET))
            mSwipeRefreshLayout.setRefreshing(false);

        // A failed request shows the minutes as unknown.
        mLeftMinutes = -1;
        refreshLeftMinuteView();
    }

    @Override
    public void resultGetTypeSuccess(RechargeTypeBean rechargeTypeBean) {
        mFetchResultFlag |= FLAG_FETCH_CHARGE_SET;
        if(mFetchResultFlag == (FLAG_FETCH_LEFT_MINUTE|FLAG_FETCH_CHARGE_SET))
            mSwipeRefreshLayout.setRefreshing(false);

        // If the data is null or empty, the list stays as fetchDataFromServer cleared it, so the
        // pay button stays disabled. Otherwise the first plan is preselected and marked checked.
        if(rechargeTypeBean != null && rechargeTypeBean.getData() != null && rechargeTypeBean.getData().size() > 0) {
            mSelectedMenuPosition = 0;
            mMenuList.clear();
            mMenuList.addAll(rechargeTypeBean.getData());
            mMenuList.get(mSelectedMenuPosition).setChcek(true);
            mRechargeTypeAdapter.notifyDataSetChanged();
        }

        // Runs in both cases, so the button matches whatever the list now holds.
        refreshPayButtonView();
    }

    @Override
    public void resultGetTypeFail(String result) {
        mFetchResultFlag |= FLAG_FETCH_CHARGE_SET;
        if(mFetchResultFlag == (FLAG_FETCH_LEFT_MINUTE|FLAG_FETCH_CHARGE_SET))
            mSwipeRefreshLayout.setRefreshing(false);

        // The list stays empty after a failure, so this keeps the pay button disabled.
        refreshPayButtonView();
    }

}

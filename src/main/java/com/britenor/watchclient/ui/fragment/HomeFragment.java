/*
 * Shows the user's current device, a banner and a grid of feature entries, loading them through
 * HomeFragmentPresenter in a chain of callbacks. load() fires the current-device and banner
 * requests. A found device then triggers the support query, whose result feeds getOption, while a
 * missing device goes straight to getOption(null). The current IMEI is written to MyApplication
 * and to saved preferences, and shownImei records which IMEI the screen shows so that tab switches
 * can decide whether to query again.
 */
package com.britenor.watchclient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.bean.MainBanner;
import com.britenor.watchclient.bean.MainBean;
import com.britenor.watchclient.presenter.fagment.HomeFragmentPresenter;
import com.britenor.watchclient.ui.fragment.base.BaseMvpFragment2;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.fragment.IHomeFragmentView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 当前设备, 轮播图, 以及设备支持的功能列表(没有设备时为"添加设备")
 */
public class HomeFragment extends BaseMvpFragment2<IHomeFragmentView, HomeFragmentPresenter> implements IHomeFragmentView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    MKLoader loading;
    Unbinder unbinder;
    /**
     * Backing list given to the adapter. It is cleared and refilled in place, never reassigned, so
     * the adapter and the click handler keep reading the same object.
     */
    private final List<MainBean> options = new ArrayList<>();
    private SimpleAdapter<MainBean> optionAdapter;
    /**
     * Set once the first lazy load has run; the reloads on resume and on tab show wait for it.
     */
    private boolean loaded;
    /**
     * IMEI the screen was last filled for, or empty when there is no device; it is compared with
     * the global current IMEI when the tab is shown.
     */
    private String shownImei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        optionAdapter = new SimpleAdapter<MainBean>(getContext(), R.layout.item_main, options) {
            @Override
            protected void convert(BaseViewHolder viewHolder, MainBean item, int position) {
                viewHolder.getTextView(R.id.tv_name).setText(item.getName());
                viewHolder.getImageView(R.id.iv_icon).setImageResource(item.getIcon());
            }
        };
        optionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks the item up at click time and opens the activity class it names.
                ActivityChangeUtil.startActivity(getActivity(), new Intent(getActivity(), options.get(position).getTarget()));
            }
        });
        // Three entries per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(optionAdapter);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loaded = true;
        load();
    }

    /**
     * 回到首页时重新查询, 例如添加设备之后
     */
    @Override
    public void onResume() {
        // Read before super.onResume, because the base class may run the lazy init there, which
        // loads the data and sets loaded. On the first resume this value stays false, so the data
        // is not requested twice.
        boolean again = loaded;
        super.onResume();
        if (again && !isHidden()) {
            load();
        }
    }

    /**
     * 回到首页标签时, 当前设备已换(设为当前设备, 删除设备)则重新查询
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A reload happens only after the first load has run and only when the global IMEI differs
        // from the displayed one.
        if (!hidden && loaded && !MyApplication.currentImei.equals(shownImei)) {
            load();
        }
    }

    private void load() {
        getPresenter().getCurrentEquipmentByUser(simpleName, MyApplication.loginUserName);
        getPresenter().getBanner(simpleName);
    }

    private void showMessage(String msg) {
        SnackbarUtils.Short(recyclerView, msg)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultOptionSuccess(List<MainBean> list) {
        options.clear();
        options.addAll(list);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultOptionFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void resultGetCurrentEquipmentByUserSuccess(EquipmentInfo equipmentInfo) {
        // Only the current-device callbacks hide the spinner; the support, option and banner
        // callbacks leave it as it is.
        loading.setVisibility(View.GONE);
        if (equipmentInfo == null) {
            // 还没有设备: 只能添加设备
            MyApplication.currentImei = "";
            // Clears the globals and saved values so other screens see no device; getOption(null)
            // then builds the no-device list.
            MyApplication.equipmentSupport = null;
            SharedPreferencesUtil.putValue(getContext(), "currentIMEI", "");
            SharedPreferencesUtil.putValue(getContext(), "currentEquipmentNickName", "");
            shownImei = "";
            tvName.setText("还没有添加设备");
            getPresenter().getOption(null);
            return;
        }
        // Stores the IMEI globally, in shownImei and in preferences before asking which features
        // this device supports.
        MyApplication.currentImei = shownImei = equipmentInfo.getImei();
        SharedPreferencesUtil.putValue(getContext(), "currentIMEI", equipmentInfo.getImei());
        SharedPreferencesUtil.putValue(getContext(), "currentEquipmentNickName", equipmentInfo.getNickname());
        tvName.setText(equipmentInfo.getNickname());
        getPresenter().getEquipmentSupport(simpleName, equipmentInfo.getImei());
    }

    @Override
    public void resultGetCurrentEquipmentByUserFailure(String msg) {
        loading.setVisibility(View.GONE);
        showMessage(msg);
    }

    @Override
    public void resultEquipmentSupportSuccess(EquipmentSupport equipmentSupport) {
        // Caches the support info, model and software version globally, then builds the feature
        // list from it.
        MyApplication.equipmentSupport = equipmentSupport;
        MyApplication.equipmentType = equipmentSupport.getModel();
        MyApplication.softVersion = equipmentSupport.getSw_version();
        getPresenter().getOption(equipmentSupport);
    }

    @Override
    public void resultEquipmentSupportFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void bannerSuccess(MainBanner mainBanner) {
        // Only the first banner is shown; a null or empty list hides the image.
        if (mainBanner.getData() != null && mainBanner.getData().size() > 0) {
            ivBanner.setVisibility(View.VISIBLE);
            Glide.with(this).load(mainBanner.getData().get(0).getImage_url()).into(ivBanner);
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void bannerFail(String msg) {
        // A banner failure hides the image without telling the user.
        ivBanner.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter();
    }
}

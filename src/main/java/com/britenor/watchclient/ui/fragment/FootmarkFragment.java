/*
 * Builds a time range from two date pickers and asks FootmakerPresenter for the current device's
 * positions within it, listing each position as one line of text. The chosen dates are kept as
 * full timestamps in startTime and endTime, which are set only when a picker is confirmed. The
 * search button sends whatever they hold at that moment, including empty strings for a date never
 * picked.
 */
package com.britenor.watchclient.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.LocationInfo;
import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.presenter.equipment.FootmakerPresenter;
import com.britenor.watchclient.ui.fragment.base.BaseMvpFragment2;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.fragment.IFootmarkView;
import com.britenor.watchclient.widgets.MyDatePickDialog;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 足迹: 选择开始和结束日期, 列出这段时间内设备上报的位置
 */
public class FootmarkFragment extends BaseMvpFragment2<IFootmarkView, FootmakerPresenter> implements IFootmarkView {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_footmark)
    TextView tvFootmark;
    @BindView(R.id.loading)
    MKLoader loading;
    Unbinder unbinder;
    /**
     * Empty until a start date is confirmed, then the picked day at 00:00:00.
     */
    private String startTime = "";
    /**
     * Empty until an end date is confirmed, then the picked day at 23:59:59, so the whole last day
     * is included.
     */
    private String endTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footmark, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_start, R.id.tv_end, R.id.btn_search})
    public void onViewClicked(final View view) {
        if (view.getId() == R.id.btn_search) {
            getPresenter().getFootMaker(simpleName, MyApplication.currentImei, startTime, endTime);
            return;
        }
        // A fresh dialog is made for each tap, and the tapped view decides both the title and
        // which bound gets set.
        final MyDatePickDialog dialog = new MyDatePickDialog(getContext(), "");
        dialog.show();
        dialog.setTopTitle(view.getId() == R.id.tv_start ? "选择开始日期" : "选择结束日期");
        dialog.setOnSubmitListener(new MyDatePickDialog.OnSubmitListener() {
            @Override
            public void confirmCLick(String date) {
                dialog.dismiss();
                // date is "y-M-d"; the server compares "yyyy-MM-dd HH:mm:ss" times
                String[] d = date.split("-");
                // Requires exactly three dash-separated parts with a numeric month and day,
                // otherwise the index or parseInt throws. For example, year y, month 3, day 5
                // becomes y-03-05, with month and day padded to two digits.
                String day = String.format("%s-%02d-%02d", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                ((TextView) view).setText(day);
                if (view.getId() == R.id.tv_start) {
                    startTime = day + " 00:00:00";
                } else {
                    endTime = day + " 23:59:59";
                }
            }
        });
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetFootmakerSuccess(LocationInfo locationInfo) {
        loading.setVisibility(View.GONE);
        StringBuilder text = new StringBuilder();
        if (locationInfo.getData() != null) {
            // Each position becomes one line: the time, the address, then latitude and longitude
            // in parentheses.
            for (LocationInfo2.DataBean data : locationInfo.getData()) {
                text.append(data.getTime()).append("  ").append(data.getAddress()).append(" (")
                        .append(data.getPoint().getLatitude()).append(", ").append(data.getPoint().getLongitude()).append(")\n");
            }
        }
        // trim drops the final newline. An empty or null data list shows the no-footmark text
        // instead of a blank view.
        tvFootmark.setText(text.length() > 0 ? text.toString().trim() : "这段时间没有足迹");
    }

    @Override
    public void resultGetFootmakerFail(String msg) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(tvFootmark, msg)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected FootmakerPresenter createPresenter() {
        return new FootmakerPresenter();
    }
}

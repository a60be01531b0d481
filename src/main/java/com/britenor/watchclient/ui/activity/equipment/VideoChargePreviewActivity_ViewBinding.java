/*
 * Finds the recharge preview screen's views in the activity window, stores them into
 * VideoChargePreviewActivity's fields, and sets those fields back to null on unbind. Every lookup
 * is required, so construction throws if the layout lacks any of these ids or a view has the wrong
 * type, and the message names the field. unbind may be called only once.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

public class VideoChargePreviewActivity_ViewBinding implements Unbinder {
  private VideoChargePreviewActivity target;

  @UiThread
  public VideoChargePreviewActivity_ViewBinding(VideoChargePreviewActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChargePreviewActivity_ViewBinding(VideoChargePreviewActivity target, View source) {
    this.target = target;

    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", MKLoader.class);
    target.mTvLeftInfo = Utils.findRequiredViewAsType(source, R.id.tv_leftinfo, "field 'mTvLeftInfo'", TextView.class);
    target.mTvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'mTvDevname'", TextView.class);
    target.mTvLeftMin = Utils.findRequiredViewAsType(source, R.id.tv_leftmin, "field 'mTvLeftMin'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The pay button field is filled from the btn_charge_now id.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_charge_now, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChargePreviewActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the activity's references to its views.
    target.myTitle = null;
    target.mLoadingView = null;
    target.mTvLeftInfo = null;
    target.mTvDevname = null;
    target.mTvLeftMin = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.btnPay = null;
  }
}

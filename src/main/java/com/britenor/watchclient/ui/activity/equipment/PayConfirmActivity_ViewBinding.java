/*
 * Connects the views of a PayConfirmActivity to its fields and clears them again. The one-argument
 * constructor searches from the activity window's decor view. The two-argument constructor accepts
 * any root view, so both routes run the same lookups. unbind may run only once after construction,
 * because it drops the held activity before it nulls each field.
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

public class PayConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. It is null once unbind has run, which is how
   * a repeated unbind is detected.
   */
  private PayConfirmActivity target;

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", MKLoader.class);
    target.mTvGoodsDetails = Utils.findRequiredViewAsType(source, R.id.tv_goods_details, "field 'mTvGoodsDetails'", TextView.class);
    target.mTvPayValues = Utils.findRequiredViewAsType(source, R.id.tv_pay_values, "field 'mTvPayValues'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_charge_now, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above trips on any later call.
    this.target = null;

    // Nulling the view references lets the views be collected once the activity is gone.
    target.myTitle = null;
    target.mLoadingView = null;
    target.mTvGoodsDetails = null;
    target.mTvPayValues = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.btnPay = null;
  }
}

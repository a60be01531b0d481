/*
 * Looks up the user settings screen's views by resource id, stores them into UserSettingActivity's
 * fields, and sets those fields back to null on unbind. The one-argument constructor passes the
 * window's decor view to the two-argument one, so every lookup searches the whole window. Each
 * lookup is required: if an id is missing or the view has another type, Utils throws, and the
 * message names the quoted field. unbind works once; a second call throws IllegalStateException
 * because the first call already set target to null.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private UserSettingActivity target;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // The decor view contains whatever setContentView installed, so this constructor must run
    // after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // The quoted string only labels the field in the exception thrown when the id is absent or the
    // view cannot be cast to the given class.
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    target.swPhone = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'swPhone'", Switch.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.swPowerOff = Utils.findRequiredViewAsType(source, R.id.sw_powerOff, "field 'swPowerOff'", Switch.class);
    target.llNotPoweroff = Utils.findRequiredViewAsType(source, R.id.ll_notPoweroff, "field 'llNotPoweroff'", LinearLayout.class);
    target.swAutoAnswer = Utils.findRequiredViewAsType(source, R.id.sw_autoAnswer, "field 'swAutoAnswer'", Switch.class);
    target.llAutoAnswer = Utils.findRequiredViewAsType(source, R.id.ll_autoAnswer, "field 'llAutoAnswer'", LinearLayout.class);
    target.swSavingMode = Utils.findRequiredViewAsType(source, R.id.sw_savingMode, "field 'swSavingMode'", Switch.class);
    target.llSavePower = Utils.findRequiredViewAsType(source, R.id.ll_savePower, "field 'llSavePower'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", MKLoader.class);
    // These three dividers are bound as plain View, so no type check is made on them.
    target.viewBelowLlphone = Utils.findRequiredView(source, R.id.view_below_llphone, "field 'viewBelowLlphone'");
    target.viewBelowLlnotPoweroff = Utils.findRequiredView(source, R.id.view_below_llnotPoweroff, "field 'viewBelowLlnotPoweroff'");
    target.viewBelowLlautoAnswer = Utils.findRequiredView(source, R.id.view_below_llautoAnswer, "field 'viewBelowLlautoAnswer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then set to null before the fields are cleared, so a
    // repeated unbind fails at the null check instead of clearing the fields again.
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbinding.
    target.myTitle = null;
    target.swPhone = null;
    target.llPhone = null;
    target.swPowerOff = null;
    target.llNotPoweroff = null;
    target.swAutoAnswer = null;
    target.llAutoAnswer = null;
    target.swSavingMode = null;
    target.llSavePower = null;
    target.llContent = null;
    target.rlContent = null;
    target.swipeRefreshLayout = null;
    target.loading = null;
    target.viewBelowLlphone = null;
    target.viewBelowLlnotPoweroff = null;
    target.viewBelowLlautoAnswer = null;
  }
}

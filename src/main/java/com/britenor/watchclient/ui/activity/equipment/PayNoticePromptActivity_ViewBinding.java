/*
 * Fills the five view fields of a PayNoticePromptActivity from a root view and later nulls them.
 * Construction resolves every view up front, so a missing or mistyped view fails before any
 * listener can use it. unbind may run only once, because it clears the stored activity first.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;

public class PayNoticePromptActivity_ViewBinding implements Unbinder {
  private PayNoticePromptActivity target;

  @UiThread
  public PayNoticePromptActivity_ViewBinding(PayNoticePromptActivity target) {
    // Without an explicit root, the search starts at the window's decor view, which holds the
    // content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayNoticePromptActivity_ViewBinding(PayNoticePromptActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is absent or the view is not a MyTitle.
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    target.btnStopPay = Utils.findRequiredViewAsType(source, R.id.btn_abort_pay, "field 'btnStopPay'", Button.class);
    target.btnContinuePay = Utils.findRequiredViewAsType(source, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
    target.cbDonotPromptAgain = Utils.findRequiredViewAsType(source, R.id.check_donot_prompt, "field 'cbDonotPromptAgain'", CheckBox.class);
    target.promptContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'promptContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayNoticePromptActivity target = this.target;
    // Only a repeated unbind reaches this throw, since the first call sets target to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitle = null;
    target.btnStopPay = null;
    target.btnContinuePay = null;
    target.cbDonotPromptAgain = null;
    target.promptContent = null;
  }
}

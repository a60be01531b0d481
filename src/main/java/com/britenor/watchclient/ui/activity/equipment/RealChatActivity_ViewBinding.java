/*
 * Binds the single MyTitle field of a RealChatActivity from a root view, or from the window's
 * decor view when no root is given. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;

public class RealChatActivity_ViewBinding implements Unbinder {
  private RealChatActivity target;

  @UiThread
  public RealChatActivity_ViewBinding(RealChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealChatActivity_ViewBinding(RealChatActivity target, View source) {
    this.target = target;

    // Fails with an exception when the myTitle id is absent or the view is not a MyTitle.
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitle = null;
  }
}

/*
 * Binds the views of MifiSettingActivity's layout to its fields and clears them again. The
 * constructor looks up each view by id in the given root view, casts it to the field's type and
 * assigns it to the target. unbind() sets every field and the stored target to null, and may run
 * only once per binder.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.LastInputEditText;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

public class MifiSettingActivity_ViewBinding implements Unbinder {
  private MifiSettingActivity target;

  @UiThread
  public MifiSettingActivity_ViewBinding(MifiSettingActivity target) {
    // With no root given, the activity's window decor view is used, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MifiSettingActivity_ViewBinding(MifiSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", LastInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", LastInputEditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", MKLoader.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MifiSettingActivity target = this.target;
    // A second unbind() throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitle = null;
    target.sw = null;
    target.etName = null;
    target.etPassword = null;
    target.loading = null;
    target.llName = null;
    target.llPwd = null;
  }
}

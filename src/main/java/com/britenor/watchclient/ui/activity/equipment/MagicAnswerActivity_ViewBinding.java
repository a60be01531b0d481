/*
 * Butter Knife binder for MagicAnswerActivity: it fills myTitle from the layout when created and
 * clears it on unbind.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britenor.watchclient.R;
import com.britenor.watchclient.widgets.MyTitle;

public class MagicAnswerActivity_ViewBinding implements Unbinder {
    private MagicAnswerActivity target;

    @UiThread
    public MagicAnswerActivity_ViewBinding(MagicAnswerActivity target) {
        // The one-argument form searches the activity window's decor view, so it needs
        // setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MagicAnswerActivity_ViewBinding(MagicAnswerActivity target, View source) {
        this.target = target;

        // Throws if R.id.myTitle is absent or not a MyTitle.
        target.myTitle = Utils.findRequiredViewAsType(source, R.id.myTitle, "field 'myTitle'", MyTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MagicAnswerActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitle = null;
    }
}

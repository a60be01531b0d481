/*
 * Robolectric tests that show the app's dialog classes in a real activity window and check the
 * views that show() builds. The activity comes from a field initializer, so each test gets a fresh
 * one. Each dialog is shown, checked and dismissed before the next one is shown.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.britenor.watchclient.bean.MultipleBean;
import com.britenor.watchclient.widgets.MyAppUpdateInfoDialog;
import com.britenor.watchclient.widgets.MyListViewDilog;
import com.britenor.watchclient.widgets.MyMultipleListViewDialog;
import com.britenor.watchclient.widgets.MyNoticeDialog;
import com.britenor.watchclient.widgets.MyNoticeDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's own dialogs, which build their views in show(). */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * setup() drives the activity to resumed and visible, which gives the dialogs a window to
     * attach to when they are shown.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * There are two rows, one checked and one not, so the row count below expects exactly 2.
     */
    private final List<MultipleBean> days = Arrays.asList(new MultipleBean("周一", true), new MultipleBean("周二", false));

    @Test
    public void dialogsBuiltWithAThemeOrACancelListenerShowTheirLayout() {
        int theme = android.R.style.Theme_Dialog;
        // Each class appears twice, once for each constructor form, so a dialog built through
        // either path must still produce its layout.
        Dialog[] dialogs = {new MyAppUpdateInfoDialog(activity, theme), new MyAppUpdateInfoDialog(activity, true, null),
                new MyNoticeDialog(activity, theme), new MyNoticeDialog(activity, true, null),
                new MyNoticeDialog2(activity, theme), new MyNoticeDialog2(activity, true, null),
                new MyListViewDilog(activity, theme), new MyListViewDilog(activity, true, null), new MyMultipleListViewDialog(activity, theme),
                new MyMultipleListViewDialog(activity, true, null)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            // The simple class name is the failure message, so a failure names the dialog that
            // lacked tv_confirm.
            assertNotNull(dialog.getClass().getSimpleName(), dialog.findViewById(R.id.tv_confirm));
            dialog.dismiss();
        }
    }

    @Test
    public void listDialogsShowTheirRowsAgainWhenShownAgain() {
        for (Dialog dialog : new Dialog[]{new MyListViewDilog(activity, days), new MyMultipleListViewDialog(activity, days)}) {
            dialog.show();
            dialog.dismiss();
            // Showing the dialog a second time after dismiss checks that it binds its two rows
            // again rather than showing an empty or doubled list.
            dialog.show();
            // Rows exist only after the pending layout work runs, so the idle comes before the
            // count.
            TestSupport.idleFor(0);
            RecyclerView rows = dialog.findViewById(R.id.dialog_recyclerView);
            assertEquals(dialog.getClass().getSimpleName(), 2, rows.getChildCount());
        }
    }
}

/*
 * Drives each watch settings screen through Robolectric. For each screen, a test changes its
 * controls, saves, and then checks both what BackendServer stored and what a freshly opened copy
 * of the screen shows. Every test follows one path. First, open starts a screen and waits for its
 * loader to hide. The test then edits views and presses a save control, and a snackbar or toast
 * confirms the save. Finally, stored reads the saved object under the imei set in signIn, and a
 * second open proves the reload. Every controller goes into screens so that close can tear them
 * all down after the test.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.server.DeviceApi;
import com.britenor.watchclient.ui.activity.equipment.AllownetworkuploadActivity;
import com.britenor.watchclient.ui.activity.equipment.FunctionControlActivity;
import com.britenor.watchclient.ui.activity.equipment.QuickDialActivity;
import com.britenor.watchclient.ui.activity.equipment.SOSPhoneActivity;
import com.britenor.watchclient.ui.activity.equipment.SportActivity;
import com.britenor.watchclient.ui.activity.equipment.TimingSwitchActivity;
import com.britenor.watchclient.ui.activity.equipment.UserSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.WorkModeActivity;
import com.britenor.watchclient.widgets.RunningView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The watch settings screens, each opened as its home tile opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    /**
     * Holds every controller that start or a test creates, in creation order; close walks this
     * list so no screen outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private String imei;

    @Before
    public void signIn() {
        // One fixed watch for every test: stored and the BackendServer list reads all look objects
        // up under this imei.
        imei = "862000000000001";
        TestSupport.withWatch("13800000006", imei);
        // The field is static, so each test sets it: null here, and a new EquipmentSupport only in
        // the wechat test.
        MyApplication.equipmentSupport = null;
    }

    /** Closes the screens, which stops their loaders' endless animations for the tests that follow. */
    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            // Goes down the lifecycle in order, pause before stop before destroy, the way a screen
            // that closes would.
            screen.pause().stop().destroy();
        }
    }

    /** Starts the screen with the Intent that its home tile sends. */
    private <T extends Activity> T start(Class<T> cls) {
        // setup runs the whole start-up lifecycle through visible, so the returned activity is
        // already laid out and its first load has begun.
        ActivityController<T> screen = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the screen and waits until its first load ends. */
    private <T extends Activity> T open(Class<T> cls) throws Exception {
        final T activity = start(cls);
        // The loading view turning GONE marks the end of the first load; asserting earlier would
        // read controls that still show their defaults.
        TestSupport.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        return activity;
    }

    private JSONObject stored(String name) {
        synchronized (BackendServer.class) {
            // Reads under the BackendServer class lock, as every other read here does, and returns
            // a clone so the assertions see the object as it was at this moment.
            return (JSONObject) BackendServer.obj(imei, name).clone();
        }
    }

    /**
     * Works for any CompoundButton, so it covers both the switches and the checkboxes of these
     * screens.
     */
    private void check(Activity activity, int id, boolean checked) {
        assertEquals(checked, ((CompoundButton) activity.findViewById(id)).isChecked());
    }

    /** A finger's tap: the function rows react only to a pressed switch. */
    private void tap(View view) {
        // setPressed(false) afterwards leaves the view as a lifted finger would, so a later tap
        // starts unpressed again.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void careSettingsSaveAndShowAfterReload() throws Exception {
        // The care screen starts with the stranger-call switch off; two switches are flipped and
        // rl_right_text saves them.
        UserSettingActivity screen = open(UserSettingActivity.class);
        check(screen, R.id.sw_phone, false);
        screen.findViewById(R.id.sw_phone).performClick();
        screen.findViewById(R.id.sw_savingMode).performClick();
        screen.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(screen, "设置成功");
        // The stored keys differ from the view ids: sw_phone is saved as strangercall and
        // sw_savingMode as savepower, while the untouched nopoweroff stays false.
        JSONObject saved = stored("goodsetting");
        assertEquals(true, saved.get("strangercall"));
        assertEquals(false, saved.get("nopoweroff"));
        assertEquals(true, saved.get("savepower"));

        // A second screen instance reads everything back from BackendServer, so its switch states
        // prove the save rather than leftover view state.
        screen = open(UserSettingActivity.class);
        check(screen, R.id.sw_phone, true);
        check(screen, R.id.sw_powerOff, false);
        check(screen, R.id.sw_autoAnswer, false);
        check(screen, R.id.sw_savingMode, true);
    }

    @Test
    public void timedPowerOnIsSavedAndShownAfterReload() throws Exception {
        TimingSwitchActivity screen = open(TimingSwitchActivity.class);
        // 07:00 is what the screen shows before anything was saved.
        assertEquals("07:00", text(screen, R.id.tv_powerOnTime));
        screen.findViewById(R.id.sw_powerOn).performClick();
        screen.findViewById(R.id.tv_powerOnTime).performClick();
        // Tapping the time text opens a TimePickerDialog as the latest dialog; its positive button
        // applies 6:30, which the save stores as 06:30 with a leading zero.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LinearLayout days = screen.findViewById(R.id.ll_powerOnRepeat);
        // Each repeat day is a CheckBox; the width left after the compound paddings must be at
        // least one text size, so a one-glyph label fits.
        for (int i = 0; i < days.getChildCount(); i++) {
            CheckBox day = (CheckBox) days.getChildAt(i);
            assertTrue("room for the label", day.getWidth() - day.getCompoundPaddingLeft() - day.getCompoundPaddingRight() >= day.getTextSize());
        }
        // Days 0 and 4 are ticked, and the repeat is stored as one character per child: positions
        // 0 and 4 give 1000100.
        days.getChildAt(0).performClick();
        days.getChildAt(4).performClick();
        screen.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(screen, "修改定时开关机信息成功");
        JSONObject saved = stored("timingSwitch");
        assertEquals(true, saved.get("poweron_enable"));
        assertEquals("06:30", saved.get("poweron_time"));
        assertEquals("1000100", saved.get("poweron_repeat"));
        // The power-off half was left alone, so its enable flag is saved as false together with
        // the power-on changes.
        assertEquals(false, saved.get("poweroff_enable"));

        screen = open(TimingSwitchActivity.class);
        check(screen, R.id.sw_powerOn, true);
        assertEquals("06:30", text(screen, R.id.tv_powerOnTime));
        // Day 4 being checked shows that the stored repeat string was read back into the row.
        assertTrue(((CheckBox) ((LinearLayout) screen.findViewById(R.id.ll_powerOnRepeat)).getChildAt(4)).isChecked());
    }

    @Test
    public void functionSwitchesHideWechatWhereUnsupportedAndSaveDial() throws Exception {
        // With an EquipmentSupport set before opening, the second function row, the wechat one, is
        // hidden while the dial row stays visible.
        MyApplication.equipmentSupport = new EquipmentSupport();
        FunctionControlActivity screen = open(FunctionControlActivity.class);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Gives the RecyclerView time so that getChildAt finds laid-out rows before the checks.
        TestSupport.idleFor(100);
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
        // Row 0 is the dial switch; tapping it turns it off, so the save stores is_show_dial false
        // while the hidden wechat row keeps true.
        tap(rows.getChildAt(0).findViewById(R.id.sw_open));
        screen.findViewById(R.id.btn_save).performClick();
        // This screen confirms with a toast instead of a snackbar, so the wait reads ShadowToast.
        TestSupport.waitFor(() -> "修改功能开关成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, stored("funcControl").get("is_show_dial"));
        assertEquals(true, stored("funcControl").get("is_show_wechat"));
    }

    @Test
    public void functionSwitchesFailingToSaveGoBackToWhatWasSaved() throws Exception {
        FunctionControlActivity screen = open(FunctionControlActivity.class);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        TestSupport.idleFor(100);
        tap(rows.getChildAt(0).findViewById(R.id.sw_open));
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> "修改功能开关成功".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the active network makes the second save fail; the row must then still show the
        // last saved value, off.
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.idleFor(100);
        assertFalse("the saved dial switch stays", ((CompoundButton) rows.getChildAt(0).findViewById(R.id.sw_open)).isChecked());
    }

    @Test
    public void workModeIsSavedAndShownAfterReload() throws Exception {
        WorkModeActivity screen = open(WorkModeActivity.class);
        // iv_normal_right marks the chosen mode, and normal is the one chosen before any save.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_normal_right).getVisibility());
        screen.findViewById(R.id.rl_trace).performClick();
        screen.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(screen, "修改工作模式成功");
        // Choosing rl_trace stores workmode 2; on reload the trace marker shows and the normal
        // marker turns INVISIBLE.
        assertEquals(2, stored("workmode").get("workmode"));

        screen = open(WorkModeActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_trace_right).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_normal_right).getVisibility());
    }

    @Test
    public void networkUploadIsAllowedAndShownAfterReload() throws Exception {
        AllownetworkuploadActivity screen = open(AllownetworkuploadActivity.class);
        check(screen, R.id.sw_upload, false);
        screen.findViewById(R.id.sw_upload).performClick();
        screen.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(screen, "设置网络上传成功");
        assertEquals(true, stored("allownetworkupload").get("allowupload"));
        // A fresh screen opened inline reads the allowed upload back.
        check(open(AllownetworkuploadActivity.class), R.id.sw_upload, true);
    }

    @Test
    public void stepsShowWhatTheWatchReportedAndPullDownLocatesAndReloads() throws Exception {
        // Steps are reported before the screen opens, so its first load already carries 5000.
        DeviceApi.steps(imei, 5000);
        SportActivity screen = open(SportActivity.class);
        RunningView ring = screen.findViewById(R.id.cirqueProgress);
        // The load sets the ring's progress, so waiting for 5000 keeps the draw below from using
        // old values.
        TestSupport.waitFor(() -> ring.getProgress() == 5000);
        // Drawing into a bitmap canvas lets ShadowCanvas record each drawText call; events 1 and 2
        // are the label and the count, joined with a space for one assertion.
        Canvas canvas = new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        ShadowCanvas.TextHistoryEvent label = drawn.getDrawnTextEvent(1), count = drawn.getDrawnTextEvent(2);
        assertEquals("今日步数 5000", label.text + " " + count.text);
        assertTrue("readable under the label", count.paint.getTextSize() > label.paint.getTextSize());
        // The asserted distances scale with steps at 0.46 per 1000: 5000 gives 2.3, 10000 gives
        // 4.6 and 1000 gives 0.46.
        assertEquals("2.3", text(screen, R.id.tv_distance));
        assertEquals("263.16", text(screen, R.id.tv_stepHeart));
        // The report is only seconds old, so days, hours and minutes are zero and just the seconds
        // vary; the text itself serves as the failure message.
        assertTrue(text(screen, R.id.tv_time), text(screen, R.id.tv_time).matches("时间: 0天0小时0分\\d+秒前"));

        // Pulling down shows a dialog and sends LOCATE to the watch; new steps are reported only
        // after that command has arrived.
        TestSupport.pullDown(screen.findViewById(R.id.swipeRefreshLayout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> DeviceApi.commands(imei).contains("LOCATE"));
        DeviceApi.steps(imei, 10000);
        // Each poll first lets 1000 ms of looper time pass, giving the screen's reload a chance to
        // run before progress is read.
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(1000);
            return ring.getProgress() == 10000;
        });
        assertEquals("4.6", text(screen, R.id.tv_distance));
        // Once the reload shows 10000, the dialog opened by the pull is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.pullDown(screen.findViewById(R.id.swipeRefreshLayout));
        DeviceApi.steps(imei, 1000);
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(1000);
            return ring.getProgress() == 1000;
        });
        // 0.46 keeps both decimals, while 2.3 and 4.6 show only one.
        assertEquals("an exact hundredth stays", "0.46", text(screen, R.id.tv_distance));
    }

    @Test
    public void quickDialNumbersAreSavedWithEmptyOnesAndShownAfterReload() throws Exception {
        // The hint can come and go while the screen is made visible, so it is recorded from onCreate on.
        ActivityController<QuickDialActivity> controller = Robolectric.buildActivity(QuickDialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickDialActivity.class)).create();
        // Added to screens by hand, because start is bypassed so that snackbars can be hooked
        // between create and start.
        screens.add(controller);
        List<String> snackbars = TestSupport.snackbars(controller.get());
        // Runs the rest of the lifecycle that setup would have run after create.
        QuickDialActivity screen = controller.start().postCreate(null).resume().visible().get();
        // With no quick-dial record saved, the screen shows this hint while it loads.
        TestSupport.waitFor(() -> snackbars.contains("暂未设置快捷号码"));
        type(screen, R.id.et_phone1, "13800000001");
        type(screen, R.id.et_phone3, "10086");
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.waitForSnackbar(screen, "设置快捷拨号成功");
        assertEquals("13800000001", stored("quickdial").get("phone1"));
        // phone2 was never typed, yet it is stored as an empty string rather than left out.
        assertEquals("", stored("quickdial").get("phone2"));

        screen = open(QuickDialActivity.class);
        assertEquals("10086", text(screen, R.id.et_phone3));
    }

    @Test
    public void sosNumbersAreSavedAndShownAfterReload() throws Exception {
        SOSPhoneActivity screen = open(SOSPhoneActivity.class);
        type(screen, R.id.et_phone1, "13800000001");
        type(screen, R.id.et_phone2, "13800000002");
        screen.findViewById(R.id.btn_save).performClick();
        TestSupport.waitForSnackbar(screen, "设置SOS号码成功");
        synchronized (BackendServer.class) {
            // sosnumbers is a list, and index 1 holds the second typed number.
            assertEquals("13800000002", BackendServer.list(imei, "sosnumbers").getJSONObject(1).get("phone"));
        }
        screen = open(SOSPhoneActivity.class);
        assertEquals("13800000001", text(screen, R.id.et_phone1));
        // The third field stays empty after reload, since only two numbers were saved.
        assertEquals("", text(screen, R.id.et_phone3));
    }

    @Test
    public void nonNumericNumbersAreRefused() throws Exception {
        QuickDialActivity quickDial = open(QuickDialActivity.class);
        // A letter in a quick-dial number and a dash in an SOS number are each refused with the
        // same snackbar.
        type(quickDial, R.id.et_phone2, "1380000000a");
        quickDial.findViewById(R.id.btn_save).performClick();
        TestSupport.waitForSnackbar(quickDial, "输入号码有误，必须是纯数字");
        SOSPhoneActivity sos = open(SOSPhoneActivity.class);
        type(sos, R.id.et_phone1, "110-1");
        sos.findViewById(R.id.btn_save).performClick();
        TestSupport.waitForSnackbar(sos, "输入号码有误，必须是纯数字");
        // Neither refused save reached BackendServer: the quickdial object and the sosnumbers list
        // are both still empty.
        assertTrue(stored("quickdial").isEmpty());
        synchronized (BackendServer.class) {
            assertTrue(BackendServer.list(imei, "sosnumbers").isEmpty());
        }
    }

    @Test
    public void savesOnAnOfflineWatchShowTheOfflineMessage() throws Exception {
        // With the watch marked offline, saves on three screens all answer with the same offline
        // message instead of their success text.
        DeviceApi.offline(imei, true);
        TimingSwitchActivity timing = open(TimingSwitchActivity.class);
        timing.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(timing, "设备不在线,需等待设备上线后生效");
        AllownetworkuploadActivity upload = open(AllownetworkuploadActivity.class);
        upload.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitForSnackbar(upload, "设备不在线,需等待设备上线后生效");

        FunctionControlActivity functions = open(FunctionControlActivity.class);
        TestSupport.idleFor(100);
        tap(((RecyclerView) functions.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.sw_open));
        functions.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> "设备不在线,需等待设备上线后生效".equals(ShadowToast.getTextOfLatestToast()));
        // The dial switch is expected off after the offline answer; check finds the screen's first
        // sw_open view.
        check(functions, R.id.sw_open, false);
    }
}

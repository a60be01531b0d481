/*
 * Robolectric tests of the main activity: commands sent to the current watch, the feature tiles,
 * the location and track tabs, switching the current watch, and the map for a safe-area message.
 * Server state is seeded through BackendServer and DeviceApi, and every direct use of
 * BackendServer here is inside synchronized (BackendServer.class). DeviceApi.commands reads back
 * what the app sent to a watch. main() waits until the home tile list has rows, so each test
 * starts from a loaded home. tile() and find() locate tiles by their visible label, not by their
 * position.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.receiver.MyJpushReceiver;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.server.DeviceApi;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.equipment.AboutEquipmentActivity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentInfoActivity;
import com.britenor.watchclient.ui.activity.equipment.MyScanActivity;
import com.britenor.watchclient.ui.activity.location.MapActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * IMEI2 is bound only in the test that switches watches.
     */
    private static final String USER = "13800000004", IMEI = "862000000000001", IMEI2 = "862000000000002";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until the tile RecyclerView has at least one child, meaning the home data has arrived
     * and been laid out.
     */
    private MainActivity main() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return main;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Search is depth-first in child order, so a repeated label resolves to the first match in
        // tree order. A null root, or no match, gives null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Putting the instanceof test in the loop condition makes any non-group view a leaf
        // without a separate branch.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the home tile of that name; answers what it opened. */
    private Intent tile(MainActivity main, String name) {
        View label = find(main.findViewById(R.id.recyclerView), name);
        // Null means no laid-out tile carries that label. Otherwise the label's parent is clicked,
        // because the click handler sits there and not on the label.
        if (label == null) return null;
        ((View) label.getParent()).performClick();
        // The result is null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void commandsAreConfirmedThenSentToTheCurrentWatch() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        final MainActivity main = main();
        // The first power-off is cancelled, so the command list checked at the end proves that
        // cancelling sends nothing.
        main.findViewById(R.id.tv_poweroff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        int[] ids = {R.id.tv_poweroff, R.id.tv_silenceCall, R.id.tv_findWatch};
        String[] said = {"远程关机指令已发送", "静默拨打指令已发送", "找手表指令已发送"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Each confirmation dialog is titled with the text of the button that opened it.
            assertEquals(text(main, ids[i]), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            TestSupport.waitForSnackbar(main, said[i]);
        }
        // Only the three confirmed commands reached the watch, in click order.
        assertEquals(Arrays.asList("remotePoweroff", "silenceCall", "findWatch"), DeviceApi.commands(IMEI));
    }

    @Test
    public void commandsToAnOfflineWatchSaySoAndAreNotSent() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        // With the watch flagged offline, confirming reports the failure and records no command
        // for it.
        DeviceApi.offline(IMEI, true);
        MainActivity main = main();
        main.findViewById(R.id.tv_findWatch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitForSnackbar(main, "设备不在线");
        assertTrue(DeviceApi.commands(IMEI).isEmpty());
    }

    @Test
    public void homeShowsTheBanner() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        MainActivity main = main();
        ImageView banner = main.findViewById(R.id.iv_banner);
        // The banner loads asynchronously, so the test waits until it is shown with a drawable
        // rather than asserting at once.
        TestSupport.waitFor(() -> banner.isShown() && banner.getDrawable() != null);
    }

    @Test
    public void homeShowsTheCurrentWatchAndTheTilesItsFlagsAllow() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        synchronized (BackendServer.class) {
            // Turning off this support flag must remove the Mi-Fi tile from home.
            BackendServer.obj(IMEI, "support").put("is_support_mifi", false);
        }
        MainActivity main = main();
        assertEquals("小明", text(main, R.id.tv_name));
        // Loading home makes the bound watch current both in memory and in prefs.
        assertEquals(IMEI, MyApplication.currentImei);
        assertEquals(IMEI, SharedPreferencesUtil.getValue(app, "currentIMEI", ""));
        assertEquals("小明", SharedPreferencesUtil.getValue(app, "currentEquipmentNickName", ""));
        assertNull(tile(main, "Mi-Fi"));
        // Activity classes that are not imported are checked by their class-name string.
        assertEquals("com.britenor.watchclient.ui.activity.equipment.QuickDialActivity", tile(main, "快捷拨号").getComponent().getClassName());

        Intent about = tile(main, "关于设备");
        // The about screen is built from the intent the tile started and shows the watch's type,
        // version and IMEI.
        AboutEquipmentActivity screen = Robolectric.buildActivity(AboutEquipmentActivity.class, about).setup().get();
        assertEquals("watch", text(screen, R.id.tv_type));
        assertEquals("1.0", text(screen, R.id.tv_version));
        assertEquals(IMEI, text(screen, R.id.tv_imei));
    }

    @Test
    public void homeAndLocationFollowTheWatchMadeCurrent() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI2, USER, "爸爸");
            // The second watch gets its own nickname, so the home name shows which watch is
            // current.
            BackendServer.WATCHES.get(IMEI2).put("nickname", "小红");
        }
        DeviceApi.position(IMEI, 22.54, 113.95, "学校");
        DeviceApi.position(IMEI2, 22.60, 114.00, "公园");
        // The controller is kept so main can be paused while the info screen is in front and
        // resumed afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.rb_location).performClick();
        TestSupport.waitFor(() -> text(main, R.id.tv_location).startsWith("地址: 学校"));
        main.findViewById(R.id.rb_setting).performClick();
        controller.pause();
        EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class, new Intent().putExtra("imei", IMEI2)).setup().get();
        TestSupport.waitFor(() -> "小红".equals(text(info, R.id.et_nickname)));
        // The switch is observed through MyApplication.currentImei, and the test waits for it
        // before finishing the info screen and resuming main.
        info.findViewById(R.id.btn_setCurrent).performClick();
        TestSupport.waitFor(() -> IMEI2.equals(MyApplication.currentImei));
        info.finish();
        controller.resume();

        // After resume, both the home name and the location tab must follow the new current watch.
        main.findViewById(R.id.rb_home).performClick();
        TestSupport.waitFor(() -> "小红".equals(text(main, R.id.tv_name)));
        main.findViewById(R.id.rb_location).performClick();
        TestSupport.waitFor(() -> text(main, R.id.tv_location).startsWith("地址: 公园"));
    }

    @Test
    public void eachFeatureOfTheWatchOpensFromItsTile() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        MainActivity main = main();
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        String[][] features = {{"闹钟", "AlarmActivity"}, {"上课禁用", "ClassMuteActivity"}, {"通讯录", "ContactActivity"},
                {"安全区域", "ElectricFenceActivity"}, {"SOS号码", "SOSPhoneActivity"}, {"定时开关机", "TimingSwitchActivity"},
                {"功能开关", "FunctionControlActivity"}, {"贴心设置", "UserSettingActivity"}, {"工作模式", "WorkModeActivity"},
                {"允许网络上传", "AllownetworkuploadActivity"}, {"微聊", "Chat2Activity"}, {"运动计步", "SportActivity"},
                {"WiFi设置", "WifiSettingActivity"}, {"Mi-Fi", "MifiSettingActivity"}, {"消息中心", "MessageCenterActivity"}, {"充值", "RechargeActivity"},
                {"视频充值", "VideoChargePreviewActivity"}};
        for (String[] feature : features) {
            Intent opened = null;
            // Off-screen tiles have no view, so each position is scrolled into view and idled
            // before the label is searched. The loop stops at the first tile that opens something.
            for (int i = 0; opened == null && i < tiles.getAdapter().getItemCount(); i++) {
                tiles.scrollToPosition(i);
                TestSupport.idleFor(10);
                opened = tile(main, feature[0]);
            }
            // The tile label is the failure message. Every expected class is in the equipment
            // package.
            assertEquals(feature[0], "com.britenor.watchclient.ui.activity.equipment." + feature[1], opened.getComponent().getClassName());
        }
    }

    @Test
    public void withoutAWatchHomeOffersToAddOne() throws Exception {
        TestSupport.account(USER, "secret1");
        // The logged-in user is set directly, without going through login, and no watch is bound.
        MyApplication.loginUserName = USER;
        MainActivity main = main();
        // With no bound watch, currentImei stays empty and the add tile leads to the scan screen.
        assertEquals("", MyApplication.currentImei);
        assertEquals(MyScanActivity.class.getName(), tile(main, "添加设备").getComponent().getClassName());
    }

    @Test
    public void locationShowsTheLastPositionAndThePushedOne() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        DeviceApi.position(IMEI, 22.54, 113.95, "南山区科技园");
        final MainActivity main = main();
        main.findViewById(R.id.rb_location).performClick();
        // The address and the coordinates appear on separate lines.
        TestSupport.waitFor(() -> text(main, R.id.tv_location).startsWith("地址: 南山区科技园\n经纬度: 22.54, 113.95"));

        main.findViewById(R.id.btn_refresh).performClick();
        TestSupport.waitForSnackbar(main, "精确定位成功");
        // Refresh sends a single LOCATE command to the watch.
        assertEquals(Arrays.asList("LOCATE"), DeviceApi.commands(IMEI));

        DeviceApi.position(IMEI, 22.60, 114.00, "福田区");
        // A push of kind 9, carrying the position the server stored, is handed straight to the
        // receiver rather than sent through the system.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        synchronized (BackendServer.class) {
            push.putExtra("cn.jpush.android.EXTRA", new JSONObject().fluentPut("kind", 9)
                    .fluentPut("position", BackendServer.settings(IMEI).get("position")).toJSONString());
        }
        new MyJpushReceiver().onReceive(app, push);
        TestSupport.idleFor(100);
        // Coordinates show as Java prints the doubles, so 22.60 becomes 22.6 and 114.00 becomes
        // 114.0.
        assertTrue(text(main, R.id.tv_location).startsWith("地址: 福田区\n经纬度: 22.6, 114.0"));
        // The last broadcast the application sent is the receiver's forward of the position, and
        // it must be addressed to this package.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("the position goes to this app alone", app.getPackageName(), sent.getPackage());

        main.findViewById(R.id.rb_home).performClick();
        assertFalse("pushed positions are dropped while the tab is hidden", MyApplication.locationFragmentIsShowing);
    }

    @Test
    public void trackListsThePositionsOfThePickedDays() throws Exception {
        TestSupport.withWatch(USER, IMEI);
        DeviceApi.position(IMEI, 22.54, 113.95, "学校");
        DeviceApi.position(IMEI, 22.55, 113.96, "家");
        final MainActivity main = main();
        main.findViewById(R.id.rb_footmark).performClick();
        main.findViewById(R.id.btn_search).performClick();
        // A search with no dates is refused first.
        TestSupport.waitForSnackbar(main, "请选择开始时间");

        // Today's day of the month, for example "7", is the text of today's calendar cell. Picking
        // it for both start and end gives a one-day range.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (int id : new int[]{R.id.tv_start, R.id.tv_end}) {
            main.findViewById(id).performClick();
            find(ShadowDialog.getLatestDialog().findViewById(R.id.calendarView), today).performClick();
            // The idle lets the dialog close and the picked date reach its text view before the
            // next pick.
            TestSupport.idleFor(300);
        }
        // %tF formats as year-month-day, so the end field must show today's date in that form.
        assertEquals(String.format("%tF", Calendar.getInstance()), text(main, R.id.tv_end));
        main.findViewById(R.id.btn_search).performClick();
        // Both positions recorded today appear, each as the address followed by the coordinates in
        // brackets.
        TestSupport.waitFor(() -> text(main, R.id.tv_footmark).contains("家 (22.55, 113.96)"));
        assertTrue(text(main, R.id.tv_footmark).contains("学校 (22.54, 113.95)"));
    }

    @Test
    public void mapShowsTheSafeAreaEventOfAMessage() {
        TestSupport.account(USER, "secret1");
        DeviceApi.position(IMEI, 22.54, 113.95, "学校");
        // The message at index 0 is taken as the safe-area event. It is round-tripped through JSON
        // to get the bean the map receives as its clickMessageBean extra.
        DeviceApi.fence(IMEI, true, "学校围栏");
        MessageCenterDetial.DataBean message;
        synchronized (BackendServer.class) {
            message = JSON.parseObject(BackendServer.MESSAGES.get(0).toJSONString(), MessageCenterDetial.DataBean.class);
        }
        Intent intent = new Intent(app, MapActivity.class);
        intent.putExtra("clickMessageBean", message);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("离开安全区域\"学校围栏\"", text(map, R.id.tv_fence));
        // The map shows the message time with its character at index 10 replaced by a space, so
        // the date and clock time read as two words.
        assertEquals(message.getTime().substring(0, 10) + " " + message.getTime().substring(11), text(map, R.id.tv_time));
        assertEquals("学校 (22.54, 113.95)", text(map, R.id.tv_position));
    }
}

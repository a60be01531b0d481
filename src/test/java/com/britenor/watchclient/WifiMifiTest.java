/*
 * Robolectric tests that drive the watch's Wi-Fi list, Wi-Fi password, Wi-Fi on/off and Mi-Fi
 * screens against the in-process BackendServer and DeviceApi helpers. Before each test an account
 * is made, the watch IMEI is bound to it, and the login is put both in preferences and in
 * MyApplication's statics. Each test builds activities, fires push broadcasts shaped like the push
 * service's, and moves the main looper with TestSupport's idle and wait helpers. It then checks
 * views, toasts, snackbars, the commands queued for the watch, and what the server stored.
 * reportsAcked reads the log to count how many Wi-Fi report requests the watch has answered.
 */
package com.britenor.watchclient;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.server.DeviceApi;
import com.britenor.watchclient.ui.activity.equipment.MifiSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.WifiSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.WifiSettingListActivity;
import com.britenor.watchclient.ui.activity.equipment.WifiSettingSetActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiMifiTest {
    private static final String IMEI = "862000000000001", USER = "13800000008";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInWithWatch() {
        TestSupport.account(USER, "secret8");
        // The bind takes the same class lock as stored() and the second test's setup, so it never
        // runs while one of those holds the lock.
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI, USER, "爸爸");
        }
        SharedPreferencesUtil.putValue(app, "loginUserName", USER); // as LoginActivity stores it
        // Both the preference and the statics are set, so code reading either one sees the same
        // user and watch.
        MyApplication.loginUserName = USER;
        MyApplication.currentImei = IMEI;
    }

    /** The watch's push, broadcast to MyJpushReceiver as the push service does. */
    private void push(String extras) {
        // The broadcast is limited to this package and carries the app package as its category;
        // MESSAGE is empty and the JSON rides in EXTRA. The 100 ms idle lets the receiver and
        // anything it posts run before the caller asserts.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.MESSAGE", "").putExtra("cn.jpush.android.EXTRA", extras));
        TestSupport.idleFor(100);
    }

    /** How often the app has had the watch's answer to a report request. */
    private static long reportsAcked() {
        // The log is not cleared inside a test, so the count is cumulative: 1 after the first
        // answered request, 2 after the second.
        return ShadowLog.getLogsForTag("watchclient").stream().filter(l -> "通知设备上传WIFI信息成功".equals(l.msg)).count();
    }

    /** A tap, then what it posts (snackbars, ButterKnife's click debounce) runs. */
    private static void click(View view) {
        view.performClick();
        TestSupport.idleFor(100);
    }

    /**
     * Only attached children are searched, so the row must be laid out. A missing name fails the
     * test with that name in the message.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_wifiName)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static JSONObject stored(String name) {
        synchronized (BackendServer.class) {
            // The copy is taken under the lock, so later server writes cannot change what the test
            // compares.
            return (JSONObject) BackendServer.obj(IMEI, name).clone();
        }
    }

    @Test
    public void wifiListShowsPushedNetworksSetsTheChosenOneAndHubSwitchesWifiOff() throws Exception {
        WifiSettingActivity hub = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        // The list screen is not started directly; it is built from the intent the hub fired, so
        // the hub's extras reach it.
        click(hub.findViewById(R.id.ll_open));
        ActivityController<WifiSettingListActivity> c = Robolectric.buildActivity(WifiSettingListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup();
        WifiSettingListActivity list = c.get();
        TestSupport.waitFor(() -> reportsAcked() == 1);
        // Opening the list queues exactly one command for the watch.
        assertEquals("[WIFI_LIST_REPORT]", DeviceApi.commands(IMEI).toString());

        // The LinkedHashMap keeps push order, and each value is a signal level. Level 3 shows the
        // 4-bar icon and level 0 the 1-bar icon. The empty name is dropped, so 3 entries give 2
        // rows.
        Map<String, Integer> seen = new LinkedHashMap<>();
        seen.put("HomeAP", 3);
        seen.put("Cafe", 0);
        seen.put("", 2);
        push(DeviceApi.wifiPush(IMEI, seen));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals("the nameless network is dropped", 2, rv.getChildCount());
        // The newest broadcast is the one the app re-sent on its own action, limited to its own
        // package.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("ACTION_RECEIVER_WIFISETTING_GETED " + app.getPackageName(), sent.getAction() + " " + sent.getPackage());
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        // Nothing has been joined yet, so no row carries the tick.
        assertEquals(View.GONE, row(rv, "HomeAP").findViewById(R.id.iv_current).getVisibility());
        assertEquals(R.drawable.ic_signal_wifi_4_bar_lock, shadowOf(((ImageView) row(rv, "HomeAP").findViewById(R.id.iv_right_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_signal_wifi_1_bar_lock, shadowOf(((ImageView) row(rv, "Cafe").findViewById(R.id.iv_right_icon)).getDrawable()).getCreatedFromResId());

        // A position pushed under the same action while the list is open leaves the list alone.
        MyApplication.locationFragmentIsShowing = true;
        // The flag is true only for this push and is reset straight away, so the later steps run
        // with it false.
        DeviceApi.position(IMEI, 22.5, 114.1, "学校");
        push(new JSONObject().fluentPut("kind", 9).fluentPut("position", stored("position")).toJSONString());
        MyApplication.locationFragmentIsShowing = false;
        assertEquals(2, rv.getChildCount());

        click(row(rv, "HomeAP"));
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the password screen for a result with request code 9.
        assertEquals(9, forResult.requestCode);
        // The list is paused while the password screen is in front. It resumes only after the
        // result is handed over, which follows the order of a real back stack.
        c.pause();
        WifiSettingSetActivity set = Robolectric.buildActivity(WifiSettingSetActivity.class, forResult.intent).setup().get();
        // Saving with an empty password shows a toast and keeps the screen open.
        click(set.findViewById(R.id.btn_save));
        assertEquals("wifi密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.et_password)).setText("pass1234");
        click(set.findViewById(R.id.btn_save));
        assertTrue(set.isFinishing());
        // Activities built separately are not linked by Robolectric, so the password screen's
        // result is handed to the list by hand.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        c.resume();
        // The save reaches the server asynchronously, so the test waits for is_open before it
        // reads the name and password.
        TestSupport.waitFor(() -> stored("wifi").getBooleanValue("is_open"));
        assertEquals("HomeAP", stored("wifi").getString("wifi_name"));
        assertEquals("pass1234", stored("wifi").getString("wifi_password"));

        // 2 s later the list is asked for again, and the joined network is ticked
        TestSupport.waitFor(() -> {
            // Each poll moves the clock 100 ms, so the polls alone carry the clock past the 2 s
            // delay until the second request is answered.
            TestSupport.idleFor(100);
            return reportsAcked() == 2;
        });
        push(DeviceApi.wifiPush(IMEI, seen));
        assertEquals(View.VISIBLE, row(rv, "HomeAP").findViewById(R.id.iv_current).getVisibility());
        assertEquals(View.GONE, row(rv, "Cafe").findViewById(R.id.iv_current).getVisibility());

        list.finish();
        // Tapping close turns Wi-Fi off and clears the stored network name.
        click(hub.findViewById(R.id.ll_close));
        TestSupport.waitFor(() -> "关闭WIFI成功".equals(TestSupport.snackbarText(hub)));
        assertFalse(stored("wifi").getBooleanValue("is_open"));
        assertEquals("", stored("wifi").getString("wifi_name"));
    }

    @Test
    public void wifiListAsksAgainAt15sAndGivesUpAt31s() throws Exception {
        WifiSettingListActivity list;
        // The setup runs while the lock is held, so the watch's answer can only come after the
        // screen is up.
        synchronized (BackendServer.class) { // the answer comes once the screen is up (showing it moves the clock)
            list = Robolectric.buildActivity(WifiSettingListActivity.class).setup().get();
        }
        TestSupport.waitFor(() -> reportsAcked() == 1);
        TestSupport.pullDown(list.findViewById(R.id.swipeRefreshLayout)); // asks at once; the count goes on at its pace
        TestSupport.waitFor(() -> reportsAcked() == 2);
        // Timeline after the pull: at 14 s still only 2 commands are queued. At 15 s (14+1) a
        // third ask goes out.
        TestSupport.idleFor(14000);
        assertEquals(2, DeviceApi.commands(IMEI).size());
        TestSupport.idleFor(1000);
        TestSupport.waitFor(() -> reportsAcked() == 3);
        assertEquals(3, DeviceApi.commands(IMEI).size());
        // 15 s after the third ask there is still no message. At 16 s, 31 s after the pull in all,
        // the failure snackbar appears, both the loader and the content are hidden, and
        // re-broadcasting of Wi-Fi results is turned off.
        TestSupport.idleFor(15000);
        assertNull(TestSupport.snackbarText(list));
        TestSupport.idleFor(1000);
        assertEquals("获取wifi信息失败,请点亮设备屏幕再试", TestSupport.snackbarText(list));
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_content).getVisibility());
        assertFalse(MyApplication.canSendWifiBroadCast);
    }

    @Test
    public void wifiListWithoutNetworkShowsRetryAndHidesTheLoader() throws Exception {
        // With no active network the app sees itself offline, so it shows a toast and sends
        // nothing to the watch.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WifiSettingListActivity list = Robolectric.buildActivity(WifiSettingListActivity.class).setup().get();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_content).getVisibility());
        assertTrue(DeviceApi.commands(IMEI).isEmpty());
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true); // as the pull leaves it
        TestSupport.pullDown(refresh);
        // A pull while offline takes the failure path, which must also clear the refreshing state.
        assertFalse("the spinner stops on the failure", refresh.isRefreshing());
    }

    @Test
    public void mifiSwitchesOnWithNameAndPasswordAndOffAgain() throws Exception {
        MifiSettingActivity mifi = Robolectric.buildActivity(MifiSettingActivity.class).setup().get();
        // rl_right_text is the save action in the title bar.
        View save = mifi.findViewById(R.id.rl_right_text), name = mifi.findViewById(R.id.ll_name);
        EditText etName = mifi.findViewById(R.id.et_name), etPassword = mifi.findViewById(R.id.et_password);
        // The switch starts off, and saving with it off is refused for a login that never turned
        // Mi-Fi on.
        click(save);
        assertEquals("this login never switched it on", "当前不能关闭Mi-Fi", TestSupport.snackbarText(mifi));

        // Turning the switch on reveals the name field.
        click(mifi.findViewById(R.id.sw));
        assertEquals(View.VISIBLE, name.getVisibility());
        etName.setText("宝贝热点");
        // Seven characters are one short of the 8-16 rule.
        etPassword.setText("1234567");
        click(save);
        assertEquals("密码必须是8-16位", TestSupport.snackbarText(mifi));
        // The escape is a surrogate pair, making 9 UTF-16 chars. That passes the length rule and
        // reaches the emoji check.
        etPassword.setText("1234567\uD83D\uDE00");
        click(save);
        assertEquals("Mi-FI密码不能包含表情", TestSupport.snackbarText(mifi));
        // Neither refused save reached the server.
        assertTrue(stored("mifi").isEmpty());

        etPassword.setText("12345678");
        click(save);
        TestSupport.waitFor(() -> "Mi-Fi设置成功".equals(TestSupport.snackbarText(mifi)));
        JSONObject on = stored("mifi");
        assertEquals("宝贝热点 12345678 true", on.getString("ssid") + " " + on.getString("password") + " " + on.getBoolean("is_open"));

        // Switching off hides the name field. Saving with both fields empty still goes through,
        // because an off switch needs no name or password.
        click(mifi.findViewById(R.id.sw));
        assertEquals(View.GONE, name.getVisibility());
        etName.setText("");
        etPassword.setText("");
        click(save);
        // No snackbar text is asserted here, so the test waits for the loader to hide.
        TestSupport.waitFor(() -> mifi.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertFalse(stored("mifi").getBooleanValue("is_open"));
        assertEquals("宝贝热点", stored("mifi").getString("ssid"));
        // Switching off keeps both the server's ssid and the locally saved name and password.
        assertEquals("the saved hotspot stays", "宝贝热点 12345678", SharedPreferencesUtil.getValue(app, "mifiName", "")
                + " " + SharedPreferencesUtil.getValue(app, "mifiPwd", ""));
    }
}

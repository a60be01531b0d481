/*
 * Robolectric tests of the message centre: the list of kinds, the list for one kind with read
 * marks, swipe-to-delete against the server, and opening a list from a tapped notification. Each
 * test starts signed in with one bound watch whose nickname is in prefs, because the row texts
 * quote it. Messages are seeded with DeviceApi. list() waits for the expected row count and for
 * the loading view to go. row() unwraps the swipe library's container so checks see the adapter's
 * own view.
 */
package com.britenor.watchclient;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.MessageReadStateBean;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.server.DeviceApi;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.WelcomeActivity;
import com.britenor.watchclient.ui.activity.equipment.MessageCenterActivity;
import com.britenor.watchclient.ui.activity.equipment.MessageDetialActivity;
import com.britenor.watchclient.ui.activity.equipment.MessageListActivity;
import com.britenor.watchclient.ui.activity.location.MapActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.db.MessageCenterReadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private static final String IMEI = "862000000000001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        TestSupport.withWatch("13800000001", IMEI);
        // The row and detail texts below embed this nickname.
        SharedPreferencesUtil.putValue(app, "currentEquipmentNickName", "小明");
    }

    private static RecyclerView rows(android.app.Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** The row as the adapter made it (inside the swipe menu's layout, if any). */
    private static View row(android.app.Activity a, int position) {
        // A row may be wrapped in the swipe library's layout, whose swipe_content child holds the
        // adapter's view. A plain row has no such child.
        View row = rows(a).getChildAt(position), content = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content);
        return content == null ? row : ((ViewGroup) content).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as unread only if tv_isNotRead is visible and tv_isRead is gone. Any other mix
     * counts as read.
     */
    private static boolean unread(View row) {
        return row.findViewById(R.id.tv_isNotRead).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.tv_isRead).getVisibility() == View.GONE;
    }

    /** The list that the intent opens, once its rows show. */
    private static MessageListActivity list(Intent intent, int rows) throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // Both conditions must hold, so a list that is still loading is not checked even when its
        // count already matches.
        TestSupport.waitFor(() -> rows(list).getChildCount() == rows && list.findViewById(R.id.loading).getVisibility() == View.GONE);
        return list;
    }

    private Intent started(android.app.Activity from, Class<?> to) {
        // A null source reads the next activity started from the application context, which is
        // where the notification receiver's starts appear.
        Intent next = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Swipes the row to the left as a finger does, and taps the 删除 of the menu that it opens. */
    private static void swipeDelete(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The touch starts 20 px inside the row's right edge, at its vertical centre.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 20 ms apart, drag the finger 400 px left over 200 ms. The up event
        // at t+220 ends at that same x - 400.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 400, y, 0));
        // The first child of swipe_right is the delete item, and its first child is the label
        // checked before the click.
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        assertEquals("删除", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
    }

    private static int messagesOnServer() {
        // The server list is read under the same class lock the tests take for every direct
        // access.
        synchronized (BackendServer.class) {
            return BackendServer.MESSAGES.size();
        }
    }

    @Test
    public void centreOpensTheListOfAKindAndASafeAreaEventOpensTheMap() throws Exception {
        DeviceApi.fence(IMEI, true, "学校");
        DeviceApi.sms(IMEI, "妈妈", "放学了吗");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView kinds = rows(centre);
        // There are five kinds, and the safe-area kind is at position 3.
        assertEquals(5, kinds.getChildCount());
        assertEquals("安全范围", text(row(centre, 3), R.id.tv_name));
        row(centre, 3).performClick();
        // The list title travels as the titleName extra. The call list below shows that this title
        // also selects which kind of message is loaded.
        Intent open = started(centre, MessageListActivity.class);
        assertEquals("安全区域提醒", open.getStringExtra("titleName"));

        MessageListActivity list = list(open, 1);
        View row = row(list, 0);
        assertEquals("\"小明\"离开安全区域\"学校\"", text(row, R.id.tv_des));
        // A safe-area row opens the map rather than the detail screen.
        row.performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started(list, MapActivity.class)).setup().get();
        assertEquals("离开安全区域\"学校\"", ((TextView) map.findViewById(R.id.tv_fence)).getText().toString());
    }

    @Test
    public void newMessagesShowUnreadAndATapMarksOneReadAndShowsItsDetail() throws Exception {
        // The low-battery message is of another kind, so the call list expects only the two calls.
        DeviceApi.battery(IMEI, 15);
        // first is the id of this call's message, used later to find its stored read state.
        int first = DeviceApi.call(IMEI, true, "", "13900000009");
        DeviceApi.call(IMEI, false, "奶奶", "13900000008");
        Intent open = new Intent(app, MessageListActivity.class).putExtra("titleName", "通话记录");
        MessageListActivity list = list(open, 2);
        View row = row(list, 0);
        // Rows keep arrival order, so row 0 is the first call. Its empty name falls back to the
        // number in the text.
        assertEquals("\"小明\"收到了来自\"13900000009\"的电话", text(row, R.id.tv_des));
        assertTrue(unread(row) && unread(row(list, 1)));

        row.performClick();
        TestSupport.waitFor(() -> !unread(row(list, 0)));
        boolean stored = false;
        // Every stored read-state bean is scanned for the first call's id. stored stays false if
        // no bean matches.
        for (MessageReadStateBean b : new MessageCenterReadUtil(app).queryAllMessageCenterReadBean()) {
            if (b.getMessageId() == first) stored = b.getIsReaded();
        }
        assertTrue("the read state is kept in the local database", stored);
        MessageCenterReadUtil readStates = new MessageCenterReadUtil(app);
        MessageReadStateBean kept = readStates.queryMessageCenterReadBeanByMessageId("" + first).get(0);
        // The same bean can also be found by its own database id.
        assertTrue(kept.getIsReaded() && readStates.queryMessageCenterReadBeanByQueryBuilder(kept.getId()).contains(kept));
        MessageDetialActivity detail = Robolectric.buildActivity(MessageDetialActivity.class, started(list, MessageDetialActivity.class)).setup().get();
        assertEquals("\"小明\"收到来电", ((TextView) detail.findViewById(R.id.tv_messageTitle)).getText().toString());
        assertEquals("\"小明\"收到了来自\"13900000009\"的电话", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // Reopened with three calls, the list keeps row 0 read. The untouched second call and the
        // new third call show as unread.
        DeviceApi.call(IMEI, true, "爷爷", "13900000007");
        MessageListActivity again = list(open, 3);
        assertFalse(unread(row(again, 0)));
        assertTrue(unread(row(again, 1)) && unread(row(again, 2)));

        DeviceApi.message(IMEI, 3, "", "");
        // A message of kind 3 with empty fields joins this list as its fourth row.
        assertEquals("a call with no summary shows as it is", "", text(row(list(open, 4), 3), R.id.tv_des));
    }

    @Test
    public void swipeDeletesOnTheServerRetriesAfterAFailureAndAnEmptyListShowsTheEmptyState() throws Exception {
        DeviceApi.sos(IMEI, "人民路1号");
        DeviceApi.sos(IMEI, "学校门口");
        MessageListActivity list = list(new Intent(app, MessageListActivity.class).putExtra("titleName", "SOS记录"), 2);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the delete is refused in the app, as the server still holding
        // both messages shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        swipeDelete(rows(list), 0);
        TestSupport.waitFor(() -> "请检查网络".equals(TestSupport.snackbarText(list)));
        assertEquals(2, messagesOnServer());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The snackbar action retries the same delete once the network is back.
        list.findViewById(android.support.design.R.id.snackbar_action).performClick();
        TestSupport.waitFor(() -> rows(list).getChildCount() == 1);
        assertEquals(1, messagesOnServer());
        assertEquals("\"小明\"发起了SOS紧急呼叫", text(row(list, 0), R.id.tv_des));

        swipeDelete(rows(list), 0);
        // Deleting the last row hides ll_content, and the next view in the same parent then shows
        // the empty-state text.
        TestSupport.waitFor(() -> list.findViewById(R.id.ll_content).getVisibility() == View.GONE);
        assertEquals(0, messagesOnServer());
        View content = list.findViewById(R.id.ll_content);
        ViewGroup frame = (ViewGroup) content.getParent();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("暂无数据", ((TextView) frame.getChildAt(frame.indexOfChild(content) + 1)).getText().toString());
    }

    @Test
    public void deletingAMessageAnotherParentDeletedFails() throws Exception {
        DeviceApi.sms(IMEI, "10086", "话费余额");
        MessageListActivity list = list(new Intent(app, MessageListActivity.class).putExtra("titleName", "短信记录"), 1);
        synchronized (BackendServer.class) {
            // The server's list is emptied while the screen still shows the row, so the delete
            // fails on the server and the row stays.
            BackendServer.MESSAGES.clear();
        }
        swipeDelete(rows(list), 0);
        TestSupport.waitFor(() -> "删除消息失败".equals(TestSupport.snackbarText(list)));
        assertEquals(1, rows(list).getChildCount());
    }

    @Test
    public void tappedNotificationOpensTheKindsListWhenSignedInAndLeavingItReturnsToMainOrTheStart() throws Exception {
        DeviceApi.sms(IMEI, "10086", "话费余额");
        // The extra holds kind 2 as a JSON string, which opens the list titled 短信记录 below.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"kind\":\"2\"}");
        // While signed out, the tap opens the welcome screen instead of a list.
        SharedPreferencesUtil.putValue(app, "isLogin", false);
        app.sendBroadcast(tap);
        // The broadcast is delivered on the main looper, so idling is needed before the started
        // activity can be read.
        TestSupport.idleFor(0);
        started(null, WelcomeActivity.class);

        SharedPreferencesUtil.putValue(app, "isLogin", true);
        MyApplication.currentImei = "";  // a process the tap started: the watch comes from the prefs
        app.sendBroadcast(tap);
        TestSupport.idleFor(0);
        Intent open = started(null, MessageListActivity.class);
        assertEquals("短信记录", open.getStringExtra("titleName"));
        // The list is started from outside an activity, which requires NEW_TASK. CLEAR_TOP is set
        // as well.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MessageListActivity list = list(open, 1);
        assertEquals("\"小明\"收到来自 \"10086\" 的短信", text(row(list, 0), R.id.tv_des));
        // With no main activity created in this process yet, going back from the list starts the
        // app again at the welcome screen.
        list.findViewById(R.id.ll_left_img).performClick();
        assertTrue(list.isFinishing());
        started(list, WelcomeActivity.class);

        // Once main has been created, the same list's back button only finishes it and starts
        // nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        MessageListActivity fromMain = list(open, 1);
        fromMain.findViewById(R.id.ll_left_img).performClick();
        assertNull(shadowOf(fromMain).getNextStartedActivity());
    }
}

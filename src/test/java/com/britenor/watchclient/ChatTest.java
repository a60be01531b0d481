/*
 * Robolectric tests of chat. Chat2Activity lists a watch's family group from the BackendServer
 * data and opens RealChatActivity for it. An incoming RongIM message clears notifications and
 * opens the chat list unless a chat screen is in front. A screen-off broadcast starts
 * OnePiexlActivity, which has RongyunProviderService reconnect; screen-on finishes it and stops
 * that service.
 */
package com.britenor.watchclient;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.service.RongyunProviderService;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.OnePiexlActivity;
import com.britenor.watchclient.ui.activity.equipment.Chat2Activity;
import com.britenor.watchclient.ui.activity.equipment.RealChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chatListsWatchesAndOpensTheFamilyGroup() throws Exception {
        TestSupport.account("13800000001", "secret1");
        // The test holds the BackendServer class lock while it changes the shared bindings and the
        // nickname.
        synchronized (BackendServer.class) {
            // Two numbers bound to one watch, each with a relation name, make up that watch's
            // family group.
            BackendServer.bind("862000000000001", "13800000001", "爸爸");
            BackendServer.bind("862000000000001", "13800000002", "妈妈");
            BackendServer.WATCHES.get("862000000000001").put("nickname", "小明");
        }
        MyApplication.loginUserName = "13800000001";
        final Chat2Activity chat = Robolectric.buildActivity(Chat2Activity.class).setup().get();
        final RecyclerView list = chat.findViewById(R.id.recyclerView);
        // One bound watch gives exactly one row.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at 480 x 800 so that it creates the row view clicked
        // next.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);

        Intent group = shadowOf(chat).getNextStartedActivity();
        RealChatActivity real = Robolectric.buildActivity(RealChatActivity.class, group).setup().get();
        // The group screen's title is the watch's nickname set above.
        assertEquals("小明", ((TextView) real.findViewById(R.id.tv_title)).getText().toString());
        // Both bound numbers are listed as members, joined by the ideographic comma.
        assertEquals("群成员: 13800000001、13800000002", ((TextView) real.findViewById(R.id.tv_members)).getText().toString());
    }

    @Test
    public void aChatMessageOpensChatUnlessAChatScreenIsInFront() throws Exception {
        // Disconnecting first means the service start below has to connect again.
        TestSupport.withWatch("13800000001", "862000000000001");
        RongIM.getInstance().disconnect();
        // Creating and finishing the one-pixel activity starts RongyunProviderService; that
        // service intent is read on the next line and run.
        Robolectric.buildActivity(OnePiexlActivity.class).setup().get().finish();
        Robolectric.buildService(RongyunProviderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted first so that the test can see the incoming message clear it.
        manager.notify(2, new Notification());
        RongIM.getInstance().receive("你好");
        // Idling 10 ms lets the message handling posted to the main looper run.
        TestSupport.idleFor(10);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(Chat2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An activity that was built but never created is enough to count as current, because the
        // check reads MyApplication.currentActivity.
        MyApplication.currentActivity = Robolectric.buildActivity(RealChatActivity.class).get();
        RongIM.getInstance().receive("你好");
        TestSupport.idleFor(10);
        // With a chat screen in front, the message starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffKeepsTheChatConnectedUntilTheScreenIsOn() {
        RongIM.getInstance().disconnect();
        // Screen-off while disconnected must bring up the one-pixel activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idleFor(10);
        Intent onePixel = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePiexlActivity.class.getName(), onePixel.getComponent().getClassName());

        ActivityController<OnePiexlActivity> controller = Robolectric.buildActivity(OnePiexlActivity.class, onePixel).setup();
        Intent service = shadowOf(app).getNextStartedService();
        // The one-pixel activity starts the service with needSetProvider set to true, and running
        // that start reconnects RongIM.
        assertTrue(service.getBooleanExtra("needSetProvider", false));
        Robolectric.buildService(RongyunProviderService.class, service).create().startCommand(0, 1);
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.idleFor(10);
        // Screen-on finishes the one-pixel activity.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Destroying the activity stops RongyunProviderService.
        assertEquals(RongyunProviderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying it also clears the activity's reference in MyApplication.
        assertNull(MyApplication.onePiexlActivity);
    }
}

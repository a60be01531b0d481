/*
 * Drives the recharge and payment screens under Robolectric against BackendServer, with one watch
 * bound to one user and 30 minutes of video chat left. The tests walk the screens in the order the
 * app opens them: the recharge menu, the remaining minutes, the package list, the preview with its
 * notice, and the order confirmation. Each test then checks the order that the server recorded,
 * read through lastOrder. The next helper builds each following screen from the intent the
 * previous one started. No payment app exists in the test runtime, so a WeChat payment ends in a
 * snackbar and an Alipay payment ends in a failure toast. WeChat's answer is delivered by hand
 * through the SDK's own message channel.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.ui.activity.equipment.PayConfirmActivity;
import com.britenor.watchclient.ui.activity.equipment.PayNoticePromptActivity;
import com.britenor.watchclient.ui.activity.equipment.RechargeActivity;
import com.britenor.watchclient.ui.activity.equipment.RechargeTypeActivity;
import com.britenor.watchclient.ui.activity.equipment.RemainderMinutesActivity;
import com.britenor.watchclient.ui.activity.equipment.VideoChargePreviewActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge and payment: the watch's video-chat minutes, packages and orders; nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * TITLE is the name of the first package from the server; the tests expect it on the list row,
     * on the confirm screen and as the order's subject.
     */
    private static final String USER = "13800000010", IMEI = "862000000000001", TITLE = "30分钟 ￥10";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: account starts the server, empties it and adds USER. The rest gives
     * that user a bound watch with 30 minutes left, which every "剩余： 30 分钟" check depends on.
     */
    @Before
    public void bindWatch() {
        TestSupport.account(USER, "secret1");
        // The server answers requests on other threads, so its tables are changed only while
        // holding its class lock.
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI, USER, "爸爸");
            BackendServer.settings(IMEI).put("canuse_minutes", 30);
        }
        // Setting the application's static user and watch lets the screens run as this user
        // without going through the login screen.
        MyApplication.loginUserName = USER;
        MyApplication.currentImei = IMEI;
    }

    /**
     * Returns the order appended last. With no orders it returns an empty object, so a later
     * getString gives null and the assertion reports a mismatch instead of an index error.
     */
    private static JSONObject lastOrder() {
        synchronized (BackendServer.class) {
            JSONArray orders = BackendServer.list(IMEI, "orders");
            return orders.isEmpty() ? new JSONObject() : orders.getJSONObject(orders.size() - 1);
        }
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call looks at the
     * next screen opened after the one read before. A missing intent fails with a
     * NullPointerException on getComponent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with the same intent, as
        // Android would deliver it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The minutes come from the server off the main thread, so the text is polled until it reads
     * "剩余： 30 分钟" ("30 minutes left").
     */
    @Test
    public void rechargeMenuShowsMinutesLeftAndGoesOnToPackages() throws Exception {
        RechargeActivity menu = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        menu.findViewById(R.id.ll_videochat).performClick();
        RemainderMinutesActivity minutes = next(menu, RemainderMinutesActivity.class);
        TestSupport.waitFor(() -> "剩余： 30 分钟".equals(text(minutes, R.id.tv_minutes)));
        minutes.findViewById(R.id.btn_recharge).performClick();
        next(minutes, RechargeTypeActivity.class);
    }

    @Test
    public void packagesOrderTheFirstAndWeChatIsMissing() throws Exception {
        // The current network is saved and then cleared so this screen starts offline. It is
        // restored before the second screen is built.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RechargeTypeActivity none = Robolectric.buildActivity(RechargeTypeActivity.class).setup().get();
        none.findViewById(R.id.btn_pay).performClick();
        // Offline, the package list never loads, so pay has nothing selected; the loading view
        // must stay hidden, meaning no order request was started.
        assertEquals("no package, no order", View.GONE, none.findViewById(R.id.loading).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);

        RechargeTypeActivity packages = Robolectric.buildActivity(RechargeTypeActivity.class).setup().get();
        RecyclerView list = packages.findViewById(R.id.recyclerView);
        // The server offers three packages, and they arrive asynchronously.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Lets 100 ms of looper time pass after the adapter fills, so the row views exist and are
        // bound before getChildAt reads them.
        TestSupport.idleFor(100);
        assertEquals(TITLE, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The first package is preselected, so pay works without a tap on a row.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).isChecked());

        packages.findViewById(R.id.btn_pay).performClick();
        // waitForEach reads the screen after each looper task, because a snackbar can appear and
        // time out within one idle. The expected text asks the user to check that WeChat is
        // installed. The order is already on the server by then.
        TestSupport.waitForEach(() -> "请检查是否安装微信".equals(TestSupport.snackbarText(packages)));
        JSONObject order = lastOrder();
        // The amount is stored in hundredths of a yuan, so the ￥10 package gives "1000".
        assertEquals("1000", order.getString("total_fee"));
        assertEquals("30", order.getString("minutes"));
        assertEquals(USER, order.getString("username"));
    }

    @Test
    public void previewShowsTheNoticeUntilTickedThenAlipayAnswersUnpaid() throws Exception {
        // The preview reads the device name from this preference and shows it as "名称： 小明".
        SharedPreferencesUtil.putValue(app, "currentEquipmentNickName", "小明");
        VideoChargePreviewActivity first = Robolectric.buildActivity(VideoChargePreviewActivity.class).setup().get();
        // The first preview finishes straight away and opens the payment notice instead, because
        // the notice has not yet been ticked off.
        assertTrue(first.isFinishing());
        PayNoticePromptActivity notice = next(first, PayNoticePromptActivity.class);
        View screen = notice.getWindow().getDecorView();
        // Draws the notice's window once into an off-screen bitmap, so its views have been through
        // a draw pass before the taps below.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Ticking "do not prompt" before continuing is what the two isFinishing checks below rely
        // on.
        notice.findViewById(R.id.check_donot_prompt).performClick();
        notice.findViewById(R.id.btn_continue_pay).performClick();
        VideoChargePreviewActivity preview = next(notice, VideoChargePreviewActivity.class);
        assertFalse("no loop back to the notice", preview.isFinishing());
        // A preview built from scratch also stays open, so the tick was stored and not only passed
        // along in the intent.
        assertFalse("ticked: no notice next time", Robolectric.buildActivity(VideoChargePreviewActivity.class).setup().get().isFinishing());

        assertEquals("名称： 小明", text(preview, R.id.tv_devname));
        // The charge button is waited on as well as the minutes, since the test taps it next.
        TestSupport.waitFor(() -> "剩余： 30 分钟".equals(text(preview, R.id.tv_leftmin)) && preview.findViewById(R.id.btn_charge_now).isEnabled());
        preview.findViewById(R.id.btn_charge_now).performClick();
        PayConfirmActivity confirm = next(preview, PayConfirmActivity.class);
        assertEquals("订单详情： " + TITLE, text(confirm, R.id.tv_goods_details));
        assertEquals("订单金额： ￥10", text(confirm, R.id.tv_pay_values));
        RecyclerView suppliers = confirm.findViewById(R.id.recyclerView);
        // Two payment suppliers are listed; row 1 is Alipay (支付宝), and row 0 is the WeChat default
        // used in the last test.
        assertEquals(2, suppliers.getChildCount());
        assertEquals("支付宝", ((TextView) suppliers.getChildAt(1).findViewById(R.id.main)).getText().toString());

        CheckBox alipay = suppliers.getChildAt(1).findViewById(R.id.check);
        // The box is marked pressed before the click, as a finger press would leave it, the same
        // way tap does in WatchListsTest.
        alipay.setPressed(true);
        alipay.performClick();
        confirm.findViewById(R.id.btn_charge_now).performClick();
        // Without an Alipay app the payment comes back unpaid, and the screen shows "支付失败"
        // (payment failed).
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = lastOrder();
        assertEquals("alipay", order.getString("supplier"));
        assertEquals(TITLE, order.getString("subject"));
        assertEquals("1000", order.getString("total_fee"));
    }

    @Test
    public void weChatAnswerGoesBackThroughConfirmWhichQueriesTheOrder() throws Exception {
        // Opens the confirm screen directly with the extras the preview would pass: a price of
        // 1000 hundredths, ￥10, and 30 minutes.
        Intent open = new Intent(app, PayConfirmActivity.class).putExtra("name", TITLE).putExtra("price", 1000).putExtra("minutes", 30);
        ActivityController<PayConfirmActivity> controller = Robolectric.buildActivity(PayConfirmActivity.class, open).setup();
        PayConfirmActivity confirm = controller.get();
        confirm.findViewById(R.id.btn_charge_now).performClick();
        TestSupport.waitForEach(() -> "请检查是否安装微信".equals(TestSupport.snackbarText(confirm)));
        // With no supplier tapped, the order goes to WeChat.
        assertEquals("wxpay", lastOrder().getString("supplier"));
        // Pausing and stopping the confirm screen copies it going to the background while the
        // WeChat app is in front, so the later restart follows a real return.
        controller.pause().stop();

        // WeChat sends its answer to WXPayEntryActivity the way the SDK's channel sends it.
        PayResp resp = new PayResp();
        // The user-cancel code gives an answer that is not a success. The test then expects the
        // confirm screen to ask the server about the order rather than trust the answer.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token marks the bundle as an SDK message to the receiving activity.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts the target activity through the application context. Robolectric records
        // that start on the application's shadow, where the next line picks it up.
        MMessageActV2.send(app, args);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // WXPayEntryActivity finishes at once and forwards the answer to the confirm screen.
        assertTrue(entry.isFinishing());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), back.getComponent().getClassName());

        // newIntent hands the forwarded intent to the existing confirm screen, which then comes
        // back to the front as after returning from WeChat.
        controller.newIntent(back).restart().start().resume();
        // The server counts queries per order, so 1 shows the confirm screen asked exactly once.
        TestSupport.waitFor(() -> lastOrder().getIntValue("queried") == 1);
        Intent preview = shadowOf(confirm).getNextStartedActivity();
        assertEquals(VideoChargePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The extra tells the preview that it was opened from the confirm page.
        assertTrue(preview.getBooleanExtra("from-order-confirm-page", false));
        assertTrue(confirm.isFinishing());
    }
}

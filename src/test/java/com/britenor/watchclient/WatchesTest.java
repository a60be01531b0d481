/*
 * Walks the watch-management screens end to end with Robolectric. It covers finding a watch by an
 * album QR photo or a typed IMEI, choosing a relation, binding as admin or asking an admin,
 * listing and deleting watches, editing a watch profile, and answering bind requests from pushed
 * system messages. Tests prepare BackendServer maps under its class lock, then check the toasts,
 * snackbars, stored maps and current-watch values that result. Screens hand off by Intent: started
 * reads the next Intent one screen launched, and the following screen is built from it, so each
 * step runs on the exact extras the app passed on. The row, rows, text and message helpers read
 * list rows by adapter position, opening swipe menus when asked.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.equipment.BindRelationshipActivity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentAdd2Activity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentAddActivity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentInfoActivity;
import com.britenor.watchclient.ui.activity.equipment.EquipmentListActivity;
import com.britenor.watchclient.ui.activity.equipment.MyScanActivity;
import com.britenor.watchclient.ui.activity.equipment.RelationshipActivity;
import com.britenor.watchclient.ui.activity.equipment.SystemMessageActivity;
import com.britenor.watchclient.ui.activity.equipment.SystemMessageDealDetialActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding, binding, listing and describing watches, and answering bind requests. */
@RunWith(RobolectricTestRunner.class)
public class WatchesTest {
    /**
     * Fixed watches and phone numbers shared by all tests; which user holds which role is set
     * inside each test through BackendServer.bind.
     */
    private static final String IMEI = "862000000000001", IMEI2 = "862000000000002";
    private static final String USER = "13800000001", ADMIN = "13800000002", USER3 = "13800000003";

    /** A row of the list: the row (part 0), or in a swipe list its content or its opened menu's item. */
    private static View row(Activity activity, int position, int part) {
        // Idling first lets the list lay out, because findViewHolderForAdapterPosition only
        // returns a holder for a row already bound to a view.
        TestSupport.idleFor(100);
        View item = ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
        // For the right menu, the row opens its menu and is then scrolled far past the menu's
        // width, so the menu shows in full at once instead of partway through the smooth open.
        if (part == R.id.swipe_right) {
            ((SwipeMenuLayout) item).smoothOpenRightMenu();
            item.scrollTo(10000, 0);
        }
        // part 0 returns the whole row; any other id returns the first child of that part, such as
        // the content view or the first menu item.
        return part == 0 ? item : ((ViewGroup) item.findViewById(part)).getChildAt(0);
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than laid-out children, so rows off screen are included.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity that activity started last, which must be of class expected. */
    private static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each launch is seen
        // once; the class check fails the test on an unexpected screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Picks the album photo named name in the picker that the activity opened, and hands it back. */
    private static void pickPhoto(Activity activity, String name) {
        // The picker was started for a result; building it from that same Intent runs it with the
        // options the app chose.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        // The photos are the ListView at the root of the picker's content view; every item whose
        // path ends with name is clicked.
        ListView photos = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < photos.getCount(); i++) {
            if (((String) photos.getItemAtPosition(i)).endsWith(name)) photos.performItemClick(null, i, i);
        }
        // The picker's result Intent is delivered to the calling activity, as if the picker had
        // finished.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A white picture in the album, with the QR code of qrText if not null. */
    private static void photo(String name, String qrText) throws Exception {
        // Each photo is 300 by 300 white pixels; with qrText, the set bits of a matrix of the same
        // size are painted black one pixel at a time.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (qrText != null) {
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) if (m.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
        }
        // Saved as a PNG in the public Pictures directory so that pickPhoto can find it by name in
        // the picker.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void albumPhotoOrTypedImeiIsCheckedThenGoesOnToTheRelation() throws Exception {
        TestSupport.signedIn(USER);
        // A blank photo exercises the failed scan, and a photo holding IMEI exercises one that
        // succeeds.
        photo("blank.png", null);
        photo("watch.png", IMEI);
        MyScanActivity scan = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        scan.findViewById(R.id.rl_right_text).performClick();
        pickPhoto(scan, "blank.png");
        TestSupport.waitFor(() -> "识别二维码失败".equals(ShadowToast.getTextOfLatestToast()));
        scan.findViewById(R.id.rl_right_text).performClick();
        pickPhoto(scan, "watch.png");
        // After a good decode the scan screen finishes and passes the IMEI on with error_no 0,
        // since nobody is bound to it.
        TestSupport.waitFor(scan::isFinishing);
        Intent bind = started(scan, BindRelationshipActivity.class);
        assertEquals(IMEI + " 0", bind.getStringExtra("imei") + " " + bind.getIntExtra("error_no", -1));

        scan = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        // tv_bind leads to typed entry instead of scanning.
        scan.findViewById(R.id.tv_bind).performClick();
        EquipmentAddActivity add = Robolectric.buildActivity(EquipmentAddActivity.class, started(scan, EquipmentAddActivity.class)).setup().get();
        type(add, R.id.et_imei, "862999999999999");
        add.findViewById(R.id.btn_confirm).performClick();
        // An IMEI that BackendServer holds no watch for gets the not-registered toast.
        TestSupport.waitFor(() -> "设备尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (BackendServer.class) {
            // Once ADMIN is bound to IMEI2, checking it answers error_no 26, which the relation
            // screen receives with the IMEI.
            BackendServer.bind(IMEI2, ADMIN, "妈妈");
        }
        type(add, R.id.et_imei, IMEI2);
        add.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(add::isFinishing);
        bind = started(add, BindRelationshipActivity.class);
        assertEquals(IMEI2 + " 26", bind.getStringExtra("imei") + " " + bind.getIntExtra("error_no", -1));
    }

    @Test
    public void bindingAWatchWithNoAdminMakesTheUserItsAdmin() throws Exception {
        TestSupport.signedIn(USER);
        BindRelationshipActivity relation = Robolectric.buildActivity(BindRelationshipActivity.class,
                new Intent().putExtra("imei", IMEI).putExtra("error_no", 0)).setup().get();
        relation.findViewById(R.id.rl_right_text).performClick();
        // Saving with no relation picked is stopped by a toast before anything is sent.
        assertEquals("必须选择关系", ShadowToast.getTextOfLatestToast());
        // The last row is the custom one: clicking it opens a dialog whose text becomes that row's
        // name.
        int custom = rows(relation) - 1;
        row(relation, custom, 0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_content)).setText("干爹");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("干爹", text(row(relation, custom, 0), R.id.tv_relationshipName));
        // A long click asks to delete the custom entry; after confirming, the list has as many
        // rows as before it was named.
        row(relation, custom, 0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleFor(100);
        assertEquals(custom + 1, rows(relation));
        // Row 0 is picked, and it is stored as 爸爸 once the bind completes.
        row(relation, 0, 0).performClick();
        relation.findViewById(R.id.rl_right_text).performClick();

        EquipmentAdd2Activity add = Robolectric.buildActivity(EquipmentAdd2Activity.class, started(relation, EquipmentAdd2Activity.class)).setup().get();
        type(add, R.id.et_nickname, "小明");
        ((RadioButton) add.findViewById(R.id.rb_boy)).setChecked(true);
        type(add, R.id.et_birthday, "2015-06-01");
        type(add, R.id.et_height, "120");
        type(add, R.id.et_weight, "25");
        // A five-digit phone is refused with a snackbar; the eleven-digit one lets the save
        // through, and MainActivity opens.
        type(add, R.id.et_phone, "12345");
        List<String> snackbars = TestSupport.snackbars(add);
        add.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> snackbars.contains("请输入正确的设备手机号"));
        type(add, R.id.et_phone, "13912345678");
        add.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(add::isFinishing);
        started(add, MainActivity.class);
        synchronized (BackendServer.class) {
            JSONObject w = BackendServer.WATCHES.get(IMEI);
            // rb_boy is stored as gender 1; the profile fields are joined into one string so a
            // single assertion compares them all.
            assertEquals("小明 1 2015-06-01 120 25 13912345678", w.getString("nickname") + " " + w.getString("gender") + " "
                    + w.getString("birthday") + " " + w.getString("height") + " " + w.getString("weight") + " " + w.getString("phone"));
            // With no admin before, the user became the admin, holds the picked relation, and has
            // IMEI as their current watch on the server.
            assertEquals(USER + " 爸爸 " + IMEI, BackendServer.ADMINS.get(IMEI) + " " + BackendServer.BINDS.get(IMEI).get(USER) + " " + BackendServer.CURRENT.get(USER));
        }
        // The new watch is also current in MyApplication and in shared preferences, together with
        // its nickname.
        assertEquals(IMEI, MyApplication.currentImei);
        assertEquals(IMEI + " 小明", SharedPreferencesUtil.getValue(add, "currentIMEI", "") + " "
                + SharedPreferencesUtil.getValue(add, "currentEquipmentNickName", ""));
    }

    @Test
    public void askingToBindAWatchWithAnAdminSendsTheRequestThenOpensTheList() throws Exception {
        TestSupport.signedIn(USER);
        synchronized (BackendServer.class) {
            // Filling IMEI with MAX_BINDERS binders, each numbered from i, makes the first request
            // fail.
            for (int i = 0; i < BackendServer.MAX_BINDERS; i++) BackendServer.bind(IMEI, "1390000000" + i, "");
        }
        BindRelationshipActivity relation = Robolectric.buildActivity(BindRelationshipActivity.class,
                new Intent().putExtra("imei", IMEI).putExtra("error_no", 26)).setup().get();
        // Row 1 is the relation sent with the request, stored as 妈妈 in the request checked below.
        row(relation, 1, 0).performClick();
        relation.findViewById(R.id.rl_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> "请求绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the full watch refused; the loader stops", View.GONE, relation.findViewById(R.id.loading).getVisibility());

        synchronized (BackendServer.class) {
            // Removing every binder but the one added first leaves room, so the retry is accepted.
            BackendServer.BINDS.get(IMEI).keySet().removeIf(u -> !u.equals("13900000000"));
        }
        relation.findViewById(R.id.rl_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(relation::isFinishing);
        // The request is queued for the admin rather than bound: it sits in REQUESTS, USER is not
        // bound yet, and the screen moves on to the watch list.
        assertEquals("需等待管理员同意", ShadowToast.getTextOfLatestToast());
        started(relation, EquipmentListActivity.class);
        synchronized (BackendServer.class) {
            // admin_user in a request holds the user who asked.
            JSONObject q = BackendServer.REQUESTS.get(0);
            assertEquals(IMEI + " " + USER + " 妈妈", q.getString("imei") + " " + q.getString("admin_user") + " " + q.getString("relation"));
            assertFalse(BackendServer.bound(IMEI, USER));
        }

        // The watch lost its admin since the check: the service binds at once and answers 0.
        BindRelationshipActivity direct = Robolectric.buildActivity(BindRelationshipActivity.class,
                new Intent().putExtra("imei", IMEI2).putExtra("error_no", 26)).setup().get();
        // Picks the same relation row and confirm as before; this time success ends with the bind
        // toast instead of the waiting one.
        row(direct, 1, 0).performClick();
        direct.findViewById(R.id.rl_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(direct::isFinishing);
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        synchronized (BackendServer.class) {
            assertTrue(BackendServer.bound(IMEI2, USER));
        }
    }

    @Test
    public void watchListOpensAddsAndDeletesWatches() throws Exception {
        TestSupport.signedIn(USER);
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI, USER, "爸爸");
            BackendServer.bind(IMEI2, USER, "爸爸");
            // Only IMEI gets a nickname, and its row shows that nickname followed by the relation
            // in parentheses.
            BackendServer.WATCHES.get(IMEI).put("nickname", "小明");
        }
        // IMEI is current, so its row shows the tv_current marker, and deleting it must hand
        // current over to IMEI2.
        MyApplication.currentImei = IMEI;
        Activity list = Robolectric.buildActivity(EquipmentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EquipmentListActivity.class)).setup().get();
        TestSupport.waitFor(() -> rows(list) == 2);
        assertEquals("小明(爸爸)", text(row(list, 0, R.id.swipe_content), R.id.tv_nickname));
        assertTrue(row(list, 0, R.id.swipe_content).findViewById(R.id.tv_current).isShown());
        // Clicking a row's content opens that watch's info screen with its IMEI; the right action
        // opens the scanner.
        row(list, 1, R.id.swipe_content).performClick();
        assertEquals(IMEI2, started(list, EquipmentInfoActivity.class).getStringExtra("imei"));
        list.findViewById(R.id.rl_right_text).performClick();
        started(list, MyScanActivity.class);

        List<String> snackbars = TestSupport.snackbars(list);
        // The first item of row 0's opened right menu deletes the watch, and exactly one snackbar
        // appears.
        row(list, 0, R.id.swipe_right).performClick();
        TestSupport.waitFor(() -> rows(list) == 1);
        assertEquals("[删除设备成功]", snackbars.toString());
        synchronized (BackendServer.class) {
            assertFalse(BackendServer.bound(IMEI, USER));
        }
        assertEquals("the current watch moves on", IMEI2, MyApplication.currentImei);
        // The handover to IMEI2 is also written to shared preferences.
        assertEquals(IMEI2, SharedPreferencesUtil.getValue(list, "currentIMEI", ""));
    }

    @Test
    public void watchProfileChangesAndBecomesTheCurrentWatch() throws Exception {
        TestSupport.signedIn(USER);
        photo("head.png", null);
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI, USER, "爸爸");
            BackendServer.bind(IMEI2, USER, "爸爸");
            // IMEI2 gets a full profile with gender 2, so the info screen has values to fill and
            // checks the girl button.
            BackendServer.WATCHES.get(IMEI2).fluentPut("nickname", "小红").fluentPut("gender", "2").fluentPut("birthday", "2016-01-01")
                    .fluentPut("height", "110").fluentPut("weight", "20").fluentPut("phone", "13912345678");
        }
        MyApplication.currentImei = IMEI;
        // The screen shows IMEI2 while IMEI is current, so setting it current later is a real
        // change.
        EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class, new Intent().putExtra("imei", IMEI2)).setup().get();
        View screen = info.getWindow().getDecorView();
        // Waits on the nickname field because the profile fills in only after the screen has
        // loaded it.
        TestSupport.waitFor(() -> "小红".equals(text(screen, R.id.et_nickname)));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_girl)).isChecked());

        info.findViewById(R.id.ll_relation).performClick();
        // The relation picker is started for a result and gets the present relation as its
        // relationship extra.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("爸爸", pick.getStringExtra("relationship"));
        RelationshipActivity relation = Robolectric.buildActivity(RelationshipActivity.class, pick).setup().get();
        // Row 2 of the relation list is 爷爷; the picker's result code and Intent are then passed
        // back as its finish would pass them.
        row(relation, 2, 0).performClick();
        relation.findViewById(R.id.rl_right_text).performClick();
        shadowOf(info).receiveResult(pick, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        assertEquals("爷爷", text(screen, R.id.tv_relation));
        info.findViewById(R.id.iv_head).performClick();
        // A picked head photo is uploaded along with the profile, and the stored head value must
        // name an entry in FILES.
        pickPhoto(info, "head.png");
        type(info, R.id.et_nickname, "小红红");
        List<String> snackbars = TestSupport.snackbars(info);
        info.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitFor(() -> snackbars.contains("修改信息成功"));
        synchronized (BackendServer.class) {
            JSONObject w = BackendServer.WATCHES.get(IMEI2);
            // The new nickname, the unchanged gender and height, and the new relation are checked
            // in one joined string.
            assertEquals("小红红 2 110 爷爷", w.getString("nickname") + " " + w.getString("gender") + " "
                    + w.getString("height") + " " + BackendServer.BINDS.get(IMEI2).get(USER));
            assertTrue(BackendServer.FILES.containsKey(w.getString("head")));
        }

        // Setting current updates the server's CURRENT map, MyApplication, and the preferences
        // with the new nickname.
        info.findViewById(R.id.btn_setCurrent).performClick();
        TestSupport.waitFor(() -> snackbars.contains("已设为当前设备"));
        synchronized (BackendServer.class) {
            assertEquals(IMEI2, BackendServer.CURRENT.get(USER));
        }
        assertEquals(IMEI2, MyApplication.currentImei);
        assertEquals(IMEI2 + " 小红红", SharedPreferencesUtil.getValue(info, "currentIMEI", "") + " "
                + SharedPreferencesUtil.getValue(info, "currentEquipmentNickName", ""));
    }

    /** The push (kind 12) that brings user's bind request to the watch's admin. */
    private static String request(String user, String relation) {
        // content is itself a JSON string, made by the inner object's toJSONString, rather than a
        // nested object.
        return new JSONObject().fluentPut("kind", "12").fluentPut("content", new JSONObject().fluentPut("imei", IMEI)
                .fluentPut("admin_user", user).fluentPut("relation", relation).toJSONString()).toJSONString();
    }

    /** The position of the system message whose text contains part. */
    private static int message(Activity activity, String part) {
        // Scans rows by content text in order; -1 means no match, on which row would fail.
        for (int i = 0; i < rows(activity); i++) {
            if (text(row(activity, i, R.id.swipe_content), R.id.tv_content).contains(part)) return i;
        }
        return -1;
    }

    @Test
    public void adminAnswersBindRequestsInTheSystemMessages() throws Exception {
        TestSupport.signedIn(ADMIN);
        synchronized (BackendServer.class) {
            BackendServer.bind(IMEI, ADMIN, "爸爸");
            // Both bind requests exist on the server and each also arrives as a push, so the
            // messages screen has one row per request.
            BackendServer.REQUESTS.add(new JSONObject().fluentPut("imei", IMEI).fluentPut("admin_user", USER).fluentPut("relation", "妈妈"));
            BackendServer.REQUESTS.add(new JSONObject().fluentPut("imei", IMEI).fluentPut("admin_user", USER3).fluentPut("relation", "叔叔"));
        }
        TestSupport.jpush("NOTIFICATION_RECEIVED", request(USER, "妈妈"), USER + "请求绑定设备");
        TestSupport.jpush("NOTIFICATION_RECEIVED", request(USER3, "叔叔"), USER3 + "请求绑定设备");
        // Opening the second notification starts SystemMessageActivity from the application, and
        // that Intent builds the screen.
        TestSupport.jpush("NOTIFICATION_OPENED", request(USER3, "叔叔"), USER3 + "请求绑定设备");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity messages = Robolectric.buildActivity(SystemMessageActivity.class, opened).setup().get();
        assertEquals(2, rows(messages));
        row(messages, message(messages, USER + "请求"), R.id.swipe_content).performClick();
        // tv_confirm agrees and tv_cancel refuses; both remove the request from REQUESTS, and only
        // the agreed user ends up bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> "已同意对方绑定设备".equals(ShadowToast.getTextOfLatestToast()));
        row(messages, message(messages, USER3 + "请求"), R.id.swipe_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        TestSupport.waitFor(() -> "已拒绝对方绑定设备".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (BackendServer.class) {
            assertEquals("妈妈", BackendServer.BINDS.get(IMEI).get(USER));
            assertFalse(BackendServer.bound(IMEI, USER3));
            assertTrue(BackendServer.REQUESTS.isEmpty());
        }
        // After an answer the message text records the outcome, so the agreed message is found by
        // its new text.
        int agreed = message(messages, "已同意" + USER + "绑定设备" + IMEI);
        row(messages, agreed, R.id.swipe_content).performClick();
        // Clicking a message that was already answered only shows a toast.
        assertEquals("无需再次处理", ShadowToast.getTextOfLatestToast());
        row(messages, agreed, R.id.swipe_right).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A new screen instance still shows one row, so the deletion was kept rather than only
        // removed from the list on screen.
        messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        assertEquals(1, rows(messages));
        assertTrue(message(messages, "已拒绝" + USER3) >= 0);

        MyApplication.loginUserName = USER;
        // The kind 11 push is received while loginUserName is USER, the user who asked.
        TestSupport.jpush("NOTIFICATION_RECEIVED", "{\"kind\":\"11\"}", "绑定设备成功");
        messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        row(messages, 0, R.id.swipe_content).performClick();
        // Clicking this message opens a detail screen instead of a dialog, built from the Intent
        // the list started.
        Activity detail = Robolectric.buildActivity(SystemMessageDealDetialActivity.class,
                started(messages, SystemMessageDealDetialActivity.class)).setup().get();
        assertEquals("管理员同意了您绑定设备", text(detail.getWindow().getDecorView(), R.id.tv_content));
    }
}

/*
 * Tests the watch's alarm, class-mute, contact and safe-area screens against BackendServer. Each
 * test makes the first registered watch current and runs a list screen. It opens editors through
 * opened, hands their results back through back, and compares the lists the server holds, read
 * with stored, against exact JSON. Editors are built from a parcelled copy of the started intent,
 * so they get their own copies of the extras, as they would on a device. Offline cases are set up
 * by clearing the ConnectivityManager's active network.
 */
package com.britenor.watchclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.ui.activity.equipment.AlarmActivity;
import com.britenor.watchclient.ui.activity.equipment.AlarmEditActivity;
import com.britenor.watchclient.ui.activity.equipment.ClassMuteActivity;
import com.britenor.watchclient.ui.activity.equipment.ClassMuteUpdateActivity;
import com.britenor.watchclient.ui.activity.equipment.ContactActivity;
import com.britenor.watchclient.ui.activity.equipment.ContactAddActivity;
import com.britenor.watchclient.ui.activity.equipment.ContactUpdateActivity;
import com.britenor.watchclient.ui.activity.equipment.ElectricFenceActivity;
import com.britenor.watchclient.ui.activity.equipment.ElectricFenceUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms, class mute, contacts and safe areas of the current watch, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchListsTest {
    /**
     * The server's array is serialised and parsed again under its lock, so later server changes do
     * not alter the copy being compared.
     */
    private static JSONArray stored(String imei, String name) {
        synchronized (BackendServer.class) {
            return JSON.parseArray(BackendServer.SETTINGS.get(imei).getJSONArray(name).toJSONString());
        }
    }

    private static void assertStored(String expected, String name) {
        // Both sides are parsed, so the comparison looks at JSON values and ignores formatting.
        assertEquals(JSON.parseArray(expected), stored(MyApplication.currentImei, name));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View row(Activity list, int position) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows come from the server, so this waits until position exists. Calling row(list, 2)
        // also serves as a wait for three loaded rows.
        TestSupport.waitFor(() -> rows.getChildCount() > position);
        return rows.getChildAt(position);
    }

    /** Taps a row's switch, and waits until the screen has the server's answer. */
    private static void tap(Activity list, View row) throws Exception {
        // The switch is marked pressed before the click, as a finger press would leave it.
        View view = row.findViewById(R.id.sw_open);
        view.setPressed(true);
        view.performClick();
        // The loading view is shown while the toggle request runs, so its hiding marks the answer.
        TestSupport.waitFor(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    /** The screen that activity opened, built from a copy of the intent it sent, as Android hands it over. */
    private static <T extends Activity> T opened(Activity activity, Class<T> type) {
        // Peeks, leaving the started intent queued. Writing it to a Parcel and reading it back
        // copies its extras as Android would between activities.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** Hands the finished editor's result to the list screen, which loads the list again. */
    private static void back(Activity list, Activity editor) throws Exception {
        TestSupport.waitFor(editor::isFinishing);
        // Takes the list's pending request so the editor's result code reaches the request it
        // answers. The data is null because the list only needs the code.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(request.intent, shadowOf(editor).getResultCode(), null);
    }

    /** Checks the dialog's rows at positions, then confirms. */
    private static void pick(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.dialog_recyclerView);
        // Runs pending tasks so the dialog's rows are laid out before getChildAt reads them.
        TestSupport.idleFor(0);
        for (int p : positions) {
            rows.getChildAt(p).performClick();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Lets 300 ms of looper time pass after confirming, before the caller reads the editor.
        TestSupport.idleFor(300);
    }

    private static void setTime(Activity editor, int id, int hour, int minute) {
        TimePicker picker = editor.findViewById(id);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    @Test
    public void alarmEditedThenSwitchedOnAndSaved() throws Exception {
        // currentWatch resets the server, which holds at least three alarms for its first watch.
        String imei = TestSupport.currentWatch();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        row(alarms, 1).performClick();
        Activity editor = opened(alarms, AlarmEditActivity.class);
        setTime(editor, R.id.tp_time, 6, 30);
        editor.findViewById(R.id.ll_repeat).performClick();
        // The repeat string has one digit per day from Monday, so after this pick the editor shows
        // Monday to Thursday and the stored repeat is "1111000".
        pick(4);
        assertEquals("周一 周二 周三 周四", text(editor, R.id.tv_repeat));
        // The editor's switch turns the alarm on, giving "enable": true in the saved object.
        editor.findViewById(R.id.sw_open).performClick();
        editor.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitFor(editor::isFinishing);
        assertEquals("设置闹钟成功", ShadowToast.getTextOfLatestToast());
        String second = "{\"enable\":true,\"imei\":\"" + imei + "\",\"repeat\":\"1111000\",\"time\":\"06:30\"}";
        assertEquals(JSON.parseObject(second), stored(imei, "alarm").getJSONObject(1));

        // After saving, the list reloads, and row 1 shows the new time.
        TestSupport.waitFor(() -> "06:30".equals(text(row(alarms, 1), R.id.tv_time)));
        tap(alarms, row(alarms, 0));
        // On the alarm list, the right-hand button saves the switches' states and closes the
        // screen.
        alarms.findViewById(R.id.rl_right_text).performClick();
        TestSupport.waitFor(alarms::isFinishing);
        JSONArray saved = stored(imei, "alarm");
        assertEquals(true, saved.getJSONObject(0).getBoolean("enable"));
        assertEquals(JSON.parseObject(second), saved.getJSONObject(1));
        // Row 2 was not toggled, so it stays off; this is the row the offline steps below turn on.
        assertEquals(false, saved.getJSONObject(2).getBoolean("enable"));

        // Offline, a save without a toggle flips no row; a failed toggle is undone, and its retry sends it.
        ConnectivityManager cm = (ConnectivityManager) alarms.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Opened while still online, and row 2 is awaited so the three rows are loaded before the
        // network goes.
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        row(again, 2);
        shadowOf(cm).setActiveNetworkInfo(null);
        again.findViewById(R.id.rl_right_text).performClick();
        // The snackbar asks the user to check the network.
        TestSupport.waitForSnackbar(again, "请检查网络");
        assertTrue(((CompoundButton) row(again, 0).findViewById(R.id.sw_open)).isChecked());
        tap(again, row(again, 2));
        again.findViewById(R.id.rl_right_text).performClick();
        TestSupport.idleFor(100);
        // The failed toggle on row 2 is rolled back on screen after 100 ms of looper time.
        assertFalse(((CompoundButton) row(again, 2).findViewById(R.id.sw_open)).isChecked());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The snackbar's action resends the toggle now that the network is back, and the screen
        // then finishes.
        again.findViewById(android.support.design.R.id.snackbar_action).performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(true, stored(imei, "alarm").getJSONObject(2).getBoolean("enable"));
    }

    @Test
    public void classMutePeriodAddedSwitchedOffAndChanged() throws Exception {
        String imei = TestSupport.currentWatch();
        ClassMuteActivity mute = Robolectric.buildActivity(ClassMuteActivity.class).setup().get();
        // Waits for the first load, so the new period is not added while the list is still being
        // fetched.
        TestSupport.waitFor(() -> mute.findViewById(R.id.loading).getVisibility() == View.GONE);
        mute.findViewById(R.id.rl_right_text).performClick();
        Activity editor = opened(mute, ClassMuteUpdateActivity.class);
        setTime(editor, R.id.tp_start, 14, 0);
        setTime(editor, R.id.tp_end, 16, 30);
        editor.findViewById(R.id.rl_right_text).performClick();
        back(mute, editor);
        // A new period defaults to enabled with repeat "1111100", Monday to Friday by the
        // one-digit-per-day rule.
        assertStored("[{\"enable\":true,\"endtime\":\"16:30\",\"imei\":\"" + imei + "\",\"repeat\":\"1111100\",\"starttime\":\"14:00\"}]", "classmute");
        assertEquals("14:00-16:30", text(row(mute, 0), R.id.tv_time));

        tap(mute, row(mute, 0));
        // Toggling the switch is saved to the server straight away; there is no separate save
        // step.
        assertEquals(false, stored(imei, "classmute").getJSONObject(0).getBoolean("enable"));

        row(mute, 0).performClick();
        editor = opened(mute, ClassMuteUpdateActivity.class);
        setTime(editor, R.id.tp_end, 17, 0);
        editor.findViewById(R.id.rl_right_text).performClick();
        back(mute, editor);
        JSONArray saved = stored(imei, "classmute");
        // Editing replaces the existing period rather than adding one, and it keeps the disabled
        // state set above.
        assertEquals(1, saved.size());
        assertEquals("17:00", saved.getJSONObject(0).getString("endtime"));
        assertEquals(false, saved.getJSONObject(0).getBoolean("enable"));
    }

    /**
     * Opens the editor with the given row or button and fills in the name and phone. Saving is
     * left to the caller.
     */
    private Activity contact(Activity list, View opener, Class<? extends Activity> type, String name, String phone) {
        opener.performClick();
        Activity editor = opened(list, type);
        ((EditText) editor.findViewById(R.id.et_name)).setText(name);
        ((EditText) editor.findViewById(R.id.et_phone)).setText(phone);
        return editor;
    }

    @Test
    public void contactAddedDuplicateRefusedChangedAndDeleted() throws Exception {
        String imei = TestSupport.currentWatch();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        View add = contacts.findViewById(R.id.rl_right_text);
        Activity editor = contact(contacts, add, ContactAddActivity.class, "妈妈", "13800000002");
        editor.findViewById(R.id.btn_save).performClick();
        back(contacts, editor);
        assertEquals("13800000002", text(row(contacts, 0), R.id.tv_phone));

        Activity again = contact(contacts, add, ContactAddActivity.class, "爸爸", "13800000002");
        again.findViewById(R.id.btn_save).performClick();
        // A second contact with the same phone is refused with "已添加过该联系人" (contact already added).
        // The editor stays open and the server list is unchanged.
        TestSupport.waitFor(() -> "已添加过该联系人".equals(TestSupport.snackbarText(again)));
        assertFalse(again.isFinishing());
        // The server keeps contacts under the key "contracts".
        assertStored("[{\"imei\":\"" + imei + "\",\"name\":\"妈妈\",\"phone\":\"13800000002\"}]", "contracts");

        // Clicking a row opens the update editor, and saving replaces the contact in place.
        editor = contact(contacts, row(contacts, 0), ContactUpdateActivity.class, "外婆", "13800000003");
        editor.findViewById(R.id.btn_save).performClick();
        back(contacts, editor);
        assertStored("[{\"imei\":\"" + imei + "\",\"name\":\"外婆\",\"phone\":\"13800000003\"}]", "contracts");
        TestSupport.waitFor(() -> "外婆".equals(text(row(contacts, 0), R.id.tv_name)));

        row(contacts, 0).performClick();
        editor = opened(contacts, ContactUpdateActivity.class);
        editor.findViewById(R.id.btn_delete).performClick();
        back(contacts, editor);
        assertStored("[]", "contracts");
    }

    @Test
    public void safeAreaAddedSwitchedChangedAndDeleted() throws Exception {
        String imei = TestSupport.currentWatch();
        ElectricFenceActivity fences = Robolectric.buildActivity(ElectricFenceActivity.class).setup().get();
        fences.findViewById(R.id.rl_right_text).performClick();
        Activity editor = opened(fences, ElectricFenceUpdateActivity.class);
        ((EditText) editor.findViewById(R.id.et_name)).setText("学校");
        ((EditText) editor.findViewById(R.id.et_latitude)).setText("39.9");
        ((EditText) editor.findViewById(R.id.et_longitude)).setText("116.4");
        // The radius dialog's position 3 gives 500 metres.
        editor.findViewById(R.id.ll_radius).performClick();
        pick(3);
        assertEquals("500米", text(editor, R.id.tv_radius));
        editor.findViewById(R.id.rl_right_text).performClick();
        back(fences, editor);
        assertEquals("新增安全区域列表成功", ShadowToast.getTextOfLatestToast());
        // Latitude and longitude are stored as the typed strings, while radius is a number.
        String fence = "{\"enable\":true,\"imei\":\"" + imei + "\",\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"name\":\"学校\",\"radius\":500}";
        assertStored("[" + fence + "]", "elecfence");
        assertEquals("中心 39.9,116.4  半径500米", text(row(fences, 0), R.id.tv_detail));

        tap(fences, row(fences, 0));
        // Turning the switch off changes only enable; no other value in this object contains
        // "true", so the replace touches nothing else.
        assertStored("[" + fence.replace("true", "false") + "]", "elecfence");

        row(fences, 0).performClick();
        editor = opened(fences, ElectricFenceUpdateActivity.class);
        ((EditText) editor.findViewById(R.id.et_name)).setText("家");
        editor.findViewById(R.id.rl_right_text).performClick();
        back(fences, editor);
        assertStored("[" + fence.replace("true", "false").replace("学校", "家") + "]", "elecfence");

        TestSupport.waitFor(() -> "家".equals(text(row(fences, 0), R.id.tv_name)));
        // A long press asks for confirmation before deleting, and the delete request shows the
        // loading view until the server answers.
        row(fences, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> fences.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertStored("[]", "elecfence");
    }

    @Test
    public void failedSafeAreaQueryTellsOfSafeAreas() throws Exception {
        TestSupport.currentWatch();
        // Swapped to an IMEI other than the registered one the server reset gave, for which the
        // safe-area query is expected to fail with "查询安全区域列表失败" (safe-area list query failed).
        MyApplication.currentImei = "869999999999999";
        ElectricFenceActivity fences = Robolectric.buildActivity(ElectricFenceActivity.class).setup().get();
        TestSupport.waitFor(() -> "查询安全区域列表失败".equals(TestSupport.snackbarText(fences)));
    }
}

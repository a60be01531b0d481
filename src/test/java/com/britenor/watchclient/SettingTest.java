/*
 * Tests the settings tab of MainActivity and the screens it opens: the user info screen (nickname,
 * head photo, logout), the update check with its download and install, and the about page.
 * settingsTab signs a fresh account in and opens the tab, and most tests start from it. Animations
 * are turned off before each test. Taps go through TestSupport.click, which runs the looper after
 * each tap so the next one is accepted. opened and waitSnackbar are shared with AccountTest.
 */
package com.britenor.watchclient;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.server.AccountApi;
import com.britenor.watchclient.server.BackendServer;
import com.britenor.watchclient.service.download.DownloadService;
import com.britenor.watchclient.ui.activity.AboutDetialActivity;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.PrivacyStatementActivity;
import com.britenor.watchclient.ui.activity.common.AboutActivity;
import com.britenor.watchclient.ui.activity.common.HelpActivity;
import com.britenor.watchclient.ui.activity.equipment.MagicAnswerActivity;
import com.britenor.watchclient.ui.activity.user.LoginActivity;
import com.britenor.watchclient.ui.activity.user.UserInfoActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import static com.britenor.watchclient.AccountTest.opened;
import static com.britenor.watchclient.AccountTest.waitSnackbar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** See AccountTest. */
    @Before
    public void animationsOff() {
        // A duration scale of 0 makes animators jump to their end values, so no tap waits on a
        // transition.
        ValueAnimator.setDurationScale(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** MainActivity as a logged-in user opens it, on the settings tab once it shows the nickname. */
    private MainActivity settingsTab(String nickname) throws Exception {
        // account resets the server, so each test starts with only this user.
        TestSupport.account("13800000001", "secret1");
        TestSupport.login("13800000001");
        synchronized (BackendServer.class) {
            // The nickname is set on the server before the activity exists, so the tab's first
            // fetch already returns it.
            BackendServer.USERS.get("13800000001").put("nickname", nickname);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rb_setting));
        // The tab loads the user from the server asynchronously, so the nickname text is polled.
        TestSupport.waitFor(() -> nickname.equals(text(main.getWindow().getDecorView(), R.id.tv_nickName)));
        return main;
    }

    @Test
    public void settingsTabShowsTheUserAndOpensItsRows() throws Exception {
        MainActivity main = settingsTab("小明爸爸");
        // The tab also stores the fetched nickname in the "nickName" preference.
        assertEquals("小明爸爸", SharedPreferencesUtil.getValue(app, "nickName", ""));
        TestSupport.click(main.findViewById(R.id.rl_user));
        // The user row passes the loaded User as the serializable "userBean" extra.
        assertEquals("小明爸爸", ((User) opened(main, UserInfoActivity.class).getIntent().getSerializableExtra("userBean")).getNickname());
        String[] opens = {"equipment.EquipmentListActivity", "equipment.SystemMessageActivity", "common.AboutActivity"};
        int[] rows = {R.id.ll_equipment, R.id.ll_systemMessage, R.id.ll_about};
        // Each row is clicked in turn. getNextStartedActivity removes the intent it returns, so
        // each check sees only the latest row's screen, named relative to the ui.activity package.
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(main.findViewById(rows[i]));
            assertEquals("com.britenor.watchclient.ui.activity." + opens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void userInfoChangesNicknameAndHeadForTheSettingsTabAndLogsOut() throws Exception {
        // Using the account's default nickname, which equals the username, lets the rename below
        // be told apart.
        MainActivity main = settingsTab("13800000001");
        TestSupport.click(main.findViewById(R.id.rl_user));
        UserInfoActivity info = opened(main, UserInfoActivity.class);
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_nickName));

        TestSupport.click(info.findViewById(R.id.ll_nickName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("小明爸爸");
        TestSupport.click(dialog.findViewById(R.id.tv_confirm));
        // The snackbar "修改成功" (changed) shows on the info screen. The tab in the still-running
        // MainActivity then updates without being reopened.
        waitSnackbar(info, "修改成功");
        TestSupport.waitFor(() -> "小明爸爸".equals(text(main.getWindow().getDecorView(), R.id.tv_nickName)));
        synchronized (BackendServer.class) {
            assertEquals("小明爸爸", BackendServer.USERS.get("13800000001").getString("nickname"));
        }

        // A three-byte file in the public Pictures folder gives the photo picker one image to
        // list. Those bytes are compared with the upload later.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TestSupport.click(info.findViewById(R.id.ll_head));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // Hands the picker's result back to the info screen, as Android does when the picker
        // finishes.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The headPath preference is set once the upload has finished, so it is polled.
        TestSupport.waitFor(() -> !"".equals(SharedPreferencesUtil.getValue(app, "headPath", "")));
        synchronized (BackendServer.class) {
            String head = BackendServer.USERS.get("13800000001").getString("head");
            assertEquals(head, SharedPreferencesUtil.getValue(app, "headPath", ""));
            // The server keeps uploads by the same path it stores as the user's head, and the
            // bytes must match the file exactly.
            assertArrayEquals(new byte[]{1, 2, 3}, BackendServer.FILES.get(head));
        }

        TestSupport.click(info.findViewById(R.id.btn_logout));
        TestSupport.waitFor(info::isFinishing);
        Intent login = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK leaves the login screen alone in its task, so back cannot
        // return to a signed-in screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default of true makes a missing key fail, so the flag must have been written as
        // false.
        assertFalse(SharedPreferencesUtil.getValue(app, "isLogin", true));
    }

    @Test
    public void updateRowDownloadsANewerBuildForTheInstaller() throws Exception {
        MainActivity main = settingsTab("13800000001");
        TestSupport.click(main.findViewById(R.id.ll_update));
        // Before anything is published, the check reports that this is already the latest version.
        TestSupport.waitFor(() -> "当前已是最新版本,无需更新".equals(ShadowToast.getTextOfLatestToast()));

        AccountApi.publishApp(2, "1.1", "新的表盘");
        // The service is created by hand and its binder registered, so a bindService call from the
        // app connects to this instance under Robolectric.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        TestSupport.click(main.findViewById(R.id.ll_update));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the version name and the published notes in this exact layout.
        assertEquals("版本号  V1.1\n更新内容:\n  新的表盘", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TestSupport.click(dialog.findViewById(R.id.tv_confirm));
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] install = new Intent[1];
        TestSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent points at the downloaded file through the app's FileProvider
        // authority, not at a file path.
        assertEquals("com.britenor.watchclient.fileprovider", install[0].getData().getAuthority());
        // The downloaded update.apk in the cache holds exactly the bytes the server served.
        assertEquals("stand-in apk", new String(Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()), "UTF-8"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPagesAndDialogs() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line combines the app name and the version name.
        assertEquals("示例手表\n当前版本:  1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        TestSupport.click(about.findViewById(R.id.ll_detial));
        opened(about, AboutDetialActivity.class);
        TestSupport.click(about.findViewById(R.id.ctrl_privacy_explain));
        PrivacyStatementActivity privacy = opened(about, PrivacyStatementActivity.class);
        // Opened from About, the privacy page hides its left button.
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_left).getVisibility());
        TestSupport.click(about.findViewById(R.id.ctrl_support));
        assertEquals("技术支持", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        TestSupport.click(about.findViewById(R.id.ctrl_wechat_gzh));
        MaterialDialog gzh = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(gzh.isShowing() && gzh.getCustomView() != null);
        // These two screens are only built, to check that they set up without throwing.
        Robolectric.buildActivity(HelpActivity.class).setup();
        Robolectric.buildActivity(MagicAnswerActivity.class).setup();
    }
}

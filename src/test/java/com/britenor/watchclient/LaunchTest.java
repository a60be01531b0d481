/*
 * Robolectric tests of the start-up path. The welcome screen chooses between the privacy
 * statement, login and main screens from stored preference flags, and login stores who signed in.
 * launch() builds a fresh welcome activity and idles past its delay so the intent it started can
 * be read. Each step builds the next activity from the intent the previous one started, and later
 * steps read the preference values that earlier steps wrote.
 */
package com.britenor.watchclient;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.PrivacyStatementActivity;
import com.britenor.watchclient.ui.activity.WelcomeActivity;
import com.britenor.watchclient.ui.activity.user.LoginActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles 1500 ms, which the tests treat as enough for the welcome screen's delayed navigation.
     * The result is null if nothing was started.
     */
    private Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestSupport.idleFor(1500);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsPrivacyStatementThenWelcomeAsksPermissions() {
        Intent privacy = launch();
        assertEquals(PrivacyStatementActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyStatementActivity statement = Robolectric.buildActivity(PrivacyStatementActivity.class, privacy).setup().get();
        View agree = statement.findViewById(R.id.btn_right);
        View choice = statement.findViewById(R.id.checkbox_choice);
        // Both controls start disabled. The steps below show how they unlock: tap prompt_text,
        // wait 3000 ms, then tick the checkbox.
        assertFalse(agree.isEnabled());
        assertFalse(choice.isEnabled());
        statement.onBackPressed();
        assertFalse("not agreed, the app goes no further", statement.isFinishing());

        statement.findViewById(R.id.prompt_text).performClick();
        TestSupport.idleFor(3000);
        choice.performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();
        // Agreeing stores the flag that later launches read, then restarts the welcome screen.
        assertTrue(SharedPreferencesUtil.getValue(app, PrivacyStatementActivity.KEY_PRIVACY_STATEMENT_AGREED, false));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(statement).getNextStartedActivity().getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the statement agreed, a fresh welcome screen shows its version label and requests
        // its permissions immediately, camera among them.
        assertEquals("V1.0", ((TextView) welcome.findViewById(R.id.tv_isDebug)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Every requested permission is granted, in request order, and fed to the result callback.
        // After the same 1500 ms delay, isFirst is cleared and login opens.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        TestSupport.idleFor(1500);
        assertFalse(SharedPreferencesUtil.getValue(app, "isFirst", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesToLoginOrWithStoredLoginToMain() {
        // These are the three flags a completed first launch leaves behind, so this launch skips
        // the statement and the permission step.
        SharedPreferencesUtil.putValue(app, PrivacyStatementActivity.KEY_SHOW_PRIVACY_STATEMENT, false);
        SharedPreferencesUtil.putValue(app, PrivacyStatementActivity.KEY_PRIVACY_STATEMENT_AGREED, true);
        SharedPreferencesUtil.putValue(app, "isFirst", false);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // Setting isLogin alone switches the destination from login to main.
        SharedPreferencesUtil.putValue(app, "isLogin", true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheLoginAndOpensMain() throws Exception {
        // This is the account that the third, successful attempt uses.
        TestSupport.account("13800000001", "secret1");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);

        // The empty form is answered after only 100 ms of idle time. The wrong-password case below
        // needs waitForSnackbar instead.
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.idleFor(100);
        assertEquals("请输入用户名", TestSupport.snackbarText(login));

        name.setText("13800000001");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitForSnackbar(login, "用户名或密码错误");
        // A rejected login neither navigates nor sets isLogin.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPreferencesUtil.getValue(app, "isLogin", false));

        password.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // On success the activity finishes itself. The login is then in prefs and mirrored in
        // MyApplication.loginUserName.
        TestSupport.waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.getValue(app, "isLogin", false));
        assertEquals("13800000001", SharedPreferencesUtil.getValue(app, "loginUserName", ""));
        assertEquals("13800000001", MyApplication.loginUserName);
        // Building main afterwards checks that it starts with the stored login.
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}

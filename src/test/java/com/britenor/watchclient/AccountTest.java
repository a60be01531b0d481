/*
 * Robolectric tests of the account flows: registering with an SMS code, and resetting a forgotten
 * password, each confirmed by logging in afterwards. TestSupport seeds accounts, clicks and waits,
 * and AccountApi.code gives the code the backend expects for a number. The helpers move from
 * screen to screen by reading the intent a screen started and building the next activity from it.
 */
package com.britenor.watchclient;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.britenor.watchclient.server.AccountApi;
import com.britenor.watchclient.ui.activity.user.FindPwdActivity;
import com.britenor.watchclient.ui.activity.user.LoginActivity;
import com.britenor.watchclient.ui.activity.user.RegistActivity;
import com.britenor.watchclient.ui.activity.user.ResetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** As with animations off on a phone: else an idle runs the loader's spinning for seconds of test time, past a short snackbar. */
    @Before
    public void animationsOff() {
        ValueAnimator.setDurationScale(0);
    }

    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded intent from the queue, so each started
        // screen is read once. The assert fails if a different screen was launched.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building from the recorded intent passes its extras along, as a real launch would, and
        // setup() runs the activity through to resumed.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the snackbar, letting time pass so that the one before it can leave. */
    static void waitSnackbar(Activity a, String text) throws Exception {
        // waitFor repeats the check until it holds, and each try idles the main looper for 100 ms.
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(100);
            return text.equals(TestSupport.snackbarText(a));
        });
    }

    /**
     * Returns true when a fresh LoginActivity accepts the credentials.
     */
    private static boolean logsIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        TestSupport.click(login.findViewById(R.id.btn_login));
        // A login either finishes the screen or shows an error snackbar. Waiting for either
        // outcome keeps a failed login from hanging the test, and isFinishing then gives the
        // result.
        TestSupport.waitFor(() -> login.isFinishing() || TestSupport.snackbarText(login) != null);
        return login.isFinishing();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        // A different number is already registered, so the test registers a second account next to
        // an existing one.
        TestSupport.account("13800000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.tv_regist));
        RegistActivity regist = opened(login, RegistActivity.class);

        TestSupport.click(regist.findViewById(R.id.btn_getCode));
        // A code request with no phone number is refused on screen with a snackbar asking for the
        // number.
        waitSnackbar(regist, "请输入手机号");
        type(regist, R.id.et_username, "13800000002");
        TestSupport.click(regist.findViewById(R.id.btn_getCode));
        waitSnackbar(regist, "验证码已发送");
        type(regist, R.id.et_password, "secret2");
        type(regist, R.id.et_code, "000000");
        TestSupport.click(regist.findViewById(R.id.btn_regist));
        // The wrong code 000000 is rejected before the real code from AccountApi is typed in.
        waitSnackbar(regist, "验证码错误");
        type(regist, R.id.et_code, AccountApi.code("13800000002"));
        TestSupport.click(regist.findViewById(R.id.btn_regist));
        TestSupport.waitFor(regist::isFinishing);
        // Success is reported as a toast, which outlives the finished activity.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account can log in at once with the password given at registration.
        assertTrue(logsIn("13800000002", "secret2"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        TestSupport.account("13800000001", "old");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.tv_forgetPwd));
        FindPwdActivity find = opened(login, FindPwdActivity.class);
        type(find, R.id.et_username, "13800000001");
        TestSupport.click(find.findViewById(R.id.btn_getCode));
        // FindPwdActivity finishes once it moves on to the reset screen, whose intent is read
        // next.
        TestSupport.waitFor(find::isFinishing);

        ResetPwdActivity reset = opened(find, ResetPwdActivity.class);
        type(reset, R.id.et_password, "new");
        type(reset, R.id.et_code, "000000");
        TestSupport.click(reset.findViewById(R.id.btn_reset));
        // The reset screen checks the code the same way registration does.
        waitSnackbar(reset, "验证码错误");
        type(reset, R.id.et_code, AccountApi.code("13800000001"));
        TestSupport.click(reset.findViewById(R.id.btn_reset));
        TestSupport.waitFor(reset::isFinishing);
        // After the reset, the old password must fail and the new one must succeed.
        assertFalse(logsIn("13800000001", "old"));
        assertTrue(logsIn("13800000001", "new"));
    }
}

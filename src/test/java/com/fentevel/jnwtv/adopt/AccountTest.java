package com.fentevel.jnwtv.adopt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.controller.account.registered.RegisteredActivity;
import com.fentevel.jnwtv.adopt.controller.account.remakepassword.RemakePasswordActivity;
import com.fentevel.jnwtv.adopt.controller.createproperty.CreatePropertyActivity;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.main.MainActivity;
import com.fentevel.jnwtv.adopt.core.utils.EncryptUtils;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.timer.AdoptCountDownTimer;
import com.fentevel.jnwtv.adopt.core.utils.timer.CountDownTimerManager;
import com.fentevel.jnwtv.adopt.service.entity.UserInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 log in, J3 register with an SMS code, J4 reset the password, and the rules they rest on. */
public class AccountTest extends AppTest {

    @Before
    public void stopCountdowns() {
        // The SMS countdowns are app-wide and outlive a test, whose looper is dropped at its end.
        for (int name : new int[]{R.string.register_send_sms_count_down_timer, R.string.remake_send_sms_count_down_timer}) {
            AdoptCountDownTimer timer = CountDownTimerManager.getCountDownTimerManager()
                    .get(org.robolectric.RuntimeEnvironment.getApplication().getString(name));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * J2: log in, then the next login screen comes pre-filled with the phone, the password being
     * kept nowhere, and later calls carry the session.
     */
    @Test
    public void logIn() throws Exception {
        LoginActivity login = startToLogin();
        type(login, R.id.login_edt_account, "13800000000");
        type(login, R.id.login_edt_password, "123456");
        click(login, R.id.login_tv_loginbotton);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(EventGameActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        Map<String, String> sent = server.received("login/phone").get(0);
        assertEquals("13800000000", sent.get("phoneNumber"));
        assertEquals("621DC7EAE44F21580B838F49AE5BF1F7", sent.get("phonePwd"));
        UserInfoEntity saved = SharedPreferencesUtils.getUserInfoEntity();
        assertEquals("U100001", saved.getUserSn());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", text(again, R.id.login_edt_account));
        assertEquals("", text(again, R.id.login_edt_password));
        assertFalse(again.getSharedPreferences("", Activity.MODE_PRIVATE).getAll().containsValue("123456"));
        type(again, R.id.login_edt_password, "123456");
        click(again, R.id.login_tv_loginbotton);
        waitFor(() -> server.received("login/phone").size() == 2);
        Map<String, String> later = server.received("login/phone").get(1);
        assertEquals("U100001", later.get("userSn"));
        assertEquals(saved.getUserToken(), later.get("userToken"));
        assertTrue(later.get("requestHeadStr").contains("\"userSn\":\"U100001\""));
    }

    /** J2's checks and routes: empty fields, a role not finished, no role. */
    @Test
    public void loginChecksFieldsAndRoutesByRole() {
        assertEquals("请输入正确的手机号", submit(LoginActivity.class, LOGIN, "", "654321"));
        assertEquals("请输入密码", submit(LoginActivity.class, LOGIN, "13800000001", ""));
        assertTrue(server.received("login/phone").isEmpty());

        submit(LoginActivity.class, LOGIN, "13800000001", "654321");
        Intent intent = nextStarted(screen);
        assertEquals(CreatePropertyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("user_role_from_where", -1));
        UserRoleEntity role = intent.getParcelableExtra("user_role_entity_key");
        assertEquals("U100002", role.getUserSn());
        assertEquals("0", role.getHaveFinish());

        submit(LoginActivity.class, LOGIN, "13800000002", "abc123");
        assertEquals(CreateRoleActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** J3: from the login screen, get a code, register, and go on to create the role. */
    @Test
    public void register() throws Exception {
        LoginActivity login = startToLogin();
        click(login, R.id.login_tv_registered);
        RegisteredActivity reg = next(login, RegisteredActivity.class);
        type(reg, R.id.registered_edt_account, "13900000000");
        click(reg, R.id.registered_tv_get_verification_code);
        waitFor(() -> server.codes.containsKey("1:13900000000"));
        assertEquals("1", server.received("mobilecode/send").get(0).get("action"));
        type(reg, R.id.registered_edt_new_password, "pass1");
        type(reg, R.id.registered_edt_password, "pass1");
        type(reg, R.id.registered_edt_verification_code, server.codes.get("1:13900000000"));
        click(reg, R.id.registered_tv_loginbotton);
        assertEquals(CreateRoleActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        Map<String, String> sent = server.received("login/registerbyphonenumber").get(0);
        assertEquals(EncryptUtils.getMd5Password("pass1"), sent.get("phonePwd"));
        assertEquals("U100004", SharedPreferencesUtils.getUserInfoEntity().getUserSn());
    }

    /** J4: from the login screen, get a code, set a new password, go on to the game; the new password logs in. */
    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = startToLogin();
        click(login, R.id.login_tv_forgetpassword);
        RemakePasswordActivity remake = next(login, RemakePasswordActivity.class);
        type(remake, R.id.remakepassword_edt_account, "13800000000");
        click(remake, R.id.remakepassword_tv_get_verification_code);
        waitFor(() -> server.codes.containsKey("2:13800000000"));
        assertEquals("2", server.received("mobilecode/send").get(0).get("action"));
        type(remake, R.id.remakepassword_edt_verification_code, server.codes.get("2:13800000000"));
        type(remake, R.id.remakepassword_edt_new_password, "new-pass");
        type(remake, R.id.remakepassword_edt_password, "new-pass");
        click(remake, R.id.remakepassword_tv_loginbotton);
        waitFor(() -> shadowOf(remake).peekNextStartedActivity() != null);
        MainActivity main = next(remake, MainActivity.class);
        assertEquals(1, server.received("user/resetpwd").size());
        assertEquals(EventGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(relogin, R.id.login_edt_account, "13800000000");
        type(relogin, R.id.login_edt_password, "new-pass");
        click(relogin, R.id.login_tv_loginbotton);
        assertEquals(EventGameActivity.class.getName(), nextStarted(relogin).getComponent().getClassName());
    }

    /** Register's checks, in the code's order; none sends anything. A wrong code is the server's to refuse. */
    @Test
    public void registerChecksRunInOrder() {
        // phone, password, confirm, code
        assertEquals("请输入正确的手机号", submit(RegisteredActivity.class, REGISTER, "", "", "", ""));
        assertEquals("请输入密码", submit(RegisteredActivity.class, REGISTER, "1390000", "", "", ""));
        assertEquals("请再次输入密码", submit(RegisteredActivity.class, REGISTER, "1390000", "pw", "", ""));
        assertEquals("两次输入的密码不一致", submit(RegisteredActivity.class, REGISTER, "1390000", "pw", "px", ""));
        // a phone of the wrong length stops the submit without a word (its handler ignores it)
        assertNull(submit(RegisteredActivity.class, REGISTER, "1390000", "pw", "pw", ""));
        assertEquals("请输入验证码", submit(RegisteredActivity.class, REGISTER, "13900000000", "pw", "pw", ""));
        click(screen, R.id.registered_tv_get_verification_code);
        waitFor(() -> server.codes.containsKey("1:13900000000"));
        // "get code" tells of a wrong length
        ShadowToast.reset();
        type(screen, R.id.registered_edt_account, "1390000");
        click(screen, R.id.registered_tv_get_verification_code);
        assertEquals("请输入正确的手机号", toast());
        assertEquals(1, server.received("mobilecode/send").size());
        assertTrue(server.received("login/registerbyphonenumber").isEmpty());

        submit(RegisteredActivity.class, REGISTER, "13900000000", "pw", "pw", "000000");
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Reset's checks, in its own order (no length check); an unknown phone is refused by the server. */
    @Test
    public void resetChecksRunInOrder() {
        // phone, code, new password, confirm
        assertEquals("请输入正确的手机号", submit(RemakePasswordActivity.class, RESET, "", "", "", ""));
        assertEquals("请输入验证码", submit(RemakePasswordActivity.class, RESET, "138", "", "", ""));
        assertEquals("请输入新密码", submit(RemakePasswordActivity.class, RESET, "138", "1", "", ""));
        assertEquals("请输入密码", submit(RemakePasswordActivity.class, RESET, "138", "1", "pw", ""));
        assertEquals("两次输入的密码不一致", submit(RemakePasswordActivity.class, RESET, "138", "1", "pw", "px"));
        assertTrue(server.received("user/resetpwd").isEmpty());
        submit(RemakePasswordActivity.class, RESET, "138", "1", "pw", "pw");
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The stored hash is upper(MD5(upper(MD5(pwd)) + salt)), over the UTF-8 bytes. */
    @Test
    public void passwordHash() {
        assertEquals("2448685CE2747AE74C468C4415877015", EncryptUtils.getMd5Password("abc123"));
        assertEquals("36BB4B760E6401F86A1132D2EE254941", EncryptUtils.getMd5Password("密码"));
    }

    /** A server error code shows its desc as a toast; no server at all shows an alert. */
    @Test
    public void serverErrorsAndNoServer() throws Exception {
        submit(LoginActivity.class, LOGIN, "13800000000", "wrong");
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse("wait dialog closed", ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        server.stop();
        try {
            assertNull(submit(LoginActivity.class, LOGIN, "13800000000", "123456"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server = GameServer.start(GameServer.port());
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接异常，请检查网络", shadowOf(alert).getMessage().toString());
        assertNull(toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** "Get code" counts 60 s down on the button; the countdown holds across screens and sends once. */
    @Test
    public void countdown() {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(reg, R.id.registered_edt_account, "13900000000");
        click(reg, R.id.registered_tv_get_verification_code);
        TextView button = reg.findViewById(R.id.registered_tv_get_verification_code);
        assertEquals("60秒后重发", button.getText().toString());
        assertFalse(button.isEnabled());
        advance(1000);
        assertEquals("59秒后重发", button.getText().toString());

        // a new register screen while it runs: no second code, the countdown restarts there
        RegisteredActivity second = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(second, R.id.registered_edt_account, "13900000000");
        click(second, R.id.registered_tv_get_verification_code);
        TextView secondButton = second.findViewById(R.id.registered_tv_get_verification_code);
        assertEquals("60秒后重发", secondButton.getText().toString());
        advance(60000);
        assertEquals("获取验证码", secondButton.getText().toString());
        assertTrue(secondButton.isEnabled());
        waitFor(() -> server.received("mobilecode/send").size() == 1);

        click(second, R.id.registered_tv_get_verification_code);
        waitFor(() -> server.received("mobilecode/send").size() == 2);
    }

    private static final int[] LOGIN = {R.id.login_tv_loginbotton, R.id.login_edt_account, R.id.login_edt_password};
    private static final int[] REGISTER = {R.id.registered_tv_loginbotton, R.id.registered_edt_account,
            R.id.registered_edt_new_password, R.id.registered_edt_password, R.id.registered_edt_verification_code};
    private static final int[] RESET = {R.id.remakepassword_tv_loginbotton, R.id.remakepassword_edt_account,
            R.id.remakepassword_edt_verification_code, R.id.remakepassword_edt_new_password, R.id.remakepassword_edt_password};

    /** The screen of the last submit. */
    private Activity screen;

    /**
     * Types the values into the fields of a new screen and taps its button (ids: button, then the
     * fields); gives the toast shown at once, if any. A new screen each time, as the button takes
     * one tap a second.
     */
    private String submit(Class<? extends Activity> type, int[] ids, String... values) {
        ShadowToast.reset();
        screen = Robolectric.buildActivity(type).setup().get();
        for (int i = 0; i < values.length; i++) {
            type(screen, ids[i + 1], values[i]);
        }
        click(screen, ids[0]);
        return toast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}

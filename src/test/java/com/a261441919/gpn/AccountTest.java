/*
 * Robolectric tests that drive the account screens through their views against the backend reached
 * via Backend and its shared ErrandServer. They then check the server's user records, the
 * TCApplication fields, the preferences and the toasts. Helpers either act as a user (typing,
 * clicking, following started intents) or call the server directly to set up accounts. After a
 * click that sends a request, Backend.settle runs before the assertions read the outcome.
 */
package com.a261441919.gpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.FindPwdActivity;
import com.a261441919.gpn.ui.H5Activity;
import com.a261441919.gpn.ui.TCLoginActivity;
import com.a261441919.gpn.ui.TCRegisterActivity;
import com.a261441919.gpn.util.PreferenceUtil;
import com.lzy.okhttputils.OkHttpUtils;

import errandserver.ErrandServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** Accounts: register with an SMS code, log in, reset the password, agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One server serves every test; each test takes fresh numbers from Backend.newMobile so their
     * users stay apart.
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    /** The screen the activity started last, built from the intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent the source activity queued. Building the next screen from that intent
        // carries its extras across, and a wrong target class fails the test here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static TCLoginActivity loginFromHome() {
        // Each flow starts at the home screen's login link, as a user's would.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.tv_login).performClick();
        return next(home, TCLoginActivity.class);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        Backend.click(a.findViewById(id));
    }

    private static void register(String mobile, String password) {
        // Creates an account by calling getSMS and then register with the code the server
        // recorded, without going through any screen.
        Backend.post("getSMS", "phone", mobile);
        Backend.post("register", "mobile", mobile, "password", password, "code", SERVER.lastSmsCode(mobile));
    }

    /**
     * The terms box is ticked because login refuses an unticked form before sending any request,
     * as missingPhoneOrUntickedTermsIsRefusedBeforeAnyRequest shows.
     */
    private static void logIn(TCLoginActivity login, String mobile, String password) {
        type(login, R.id.et_login, mobile);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        Backend.settle();
    }

    @Test
    public void registerWithTheSentCodeSignsInAndClosesLoginAndRegister() {
        // The inviter registers first, so the server holds a recommend code that can be typed into
        // the new account's form.
        String mobile = Backend.newMobile(), inviter = Backend.newMobile();
        register(inviter, "abc123");
        TCLoginActivity login = loginFromHome();
        click(login, R.id.tvRegister);
        TCRegisterActivity reg = next(login, TCRegisterActivity.class);
        type(reg, R.id.et_register, mobile);
        click(reg, R.id.sms_button);
        Backend.settle();
        // Checked only after settle, once the getSMS answer has arrived.
        assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_yanzhengma, SERVER.lastSmsCode(mobile));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password_verify, "abc123");
        TextView invite = (TextView) reg.findViewById(R.id.et_recommend);
        assertEquals("邀请码（选填）", invite.getHint().toString());
        String code = (String) SERVER.user(inviter).get("recommend");
        // The invite code goes in as virtual-keyboard key events, so it passes through the field's
        // key handling as typed input would, unlike the setText used elsewhere.
        invite.requestFocus();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) invite.dispatchKeyEvent(key);
        assertEquals(code, invite.getText().toString());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.btn_register);
        Backend.settle();

        Map<String, Object> user = SERVER.user(mobile);
        assertEquals(user.get("user_id"), TCApplication.uid);
        assertEquals(user.get("_token"), PreferenceUtil.getString("token", ""));
        assertEquals(user.get("recommend"), PreferenceUtil.getString("recommend", ""));
        // The server links the new user to the inviter whose code was typed.
        assertEquals(SERVER.user(inviter).get("user_id"), user.get("_inviter"));
        // Both the register screen and the login screen beneath it close after success.
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInStoresTokenAndUidClosesAndPrefillsThePhoneNextTime() {
        String mobile = Backend.newMobile();
        register(mobile, "secret1");
        TCLoginActivity login = loginFromHome();
        logIn(login, mobile, "secret1");

        Map<String, Object> user = SERVER.user(mobile);
        assertEquals(user.get("_token"), TCApplication.token);
        assertEquals(user.get("user_id"), PreferenceUtil.getString("user_id", ""));
        assertTrue(PreferenceUtil.getBoolean("isLogin", false));
        assertTrue(login.isFinishing());
        // H11: the next login screen offers the phone signed in with.
        assertEquals(mobile, ((TextView) loginFromHome().findViewById(R.id.et_login)).getText().toString());
    }

    @Test
    public void wrongPasswordOrAFailedRequestShowsWhyAndStays() {
        String mobile = Backend.newMobile();
        register(mobile, "secret1");
        TCLoginActivity login = loginFromHome();
        logIn(login, mobile, "secret2");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The next spuserLogin request answers with HTTP 500. The retry uses the right password,
        // so the failure is the only cause left for the toast.
        SERVER.failNext("spuserLogin", 500);
        logIn(login, mobile, "secret1");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The loading dialog opened for the request has to be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        // The failed login leaves the user's uid out of TCApplication.
        assertNotEquals(SERVER.user(mobile).get("user_id"), TCApplication.uid);
    }

    @Test
    public void resetThePasswordWithACodeThenLogInWithTheNewOne() {
        String mobile = Backend.newMobile();
        register(mobile, "oldpass");
        TCLoginActivity login = loginFromHome();
        // The phone typed on the login screen is passed on and prefilled on the reset screen.
        type(login, R.id.et_login, mobile);
        click(login, R.id.findPwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        assertEquals(mobile, ((TextView) find.findViewById(R.id.et_tel)).getText().toString());
        click(find, R.id.rtv_sms);
        Backend.settle();
        type(find, R.id.et_code, SERVER.lastSmsCode(mobile));
        type(find, R.id.et_password, "newpass");
        type(find, R.id.et_password_verify, "newpass");
        click(find, R.id.btn_confirm);
        Backend.settle();
        assertEquals("密码重置成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        // After the reset screen closes, the same login screen is still open and logs in with the
        // new password.
        logIn(login, mobile, "newpass");
        assertTrue(login.isFinishing());
        assertEquals(SERVER.user(mobile).get("_token"), TCApplication.token);
    }

    @Test
    public void missingPhoneOrUntickedTermsIsRefusedBeforeAnyRequest() {
        TCLoginActivity login = loginFromHome();
        type(login, R.id.et_password, "secret1");
        // The terms are checked before the phone: this click gives the terms message, and the next
        // one, with the box ticked, gives the empty-name message.
        click(login, R.id.btn_login);
        assertEquals("请选择隐私条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt queued a request.
        assertEquals(0, OkHttpUtils.pendingCount());
        assertFalse(login.isFinishing());

        click(login, R.id.findPwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        // The login phone field was left empty, so the reset screen has no number and refuses to
        // ask for a code.
        click(find, R.id.rtv_sms);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OkHttpUtils.pendingCount());
    }

    @Test
    public void agreementAndPrivacyOpenTheServersPages() throws Exception {
        TCLoginActivity login = loginFromHome();
        // Links and titles pair by index: xieyi opens 注册协议 at Api.user_xieyi, and tiaokuan opens
        // 隐私条款 at Api.yinsi.
        int[] links = {R.id.xieyi, R.id.tiaokuan};
        String[] titles = {"注册协议", "隐私条款"};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            H5Activity page = next(login, H5Activity.class);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_bar)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(i == 0 ? Api.user_xieyi : Api.yinsi, url);
            // Fetches the loaded URL over the network. The \A delimiter makes next return the
            // whole body, which must contain the matching title element.
            try (Scanner s = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
                assertTrue(s.next().contains("<title>" + titles[i] + "</title>"));
            }
        }
    }
}

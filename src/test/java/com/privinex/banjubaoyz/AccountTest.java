package com.privinex.banjubaoyz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cqxb.until.ACache;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinex.banjubaoyz.activity.ForgetPwdActivity;
import com.privinex.banjubaoyz.activity.LoginActivity;
import com.privinex.banjubaoyz.activity.MainActivity;
import com.privinex.banjubaoyz.activity.RegisterActivity;
import com.privinex.banjubaoyz.utils.AppValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String OWNER = "13800138000", PASS = "123456";
    private static final SecureRandom RND = new SecureRandom();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        AppValue.pwd = "";
    }

    /** Login saves the token and the SIP account and opens MainActivity. */
    @Test
    public void logIn() throws Exception {
        AppValue.token = "";
        LoginActivity login = TestServer.login(OWNER, PASS);
        assertStarted(MainActivity.class, login);
        assertTrue(reply("owner/cells", "", AppValue.token).get("success").getAsBoolean());
        assertEquals(AppValue.token, ACache.get(login).getAsString("token"));
        assertEquals(OWNER, SettingInfo.getLinphoneAccount());
        assertEquals("true", SettingInfo.getParams(PreferenceBean.LOGINFLAG, ""));
    }

    /** Login: the form's toasts; a wrong password shows the server's message and stays. */
    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {{"", PASS, "请输入手机号"}, {OWNER, "", "请输入密码"}, {OWNER, "12345", "密码不小于6位"}};
        for (String[] c : cases) {
            submitLogin(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        String message = reply("login", "phone=" + OWNER + "&pass=654321", null).get("message").getAsString();
        submitLogin(login, OWNER, "654321");
        awaitDialog(message);
        assertFalse(login.isFinishing());
    }

    /** Remember password keeps it (ACache "pwd" and the next form); an ACache entry is gone when its lifetime ends. */
    @Test
    public void rememberPasswordAndExpiry() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ACache cache = ACache.get(login);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("12345");
        login.findViewById(R.id.tv_remember_pwd).performClick();
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
        assertNull(cache.getAsString("pwd"));
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc1234");
        login.findViewById(R.id.tv_remember_pwd).performClick();
        assertEquals("abc1234", cache.getAsString("pwd"));
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("abc1234", ((EditText) next.findViewById(R.id.et_pwd)).getText().toString());

        cache.put("pwd", "abc1234", 1);
        assertEquals("abc1234", cache.getAsString("pwd"));
        TestServer.await(() -> cache.getAsString("pwd") == null);
    }

    /** A code, then register; the phone comes back to the login form and logs in. */
    @Test
    public void register() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = assertStarted(RegisterActivity.class, login);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String phone = freshPhone();
        ((EditText) reg.findViewById(R.id.editTextPhone)).setText(phone);
        reg.findViewById(R.id.getCodeyz).performClick();
        ((EditText) reg.findViewById(R.id.edi_sryzm)).setText(TestServer.codeFor(phone));
        ((EditText) reg.findViewById(R.id.editTextPwd)).setText("abc1234");
        reg.findViewById(R.id.buttonOK).performClick();
        TestServer.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity result = shadowOf(reg);
        shadowOf(login).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc1234");
        login.findViewById(R.id.tv_sure).performClick();
        TestServer.await(login::isFinishing);
        assertStarted(MainActivity.class, login);
    }

    /** Register: the form's checks in order, and a wrong code refused by the server. */
    @Test
    public void registerRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = freshPhone();
        String[][] cases = {{"10345678901", "1", "abc1234", "请输入正确的手机号"}, {phone, "", "abc1234", "请输入验证码"},
                {phone, "1", "", "请输入密码"}, {phone, "1", "12345", "密码不能少于6位"}};
        for (String[] c : cases) {
            fill(reg, c[0], c[1], c[2]);
            reg.findViewById(R.id.buttonOK).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        fill(reg, phone, "", "abc1234");
        reg.findViewById(R.id.getCodeyz).performClick();
        String code = TestServer.codeFor(phone);
        fill(reg, phone, code.equals("000000") ? "111111" : "000000", "abc1234");
        reg.findViewById(R.id.buttonOK).performClick();
        awaitDialog("验证码错误");
        assertFalse(reg.isFinishing());
    }

    /** A code, then resetpass; the new password (with '&' in it) logs in, the old one and the new one's first part don't. */
    @Test
    public void resetPassword() throws Exception {
        String phone = freshPhone();
        register(phone, "old1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                assertStarted(ForgetPwdActivity.class, login)).setup().get();
        fill(forget, phone, "", "new1234&x");
        forget.findViewById(R.id.getCodeyz).performClick();
        fill(forget, phone, TestServer.codeFor(phone), "new1234&x");
        forget.findViewById(R.id.buttonOK).performClick();
        TestServer.await(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        for (String wrong : new String[]{"old1234", "new1234"}) {
            submitLogin(login, phone, wrong);
            awaitDialog(reply("login", "phone=" + phone + "&pass=" + wrong, null).get("message").getAsString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(login.isFinishing());
        submitLogin(login, phone, "new1234&x");
        TestServer.await(login::isFinishing);
        assertStarted(MainActivity.class, login);
    }

    /** Reset: the form's checks, a wrong code and an unregistered phone refused by the server. */
    @Test
    public void resetRefusals() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        String phone = freshPhone();
        register(phone, "old1234");
        String[][] cases = {{"1234", "1", "abc1234", "请输入正确的手机号"}, {phone, "", "abc1234", "请输入验证码"},
                {phone, "1", "12345", "密码不能少于6位"}, {phone, "000000", "abc1234", "验证码错误"},
                {freshPhone(), "000000", "abc1234", "该手机号未注册"}};
        for (String[] c : cases) {
            fill(forget, c[0], c[1], c[2]);
            forget.findViewById(R.id.buttonOK).performClick();
            TestServer.await(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(forget.isFinishing());
        assertTrue(reply("login", "phone=" + phone + "&pass=old1234", null).get("success").getAsBoolean());
    }

    /** A later launch with the saved login opens MainActivity, whose home screen's calls run as that owner. */
    @Test
    public void resumeSavedLogin() throws Exception {
        assertStarted(MainActivity.class, TestServer.login(OWNER, PASS));
        String token = AppValue.token;
        AppValue.token = "";
        AppValue.CellName = "";
        AppValue.doorPages = -1;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = assertStarted(MainActivity.class, again);
        assertEquals(token, AppValue.token);
        String cell = reply("owner/cells", "", token).getAsJsonArray("data").get(0).getAsJsonObject().get("cellName").getAsString();
        Robolectric.setupService(LinphoneService.class);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        TestServer.await(() -> cell.equals(AppValue.CellName));
    }

    /** A resumed login reads every saved setting: with any one of them empty the login form stays. */
    @Test
    public void resumeNeedsEverySetting() throws Exception {
        assertStarted(MainActivity.class, TestServer.login(OWNER, PASS));
        String[] keys = {PreferenceBean.USERLINPHONEIP, PreferenceBean.USERLINPHONEPORT, PreferenceBean.USERLINPHONEACCOUNT,
                PreferenceBean.USERLINPHONEPWD, PreferenceBean.USERACCOUNT, PreferenceBean.USERPWD, PreferenceBean.LOGINFLAG};
        for (String key : keys) {
            String saved = SettingInfo.getParams(key, "");
            assertFalse(key, saved.isEmpty());
            SettingInfo.setParams(key, "");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertNull(key, shadowOf(login).getNextStartedActivity());
            SettingInfo.setParams(key, saved);
        }
        assertStarted(MainActivity.class, Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    private static void submitLogin(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.tv_sure).performClick();
    }

    private static void fill(Activity form, String phone, String code, String pwd) {
        ((EditText) form.findViewById(R.id.editTextPhone)).setText(phone);
        ((EditText) form.findViewById(R.id.edi_sryzm)).setText(code);
        ((EditText) form.findViewById(R.id.editTextPwd)).setText(pwd);
    }

    private static void awaitDialog(String message) {
        TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
            return text != null && message.equals(text.getText().toString());
        });
    }

    static Intent assertStarted(Class<?> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static String freshPhone() {
        return "13" + (5 + RND.nextInt(5)) + String.format("%08d", RND.nextInt(100000000));
    }

    /** Registers an owner straight on the server (set-up for tests that need their own account). */
    static void register(String phone, String pass) throws Exception {
        reply("owner/verifycode", "phone=" + phone, null);
        JsonObject r = reply("owner/register", "phone=" + phone + "&pass=" + pass + "&verifycode=" + TestServer.codeFor(phone), null);
        assertTrue(r.toString(), r.get("success").getAsBoolean());
    }

    /** The server's reply to a form POST, sent with the token header when one is given. */
    static JsonObject reply(String api, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/community/api/" + api).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

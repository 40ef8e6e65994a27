package com.smart.user;

import static com.smart.user.AccountsTestSupport.lastCode;
import static com.smart.user.AccountsTestSupport.type;
import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    private static final String PHONE = "13711112222";
    private StubServer server;
    private UserRegister screen;

    @Before
    public void setUp() throws Exception {
        server = AccountsTestSupport.start();
        screen = Robolectric.buildActivity(UserRegister.class).setup().get();
    }

    /** Fills the form as a new user does, with this account name and these two passwords. */
    private void fill(String account, String pwd, String again) {
        type(screen, R.id.register_username, "新用户");
        type(screen, R.id.register_account, account);
        type(screen, R.id.register_password1, pwd);
        type(screen, R.id.register_password2, again);
        type(screen, R.id.register_email, "new@example.com");
        type(screen, R.id.phone_number, PHONE);
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        fill("reg_tester", "abc123", "abc123");
        screen.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "发送成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.verification_code, lastCode(PHONE));
        screen.findViewById(R.id.register_button).performClick();
        waitFor(() -> "注册成功,请登录".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(screen::isFinishing);

        AccountsTestSupport.login("reg_tester", "abc123");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals(server.store.first("users", "name", "reg_tester").get("sid"), MyApplication.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void aNumberTheServerRefusesGetsNoCodeAndCanBeTriedAgain() throws Exception {
        type(screen, R.id.phone_number, "1371111222");
        screen.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "手机号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.get_verification_code).isClickable());
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.get_verification_code)).getText().toString());
    }

    @Test
    public void differentPasswordsAreRefusedBeforeAnythingIsSent() throws Exception {
        fill("reg_diff", "abc123", "abc124");
        type(screen, R.id.verification_code, "123456");
        screen.findViewById(R.id.register_button).performClick();

        assertEquals("两次密码输入不相同", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(server.store.first("users", "name", "reg_diff"));
    }
}

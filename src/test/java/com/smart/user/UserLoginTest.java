package com.smart.user;

import static com.smart.user.AccountsTestSupport.login;
import static com.smart.user.AccountsTestSupport.sent;
import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.User;
import com.smart.tools.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    private Map<String, Object> account;

    @Before
    public void setUp() throws Exception {
        AccountsTestSupport.start();
        account = AccountsTestSupport.newUser("secret1", true);
    }

    @Test
    public void rightPasswordLogsInSavesTheUserAndCloses() throws Exception {
        final UserLogin screen = login((String) account.get("name"), "secret1");
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);

        User user = MyApplication.getInstance().getCurrentUser();
        assertEquals(account.get("sid"), user.getUid());
        assertEquals(account.get("nick"), user.getUsername());
        assertEquals("1", user.getSex());
        assertEquals("secret1", user.getPassword());
        assertEquals(true, sent("login_action"));
        assertArrayEquals(new String[] {(String) account.get("name"), "secret1"}, SharedPreferencesUtil.getInstance().getUser());
        waitFor(screen::isFinishing);
    }

    @Test
    public void wrongPasswordOrAnEmptyFieldIsRefusedWithAMessage() throws Exception {
        UserLogin screen = login((String) account.get("name"), "wrong-one");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertFalse(sent("login_action"));
        assertFalse(screen.isFinishing());

        login("", "secret1");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login((String) account.get("name"), "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void weixinButtonStartsASignIn() {
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        screen.findViewById(R.id.login_weixin).performClick();
        // the sign-in stand-in starts and then fails
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}

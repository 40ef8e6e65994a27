package com.smart.cvms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.smart.app.MyApplication;
import com.smart.entity.UserResult;
import com.smart.entity_v1.Register;
import com.smart.entity_v1.Token;
import com.smart.entity_v1.User;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import stubserver.CoreModule;
import stubserver.StubServer;

/** The start's calls against the replacement server: the token, the CMS login and the app API login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String NAME = "login_tester";
    private static final String PWD = "s3cret-pw";

    @Before
    public void setUp() {
        StubServer server = StubServer.get();
        if (server.store.first("users", "name", NAME) == null) {
            Map<String, Object> u = new LinkedHashMap<String, Object>();
            u.put("sid", "sid-" + NAME);
            u.put("name", NAME);
            u.put("pwd", CoreModule.md5(PWD));
            u.put("nick", "测试");
            u.put("mail", "t@example.com");
            u.put("sex", 1);
            u.put("agent", "");
            u.put("userface", "");
            u.put("mobile", "13900000000");
            u.put("mob_yz", "1");
            server.store.insert("users", u);
        }
    }

    @Test
    public void tokenSignsTheAppCalls() {
        Token token = call(null, "http://wap.tvnews.example/api/index/apitoken", new Result<Token>() { });
        assertEquals(1, token.getStatus());
        assertFalse(token.getApi_token().isEmpty());
        MyApplication.getInstance().setApitoken(token.getApi_token());
        assertEquals(1, login(PWD).getStatus());

        MyApplication.getInstance().setApitoken("not-the-token");
        Register refused = login(PWD);
        assertEquals(0, refused.getStatus());
        assertEquals("apitoken error", refused.getMessage());
    }

    @Test
    public void cmsLoginChecksThePassword() {
        UserResult ok = HttpApi.login(NAME, PWD);
        assertEquals(1, ok.getStatus().intValue());
        assertEquals("sid-" + NAME, ok.getUser().getUid());
        assertEquals("测试", ok.getUser().getUsername());

        UserResult wrong = HttpApi.login(NAME, "wrong");
        assertEquals(0, wrong.getStatus().intValue());
        assertEquals("用户名或密码错误", wrong.getMsg());
        assertEquals("", wrong.getUser().getUid());
    }

    @Test
    public void apiLoginThenUserInfo() {
        useServerToken();
        Register ok = login(PWD);
        assertEquals(1, ok.getStatus());
        String time = DateUtil.getTempDate();
        User user = call(null, "http://wap.tvstation.example/api/user/userinfo?sid=" + ok.getData().getSid() + "&time=" + time
                + "&apitoken=" + StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "userinfo"), new Result<User>() { });
        assertEquals(1, user.getStatus());
        assertEquals(NAME, user.getData().getName());
        assertEquals("测试", user.getData().getNick());
        assertEquals("1", user.getData().getMob_yz());

        Register wrong = login("wrong");
        assertEquals(0, wrong.getStatus());
        assertNull(wrong.getData());
    }

    private void useServerToken() {
        Token token = call(null, "http://wap.tvnews.example/api/index/apitoken", new Result<Token>() { });
        MyApplication.getInstance().setApitoken(token.getApi_token());
    }

    /** The login as MainTVActivity posts it: name, md5 password, time and apitoken. */
    private Register login(String pwd) {
        String time = DateUtil.getTempDate();
        OkHttpClientManager.Param[] params = {new OkHttpClientManager.Param("name", NAME),
                new OkHttpClientManager.Param("pwd", StringUtils.md5(pwd)),
                new OkHttpClientManager.Param("apitoken", StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "login")),
                new OkHttpClientManager.Param("time", time)};
        return call(params, "http://wap.tvstation.example/api/user/login", new Result<Register>() { });
    }

    /** Runs the call (a post when params are given) and the main looper until its callback came. */
    private static <T> T call(OkHttpClientManager.Param[] params, String url, Result<T> callback) {
        if (params == null) {
            OkHttpClientManager.getAsyn(url, callback);
        } else {
            OkHttpClientManager.postAsyn(url, params, callback);
        }
        long end = System.currentTimeMillis() + 10000;
        while (callback.value.get() == null && callback.error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNull(callback.error.get());
        assertNotNull("no answer from " + url, callback.value.get());
        return callback.value.get();
    }

    /** Subclassed anonymously, so that the manager reads the answer type T from it. */
    private abstract static class Result<T> extends OkHttpClientManager.ResultCallback<T> {
        final AtomicReference<T> value = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();

        @Override
        public void onError(Request request, Exception e) {
            error.set(e);
        }

        @Override
        public void onResponse(T response) {
            value.set(response);
        }
    }
}

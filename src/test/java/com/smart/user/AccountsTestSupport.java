package com.smart.user;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.CoreModule;
import stubserver.StubServer;

/** What the accounts tests share: the server and the app's token, accounts of their own, waiting for the app's calls. */
public class AccountsTestSupport {

    /** Starts the server and gives the app its token and upload address, as the start does. */
    public static StubServer start() throws Exception {
        return stubserver.AppToken.give();
    }

    /** A new account in the server's users table (a fresh name each time), its phone bound or not. */
    public static Map<String, Object> newUser(String pwd, boolean phoneBound) {
        StubServer server = StubServer.get();
        String name = "acc" + (server.store.table("users").size() + 1) + "_" + System.nanoTime() % 100000;
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("sid", "sid-" + name);
        u.put("name", name);
        u.put("pwd", CoreModule.md5(pwd));
        u.put("nick", "测试" + name);
        u.put("mail", name + "@example.com");
        u.put("sex", 1);
        u.put("agent", "");
        u.put("userface", "");
        u.put("mobile", phoneBound ? "13900000000" : "");
        u.put("mob_yz", phoneBound ? "1" : "0");
        return server.store.insert("users", u);
    }

    /** Logs the account in as the login screen leaves it: uid is the sid, the password as typed. */
    public static void loggedIn(Map<String, Object> row, String pwd) {
        User user = new User();
        user.setUid((String) row.get("sid"));
        user.setName((String) row.get("name"));
        user.setPassword(pwd);
        MyApplication.getInstance().setCurrentUser(user);
    }

    /** Opens the login screen and sends the name and password. */
    public static UserLogin login(String name, String pwd) {
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        type(screen, R.id.login_username, name);
        type(screen, R.id.login_password, pwd);
        screen.findViewById(R.id.login_login).performClick();
        return screen;
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The last SMS code the server issued to the phone, as the phone would read it. */
    public static String lastCode(String phone) {
        java.util.List<Map<String, Object>> codes = StubServer.get().store.where("sms_codes", "target", phone);
        return codes.isEmpty() ? null : (String) codes.get(codes.size() - 1).get("code");
    }

    /** Whether the app sent a broadcast with this action. */
    public static boolean sent(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the calls run on their own threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        stubserver.Await.until(condition, 50);
    }
}

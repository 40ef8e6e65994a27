/*
 * The replacement server's core: the app token and its signature check, the user calls made at start
 * (the CMS's old login, the app API's login and user info), from the users table (stubs/data/users.json:
 * id, sid, name, pwd = md5 of the password, nick, mail, sex, agent, userface, mobile, mob_yz "1" once the
 * phone is verified).
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CoreModule implements StubServer.Module {

    /** The token this server hands out; a signed call carries apitoken = md5(time + token + method). */
    static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    @Override
    public void register(StubServer server) {
        server.on("/api/index/apitoken", r -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", 1);
            m.put("api_token", TOKEN);
            m.put("upload_url", "http://upload.tvnews.example");
            m.put("wap_url", "http://wap.tvnews.example");
            return StubServer.Response.json(m);
        });
        final Store store = server.store;
        // the CMS's old login (HttpApi.login): plain password, answered as UserResult.parse reads it
        server.on("/do/myapi/login.php", r -> {
            Map<String, Object> u = checked(store, r.param("username"), r.param("password") == null ? null : md5(r.param("password")));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", u == null ? 0 : 1);
            m.put("msg", u == null ? "用户名或密码错误" : "登录成功");
            if (u != null) {
                // the user's sid is the one id every other call knows the user by
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                user.put("id", u.get("sid"));
                user.put("name", u.get("name"));
                user.put("truename", u.get("nick"));
                user.put("icon", u.get("userface"));
                m.put("user", user);
            }
            return StubServer.Response.json(m);
        });
        // the app API's login: md5 password, answered as entity_v1.Register
        server.on("/api/user/login", r -> {
            if (!signed(r)) {
                return refused();
            }
            Map<String, Object> u = checked(store, r.param("name"), r.param("pwd"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", u == null ? 0 : 1);
            m.put("message", u == null ? "用户名或密码错误" : "登录成功");
            if (u != null) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("sid", u.get("sid"));
                m.put("data", data);
            }
            return StubServer.Response.json(m);
        });
        // the user's profile by sid, answered as entity_v1.User
        server.on("/api/user/userinfo", r -> {
            if (!signed(r)) {
                return refused();
            }
            Map<String, Object> u = r.param("sid") == null ? null : store.first("users", "sid", r.param("sid"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", u == null ? 0 : 1);
            m.put("message", u == null ? "用户不存在" : "");
            if (u != null) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                for (String k : new String[] {"sid", "name", "pwd", "nick", "mail", "userface", "sex", "agent", "mob_yz"}) {
                    data.put(k, u.get(k));
                }
                m.put("data", data);
            }
            return StubServer.Response.json(m);
        });
    }

    /** The user of this name whose stored md5 password is the given one, else null. */
    static Map<String, Object> checked(Store store, String name, String pwdMd5) {
        Map<String, Object> u = name == null ? null : store.first("users", "name", name);
        return u != null && pwdMd5 != null && pwdMd5.equalsIgnoreCase(String.valueOf(u.get("pwd"))) ? u : null;
    }

    /** Whether the call is signed the way the app signs it: md5(time + token + last path segment). */
    public static boolean signed(StubServer.Request r) {
        String time = r.param("time");
        String sign = r.param("apitoken");
        String method = r.path.substring(r.path.lastIndexOf('/') + 1);
        return time != null && sign != null && sign.equalsIgnoreCase(md5(time + TOKEN + method));
    }

    /** The answer to a call whose signature is wrong. */
    public static StubServer.Response refused() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 0);
        m.put("message", "apitoken error");
        return StubServer.Response.json(m);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

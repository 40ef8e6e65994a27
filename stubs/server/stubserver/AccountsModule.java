/*
 * The replacement server's accounts: SMS codes it issues and keeps (table sms_codes, where a test reads
 * a code back as a phone would from the message), phone binding (coderegister), register
 * (real_nameregister), profile fields (updateuinfo, user_lnvitation), password change (updatepwd),
 * and the head images it takes (/ApiUps/userface) and then serves. The users are CoreModule's users table.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountsModule implements StubServer.Module {

    static final String FACES = "/ApiUps/userface";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** updateuinfo's type → the users field it sets. */
    private static final Map<String, String> FIELDS = new LinkedHashMap<String, String>();

    static {
        FIELDS.put("1", "nick");
        FIELDS.put("2", "mail");
        FIELDS.put("4", "sex");
        FIELDS.put("5", "userface");
    }

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        server.on("/api/user/getchecknum", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            String target = r.param("target");
            if (target == null || !target.matches("1\\d{10}")) {
                return answer(0, "手机号码不正确");
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("target", target);
            row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            row.put("used", false);
            store.insert("sms_codes", row);
            return answer(1, "验证码已发送");
        });
        server.on("/api/user/coderegister", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> user = store.first("users", "sid", r.param("sid"));
            if (user == null) {
                return bindAnswer(0, "用户不存在");
            }
            if (!takeCode(store, r.param("target"), r.param("vccode"))) {
                return bindAnswer(0, "验证码错误");
            }
            synchronized (store) {
                user.put("mobile", r.param("target"));
                user.put("mob_yz", "1");
            }
            return bindAnswer(1, "绑定成功");
        });
        server.on("/api/user/real_nameregister", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            String name = r.param("username");
            String pwd = r.param("pwd");
            if (name == null || name.trim().isEmpty() || pwd == null || pwd.isEmpty()) {
                return answer(0, "用户名和密码不能为空");
            }
            if (store.first("users", "name", name) != null) {
                return answer(0, "用户名已存在");
            }
            if (!takeCode(store, r.param("target"), r.param("vccode"))) {
                return answer(0, "验证码错误");
            }
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("sid", newSid());
            user.put("name", name);
            user.put("pwd", pwd);
            user.put("nick", "");
            user.put("mail", "");
            user.put("sex", 1);
            user.put("agent", "");
            user.put("userface", "");
            user.put("mobile", r.param("target"));
            user.put("mob_yz", "1");
            store.insert("users", user);
            return answer(1, "注册成功");
        });
        server.on("/api/user/updateuinfo", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> user = store.first("users", "sid", r.param("sid"));
            String field = FIELDS.get(r.param("type"));
            String value = r.param("value");
            if (user == null) {
                return answer(0, "用户不存在");
            }
            if (field == null || value == null || value.trim().isEmpty()
                    || ("sex".equals(field) && !value.matches("[01]"))) {
                return answer(0, "修改内容不正确");
            }
            synchronized (store) {
                user.put(field, "sex".equals(field) ? (Object) Integer.valueOf(value) : value);
            }
            return answer(1, "修改成功");
        });
        server.on("/api/user/user_lnvitation", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> user = store.first("users", "sid", r.param("sid"));
            String value = r.param("value");
            if (user == null) {
                return answer(0, "用户不存在");
            }
            if (value == null || value.trim().isEmpty()) {
                return answer(0, "推荐人不能为空");
            }
            if (user.get("agent") != null && !String.valueOf(user.get("agent")).isEmpty()) {
                return answer(0, "已有推荐人");
            }
            synchronized (store) {
                user.put("agent", value);
            }
            return answer(1, "添加成功");
        });
        server.on("/api/user/updatepwd", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> user = store.first("users", "sid", r.param("sid"));
            String newPwd = r.param("newpwd");
            if (user == null) {
                return answer(0, "用户不存在");
            }
            if (!String.valueOf(user.get("pwd")).equalsIgnoreCase(String.valueOf(r.param("oldpwd")))) {
                return answer(0, "原密码错误");
            }
            if (newPwd == null || newPwd.isEmpty()) {
                return answer(0, "新密码不能为空");
            }
            synchronized (store) {
                user.put("pwd", newPwd);
            }
            return answer(1, "修改成功");
        });
        server.on(FACES, r -> {
            byte[] image = r.files.get("onefile");
            String type = imageType(image);
            if (store.first("users", "sid", r.param("uid")) == null) {
                return answer(0, "用户不存在");
            }
            if (type == null) {
                return answer(0, "请上传图片");
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("type", type);
            row.put("data", image);
            store.insert("userfaces", row);
            String name = row.get("id") + (type.endsWith("png") ? ".png" : ".jpg");
            row.put("name", name);
            String url = "http://" + r.host + FACES + "/" + name;
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("img", url);
            data.put("imgshow", url);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", 1);
            m.put("message", "上传成功");
            m.put("data", data);
            return StubServer.Response.json(m);
        });
        server.onPrefix(FACES + "/", r -> {
            List<String> name = r.segmentsAfter(FACES + "/");
            Map<String, Object> row = name.isEmpty() ? null : store.first("userfaces", "name", name.get(0));
            return row == null ? StubServer.Response.status(404, "no image")
                    : StubServer.Response.bytes((String) row.get("type"), (byte[]) row.get("data"));
        });
    }

    /** Whether the code is the last one issued to the phone and not used yet; it is used up here. */
    private static boolean takeCode(Store store, String target, String code) {
        synchronized (store) {
            List<Map<String, Object>> codes = store.where("sms_codes", "target", target);
            if (codes.isEmpty() || code == null) {
                return false;
            }
            Map<String, Object> last = codes.get(codes.size() - 1);
            if (Boolean.TRUE.equals(last.get("used")) || !code.trim().equals(last.get("code"))) {
                return false;
            }
            last.put("used", true);
            return true;
        }
    }

    private static String newSid() {
        return String.format("%032x", new java.math.BigInteger(128, RANDOM));
    }

    /** The picture's type from its first bytes: JPEG or PNG, else null. */
    private static String imageType(byte[] b) {
        if (b != null && b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b != null && b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        return null;
    }

    private static StubServer.Response answer(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("message", message);
        return StubServer.Response.json(m);
    }

    /** coderegister's answer is read as a UserResult, whose text is under "msg". */
    private static StubServer.Response bindAnswer(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("message", message);
        m.put("msg", message);
        return StubServer.Response.json(m);
    }
}

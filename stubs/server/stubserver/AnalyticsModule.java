/*
 * The analytics log server (the SDK's Constants.Network, whatever the host): issues each device
 * an AES key for a registered app (table analytics_apps: pkg, appkey), takes submissions encrypted
 * with that key (AES/ECB/PKCS5, Base64 text), keeps their events in analytics_events, and limits
 * each device to a number of submissions per window, answered as the SDK's RateControl reads it.
 * Codes: 1 ok, 101 no key issued, 102 rate-limited, 201 not JSON events, 202 not decryptable.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AnalyticsModule implements StubServer.Module {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Submissions a device may make per window, and the window's length. */
    private static int limit = 600;
    private static long windowMillis = 60 * 60 * 1000L;
    /** Per device: the window's start and the submissions counted in it. */
    private static final Map<String, long[]> windows = new LinkedHashMap<String, long[]>();
    /** Until then every submission is refused as rate-limited (the quota spent elsewhere). */
    private static long limitedUntil;

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.on("/ubd/key", this::key);
        server.on("/ubd/submit", this::submit);
    }

    /** Sets the rate limit; each device's window starts anew at its next call. */
    public static synchronized void rateLimit(int perWindow, long window) {
        limit = perWindow;
        windowMillis = window;
        windows.clear();
        limitedUntil = 0;
    }

    /** Refuses every submission as rate-limited until the given time. */
    public static synchronized void limitedUntil(long millis) {
        limitedUntil = millis;
    }

    /** GET appkeyx = sha256(pkg + appkey), pkg, uid: a new key for the device. */
    private StubServer.Response key(StubServer.Request r) throws Exception {
        String pkg = r.param("pkg");
        String uid = r.param("uid");
        Map<String, Object> app = null;
        for (Map<String, Object> row : server.store.where("analytics_apps", "pkg", pkg)) {
            if (sha256(pkg + row.get("appkey")).equalsIgnoreCase(String.valueOf(r.param("appkeyx")))) {
                app = row;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (app == null || uid == null || uid.isEmpty()) {
            m.put("code", 103);
            m.put("message", "unknown app");
            return StubServer.Response.json(m);
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        synchronized (server.store) {
            Map<String, Object> row = deviceKey(pkg, uid);
            if (row == null) {
                row = new LinkedHashMap<String, Object>();
                row.put("pkg", pkg);
                row.put("uid", uid);
                server.store.insert("analytics_keys", row);
            }
            row.put("key", key.toString());
        }
        m.put("code", 1);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("key", key.toString());
        m.put("data", data);
        putRate(m, uid, false);
        return StubServer.Response.json(m);
    }

    /** POST type, uid, pkg; the body is the Base64 of the AES-encrypted events, each ending in U+001F. */
    private StubServer.Response submit(StubServer.Request r) throws Exception {
        String pkg = r.param("pkg");
        String uid = r.param("uid");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Map<String, Object> keyRow = deviceKey(pkg, uid);
        if (keyRow == null) {
            m.put("code", 101);
            return StubServer.Response.json(m);
        }
        if (!putRate(m, uid, true)) {
            m.put("code", 102);
            Map<String, Object> rejected = new LinkedHashMap<String, Object>();
            rejected.put("uid", uid);
            rejected.put("pkg", pkg);
            server.store.insert("analytics_rejected", rejected);
            return StubServer.Response.json(m);
        }
        String text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    String.valueOf(keyRow.get("key")).getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] clear = cipher.doFinal(Base64.getDecoder().decode(
                    new String(r.body, StandardCharsets.UTF_8).trim()));
            text = new String(clear, StandardCharsets.UTF_8);
        } catch (Exception e) {
            m.put("code", 202);
            return StubServer.Response.json(m);
        }
        List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
        try {
            for (String part : text.split("\u001f")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                JsonElement e = JsonParser.parseString(part);
                Map<String, Object> row = Store.toMap(e.getAsJsonObject());
                row.put("event_id", row.remove("id"));
                row.put("uid", uid);
                row.put("pkg", pkg);
                events.add(row);
            }
        } catch (Exception e) {
            m.put("code", 201);
            return StubServer.Response.json(m);
        }
        if (events.isEmpty()) {
            m.put("code", 201);
            return StubServer.Response.json(m);
        }
        for (Map<String, Object> row : events) {
            server.store.insert("analytics_events", row);
        }
        m.put("code", 1);
        return StubServer.Response.json(m);
    }

    private Map<String, Object> deviceKey(String pkg, String uid) {
        for (Map<String, Object> row : server.store.where("analytics_keys", "uid", uid)) {
            if (String.valueOf(pkg).equals(row.get("pkg"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Puts ubd-ratelimit-remain (submissions left) and ubd-ratelimit-reset (ms until the window
     * ends); when count is set, takes one submission and answers false if none was left.
     */
    private static synchronized boolean putRate(Map<String, Object> m, String uid, boolean count) {
        long now = System.currentTimeMillis();
        if (now < limitedUntil) {
            m.put("ubd-ratelimit-remain", 0);
            m.put("ubd-ratelimit-reset", limitedUntil - now);
            return false;
        }
        long[] w = windows.get(uid);
        if (w == null || now >= w[0] + windowMillis) {
            w = new long[]{now, 0};
            windows.put(uid, w);
        }
        boolean pass = w[1] < limit;
        if (count && pass) {
            w[1]++;
        }
        m.put("ubd-ratelimit-remain", Math.max(0, limit - w[1]));
        m.put("ubd-ratelimit-reset", w[0] + windowMillis - now);
        return pass;
    }

    static String sha256(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

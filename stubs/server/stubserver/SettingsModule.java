/*
 * The replacement server's search and messages: the news search (/api/content/searchinfolist and
 * searchinfomore, a keyword over the news rows' titles and summaries, newest first, paged by the
 * last id) and the user messages of the CMS (pmlist.php per uid paged by the last id, pmlistcount.php
 * the unread count, pmread.php marks one read, showplaypm.php the message page).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsModule implements StubServer.Module {

    static final int PAGE = 10;

    @Override
    public void register(final StubServer server) {
        final Store store = server.store;
        StubServer.Handler search = r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            String key = r.param("key") == null ? "" : r.param("key");
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : newestFirst(store.table("news"))) {
                if (contains(row.get("title"), key) || contains(row.get("des"), key)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    for (String f : new String[] {"id", "title", "des", "copyfrom", "img", "time", "hits", "comment", "mtype", "ctype"}) {
                        m.put(f, row.get(f));
                    }
                    hits.add(m);
                }
            }
            return ok("data", page(hits, r.param("id")));
        };
        server.on("/api/content/searchinfolist", search);
        server.on("/api/content/searchinfomore", search);

        server.on("/do/myapi/pmlist.php", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : page(newestFirst(messages(store, r.param("uid"))), r.param("id"))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>(row);
                m.remove("uid");
                m.remove("content");
                out.add(m);
            }
            return ok("list", out);
        });
        server.on("/do/myapi/pmlistcount.php", r -> {
            int unread = 0;
            for (Map<String, Object> row : messages(store, r.param("uid"))) {
                unread += Store.number(row.get("ifnew")) == 1 ? 1 : 0;
            }
            return ok("number", unread);
        });
        server.on("/do/myapi/pmread.php", r -> {
            Map<String, Object> row = store.first("messages", "id", r.param("id"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (row != null) {
                synchronized (store) {
                    row.put("ifnew", 0);
                }
            }
            m.put("status", row == null ? 0 : 1);
            return StubServer.Response.json(m);
        });
        server.on("/wap/showplaypm.php", r -> {
            Map<String, Object> row = store.first("messages", "id", r.param("id"));
            if (row == null) {
                return StubServer.Response.status(404, "no message");
            }
            return StubServer.Response.text("<html><body><h3>" + html(row.get("title")) + "</h3><p>"
                    + html(row.get("content")) + "</p></body></html>", "text/html; charset=utf-8");
        });
    }

    /** The user's messages; the app names the user by id or by session id. */
    static List<Map<String, Object>> messages(Store store, String uid) {
        Map<String, Object> user = store.first("users", "id", uid);
        if (user == null) {
            user = store.first("users", "sid", uid);
        }
        return store.where("messages", "uid", user == null ? uid : Store.number(user.get("id")));
    }

    static StubServer.Response ok(String field, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 1);
        m.put("message", "");
        m.put(field, value);
        return StubServer.Response.json(m);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Store.number(b.get("id")), Store.number(a.get("id")));
            }
        });
        return sorted;
    }

    /** The next page of rows (newest first) after the row with the given last id, or the first page. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String lastId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (out.size() < PAGE && (lastId == null || Store.number(row.get("id")) < Store.number(lastId))) {
                out.add(row);
            }
        }
        return out;
    }

    static boolean contains(Object field, String key) {
        return field != null && !key.isEmpty() && String.valueOf(field).contains(key);
    }

    static String html(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
    }
}

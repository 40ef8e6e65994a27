/*
 * The replacement server's news part: columns and their sub-columns, the rows of a column paged by
 * the last id shown, the home sections, recommended programmes, an article and a picture set, the
 * old CMS column lists (vodlms.php, imglm.php), the convenience-service pages (getwapurl), the
 * article, notice and member web pages, and a video article's media at the player's address.
 * Tables (stubs/data/news.json): news_columns {id, parent, name, img},
 * news {id, lmid, title, des, copyfrom, img[], time, hits, comment, mtype, ctype, banner, tj, body},
 * news_photos {aid, img, intro}, news_wapurls {type, title, url}.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsModule implements StubServer.Module {

    /** Rows in one page of a column. */
    static final int PAGE = 10;
    /** Items shown under a home section. */
    static final int HOME_ITEMS = 4;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on("/api/content/getsublmlist", signed(r -> ok("data", columns(r.intParam("lmid", 0), "img"))));
        server.on("/api/content/getlminfolist", signed(r -> {
            int lmid = r.intParam("lmid", 0);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("items", page(lmid, Long.MAX_VALUE));
            List<Map<String, Object>> banner = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : rows(lmid)) {
                if (Boolean.TRUE.equals(row.get("banner"))) {
                    banner.add(pick(row, "id", "title", "img", "mtype", "ctype"));
                }
            }
            data.put("banner", banner);
            return ok("data", data);
        }));
        server.on("/api/content/getlminfomore", signed(r ->
                ok("data", page(r.intParam("lmid", 0), r.intParam("id", Integer.MAX_VALUE)))));
        server.on("/api/index/get_fu_sublmlist", signed(r -> {
            List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> col : store.where("news_columns", "parent", r.intParam("lmid", 0))) {
                Map<String, Object> s = new LinkedHashMap<String, Object>();
                s.put("id", col.get("id"));
                s.put("name", col.get("name"));
                s.put("logo", col.get("img"));
                s.put("jumpurl", "");
                List<Map<String, Object>> items = page((int) Store.number(col.get("id")), Long.MAX_VALUE);
                s.put("listdata", items.subList(0, Math.min(HOME_ITEMS, items.size())));
                sections.add(s);
            }
            return ok("list", sections);
        }));
        server.on("/api/content/get_tjinfo", signed(r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : sorted(store.where("news", "tj", true))) {
                out.add(info(row));
            }
            return ok("data", out);
        }));
        server.on("/api/content/getdetailart", signed(r -> {
            Map<String, Object> row = store.first("news", "id", r.intParam("id", 0));
            if (row == null) {
                return failed("no such article");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("content", info(row));
            return ok("data", data);
        }));
        server.on("/api/content/getdetailphoto", signed(r -> {
            Map<String, Object> row = store.first("news", "id", r.intParam("id", 0));
            if (row == null) {
                return failed("no such picture set");
            }
            Map<String, Object> data = pick(row, "id", "title", "hits");
            List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : store.where("news_photos", "aid", row.get("id"))) {
                pics.add(pick(p, "img", "intro"));
            }
            data.put("pic", pics);
            return ok("data", data);
        }));
        // the old CMS's column lists: all programme columns, and the picture columns
        server.on("/do/myapi/vodlms.php", r -> cmsColumns(2));
        server.on("/do/myapi/imglm.php", r -> cmsColumns(5));
        server.on("/api/app/getwapurl", signed(r -> {
            Map<String, Object> page = store.first("news_wapurls", "type", r.intParam("url", -1));
            if (page == null) {
                return StubServer.Response.status(404, "no such page");
            }
            return html(String.valueOf(page.get("title")),
                    "<a href=\"" + page.get("url") + "\">" + page.get("title") + "</a>");
        }));
        // an article's page; an id that no article has may be an emergency notice's (start.json's notices)
        StubServer.Handler article = r -> {
            Map<String, Object> row = store.first("news", "id", r.intParam("id", 0));
            if (row != null) {
                return html(String.valueOf(row.get("title")), String.valueOf(row.get("body")));
            }
            Map<String, Object> notice = store.first("notices", "id", r.intParam("id", 0));
            return notice == null ? StubServer.Response.status(404, "no such article")
                    : html(String.valueOf(notice.get("title")), "<p>" + notice.get("text") + "</p>");
        };
        server.on("/mobile/Bencandy/showplay", article);
        // the player's address: a video article's media (a short sound file, as LiveModule's), else its page
        server.on("/Bencandy/showplay", r -> {
            Map<String, Object> row = store.first("news", "id", r.intParam("id", 0));
            return row != null && "1".equals(row.get("mtype"))
                    ? StubServer.Response.bytes("audio/wav", LiveModule.wav(Store.number(row.get("id"))))
                    : article.handle(r);
        });
        server.on("/Member/mine.html", r -> html("会员中心",
                r.param("uid") == null ? "<a href=\"/login\">登录</a>" : "会员 " + r.param("uname")));
    }

    private StubServer.Handler signed(StubServer.Handler h) {
        return r -> CoreModule.signed(r) ? h.handle(r) : CoreModule.refused();
    }

    private List<Map<String, Object>> rows(int lmid) {
        return sorted(store.where("news", "lmid", lmid));
    }

    /** Newest first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Store.number(b.get("id")), Store.number(a.get("id")));
            }
        });
        return rows;
    }

    /** The column's rows older than the last id shown, one page of them. */
    private List<Map<String, Object>> page(int lmid, long lastId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows(lmid)) {
            if (Store.number(row.get("id")) < lastId && out.size() < PAGE) {
                out.add(info(row));
            }
        }
        return out;
    }

    private List<Map<String, Object>> columns(int parent, String picField) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> col : store.where("news_columns", "parent", parent)) {
            Map<String, Object> m = pick(col, "id", "name");
            m.put(picField, col.get("img"));
            out.add(m);
        }
        return out;
    }

    private StubServer.Response cmsColumns(int parent) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 1);
        m.put("list", columns(parent, "logo"));
        return StubServer.Response.json(m);
    }

    private static Map<String, Object> info(Map<String, Object> row) {
        return pick(row, "id", "title", "des", "copyfrom", "img", "time", "hits", "comment", "mtype", "ctype");
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String f : fields) {
            m.put(f, row.get(f));
        }
        return m;
    }

    private static StubServer.Response ok(String field, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 1);
        m.put("message", "");
        m.put(field, value);
        return StubServer.Response.json(m);
    }

    private static StubServer.Response failed(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 0);
        m.put("message", message);
        return StubServer.Response.json(m);
    }

    private static StubServer.Response html(String title, String body) {
        return StubServer.Response.text("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>", "text/html; charset=utf-8");
    }
}

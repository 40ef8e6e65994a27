/* The replacement server's start calls: version check and its download, start images, device open/exit,
 * the client's address and emergency notices (table notices {id, title, text}; ids apart from the
 * articles', whose page NewsModule shows for them); and the files in stubs/data/files under
 * /upload/files/ on any host: the download, the start images and the store's pictures. */
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartModule implements StubServer.Module {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store;
        server.on("/api/app/getappversion", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            Map<String, Object> newest = null;
            for (Map<String, Object> v : store.table("app_versions")) {
                if (newest == null || Store.number(v.get("versioncode")) > Store.number(newest.get("versioncode"))) {
                    newest = v;
                }
            }
            return StubServer.Response.json(result(newest == null ? 0 : 1, newest));
        });
        server.on("/api/app/getstartimgs", r -> {
            if (!CoreModule.signed(r)) {
                return CoreModule.refused();
            }
            List<Map<String, Object>> imgs = store.table("start_imgs");
            return StubServer.Response.json(result(imgs.isEmpty() ? 0 : 1, imgs));
        });
        StubServer.Handler device = r -> {
            if (!CoreModule.signed(r) || r.param("Identifier") == null) {
                return CoreModule.refused();
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("identifier", r.param("Identifier"));
            row.put("action", r.path.substring(r.path.lastIndexOf('/') + 1));
            store.insert("device_log", row);
            return StubServer.Response.json(result(1, null));
        };
        server.on("/api/app/opendevice", device);
        server.on("/api/app/exitdevice", device);
        server.on("/cityjson", r -> StubServer.Response.text(
                "var returnCitySN = {\"cip\": \"" + r.remoteAddress + "\", \"cid\": \"130900\", \"cname\": \"河北省沧州市\"};",
                "application/javascript; charset=utf-8"));
        server.on("/do/myapi/index_contingency.php", r -> {
            long last = r.intParam("id", 0);
            Map<String, Object> newest = null;
            for (Map<String, Object> n : store.table("notices")) {
                if (Store.number(n.get("id")) > last
                        && (newest == null || Store.number(n.get("id")) > Store.number(newest.get("id")))) {
                    newest = n;
                }
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", newest == null ? 0 : 1);
            m.put("list", newest);
            return StubServer.Response.json(m);
        });
        server.onPrefix("/upload/files/", r -> {
            File f = new File(Store.dataDir(), "files/" + new File(r.path).getName());
            if (!f.isFile()) {
                return StubServer.Response.status(404, "no file");
            }
            return StubServer.Response.bytes(f.getName().endsWith(".png") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(f.toPath()));
        });
    }

    static Map<String, Object> result(int status, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("data", data == null ? new ArrayList<Object>() : data);
        return m;
    }
}

/*
 * Stand-in for the app's outside servers (the CMS, the app API under its hosts, the bus server,
 * the analytics log server, the address lookup): one small HTTP server on this machine that
 * answers by path, whatever the host. The app reaches it through the standard proxy properties
 * http.proxyHost/http.proxyPort, which get() sets. Each module registers the paths it answers
 * and does the work from the store, seeded from stubs/data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One answer of a route. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** The modules, one per part of the app; each registers its own paths. */
    private static final String[] MODULES = {
            "stubserver.CoreModule",
            "stubserver.AnalyticsModule",
            "stubserver.BusModule",
            "stubserver.StartModule",
            "stubserver.SettingsModule",
            "stubserver.AccountsModule",
            "stubserver.NewsModule",
            "stubserver.LiveModule",
    };

    private static StubServer instance;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer server;
    private final Map<String, Handler> exact = new LinkedHashMap<String, Handler>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<String, Handler>();

    /** Starts the server once and points the proxy properties at it. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private StubServer() throws Exception {
        store = new Store(Store.dataDir());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        for (String name : MODULES) {
            ((Module) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
        }
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address of a path on this server, for a direct call. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** Answers exactly this path. */
    public void on(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Answers every path that starts with this one; the longest prefix wins. */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    private Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Response response;
        try {
            Request request = new Request(ex);
            Handler h = find(request.path);
            response = h == null ? Response.status(404, "no route " + request.path) : h.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", response.contentType);
        byte[] body = response.body;
        ex.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
        ex.close();
    }

    /** A part of the server: registers its routes. */
    public interface Module {
        void register(StubServer server);
    }

    /** A request, its query and form fields merged in params, its multipart files in files. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final byte[] body;
        public final String remoteAddress;
        private final HttpExchange exchange;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestURI().getHost();
            host = h != null ? h : ex.getRequestHeaders().getFirst("Host");
            path = ex.getRequestURI().getRawPath();
            remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
            parseQuery(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, params, files);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        /** The path's segments after the given prefix, e.g. /line/search/id/5 → [line, search, id, 5]. */
        public List<String> segmentsAfter(String prefix) {
            List<String> out = new ArrayList<String>();
            for (String s : path.substring(Math.min(prefix.length(), path.length())).split("/")) {
                if (!s.isEmpty()) {
                    out.add(decode(s));
                }
            }
            return out;
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.put(k, v);
            }
        }
    }

    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An answer. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** The object as JSON (maps, lists, strings, numbers). */
        public static Response json(Object o) {
            return text(GSON.toJson(o), "application/json; charset=utf-8");
        }

        public static Response text(String s, String contentType) {
            return new Response(200, contentType, s.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] data) {
            return new Response(200, contentType, data);
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }
}

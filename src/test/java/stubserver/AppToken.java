package stubserver;

import com.smart.app.MyApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Starts the server and gives the app its token, upload and page addresses, as Splash does at start. */
public final class AppToken {

    private AppToken() {
    }

    public static StubServer give() throws Exception {
        StubServer server = StubServer.get();
        HttpURLConnection c = (HttpURLConnection) new URL(server.url("/api/index/apitoken")).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject o = new JSONObject(new String(StubServer.readAll(in), "UTF-8"));
            MyApplication.getInstance().setApitoken(o.getString("api_token"));
            MyApplication.getInstance().setUpload_url(o.getString("upload_url"));
            MyApplication.getInstance().setWap_url(o.getString("wap_url"));
        }
        return server;
    }
}

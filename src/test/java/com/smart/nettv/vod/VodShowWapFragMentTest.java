package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.nettv.NewsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/** The web column: its signed page address loaded a moment after the column shows. */
@RunWith(RobolectricTestRunner.class)
public class VodShowWapFragMentTest {

    @Test
    public void loadsTheColumnPage() throws Exception {
        NewsTestSupport.start();
        MainTVActivity main = NewsTestSupport.main(12);
        final WebView web = (WebView) NewsTestSupport.fragment(main, VodShowWapFragMent.class).getView()
                .findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/app/getwapurl?url=3&"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(StubServer.readAll(in), "UTF-8").contains("<title>网络问政</title>"));
        }
    }
}

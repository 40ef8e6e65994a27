package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.cangzhou.ShowWapActivity;
import com.smart.nettv.NewsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/** The convenience services: a cell opens its signed web page in ShowWapActivity. */
@RunWith(RobolectricTestRunner.class)
public class BianMinFragmentTest {

    @Test
    public void aCellOpensItsServicePage() throws Exception {
        NewsTestSupport.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BianMinFragment()).commitNow();
        final GridView grid = (GridView) host.findViewById(R.id.bianmin_gv);
        waitFor(() -> grid.getChildCount() == 9);
        assertEquals("机票", ((TextView) grid.getChildAt(3).findViewById(R.id.bianmin_item_tv)).getText().toString());

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowWapActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("SENDURL");
        assertTrue(url, url.contains("/api/app/getwapurl?url=8&"));
        // the address is signed: the server gives the page
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(StubServer.readAll(in), "UTF-8").contains("<title>机票</title>"));
        }

        ShowWapActivity page = Robolectric.buildActivity(ShowWapActivity.class, started).setup().get();
        assertEquals("便民", ((TextView) page.findViewById(R.id.header_title_small)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

package com.smart.nettv.fragment;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.nettv.NewsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member page: the member web page in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShowWapFragmentTest {

    @Test
    public void loadsTheMemberPageWhoseVideoGoesFullScreen() throws Exception {
        NewsTestSupport.start();
        MainTVActivity main = NewsTestSupport.main(2);
        final WebView web = (WebView) NewsTestSupport.fragment(main, ShowWapFragment.class).getView()
                .findViewById(R.id.newsplayer_webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://wap.example/Member/mine.html", shadowOf(web).getLastLoadedUrl());

        // A video in the page goes to full screen, and back.
        View video = new View(main);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, ((View) video.getParent()).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        chrome.onHideCustomView();
        assertEquals(null, video.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}

package com.smart.player;

import static android.os.Looper.getMainLooper;
import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.live.LiveTestSupport;
import com.smart.nettv.NewsTestSupport;
import com.smart.tools.DateUtil;
import com.smart.tools.FileUtil;
import com.smart.tools.SharedPreferencesUtil;
import com.rey.material.widget.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;

/** The article page: its web page, header fields and video from the server, the favourite and the font size. */
@RunWith(RobolectricTestRunner.class)
public class NewsPlayerTest {

    @Test
    public void showsTheArticleAndKeepsItAsFavourite() throws Exception {
        StubServer server = NewsTestSupport.start();
        Map<String, Object> row = server.store.where("news", "mtype", "1").get(0); // a video article
        int id = (int) (long) (Long) row.get("id");
        News news = new News();
        news.setId(id);
        news.setTitle((String) row.get("title"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPlayer.class);
        intent.putExtra("SENDINT", id);
        intent.putExtra("SENDTEPY", "news");
        intent.putExtra("SENDOBJECT", news);
        final NewsPlayer page = Robolectric.buildActivity(NewsPlayer.class, intent).setup().get();

        WebView web = (WebView) page.findViewById(R.id.newsplayer_webview);
        assertEquals("http://wap.tvnews.example/mobile/Bencandy/showplay?id=" + id, shadowOf(web).getLastLoadedUrl());
        final TextView time = (TextView) page.findViewById(R.id.video_posttime);
        waitFor(() -> time.getText().length() > 0);
        assertEquals(DateUtil.getDateThree((Long) row.get("time") * 1000), time.getText().toString());
        assertEquals("\t\t来源:电视台", ((TextView) page.findViewById(R.id.video_copyform)).getText().toString());
        assertEquals(row.get("title"), ((TextView) page.findViewById(R.id.video_title)).getText().toString());

        // the player is handed the article's media address, which answers a sound file, and plays it
        String media = "http://wap.tvnews.example/Bencandy/showplay?id=" + id;
        HttpURLConnection c = (HttpURLConnection) new URL(media).openConnection();
        assertTrue(c.getContentType().startsWith("audio/"));
        c.disconnect();
        LiveTestSupport.media(media);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        page.findViewById(R.id.mp_control_mask).performClick();
        final VideoView video = (VideoView) page.findViewById(R.id.mp_videoview);
        waitFor(() -> video.isPlaying());
        assertEquals(DataSource.toDataSource(page, Uri.parse(media)), player[0].getDataSource());

        page.findViewById(R.id.header_btn_three).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        ListView menu = (ListView) more.getContentView().findViewById(R.id.more_singleplayer_popview_listview);
        assertFalse(FileUtil.fileIsExists(FileUtil.COLLEC_NEWS_PATH, "news" + id));
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // the file is written on a worker: it is waited for until it holds the article
        waitFor(() -> FileUtil.getFileContent(FileUtil.COLLEC_NEWS_PATH, "news" + id).contains((String) row.get("title")));

        page.findViewById(R.id.header_btn_three).performClick();
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        PopupWindow font = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(font.isShowing());
        Slider slider = (Slider) font.getContentView().findViewById(R.id.typeface_slide);
        assertEquals(3, slider.getValue(), 0);
        assertEquals(100, web.getSettings().getTextZoom());
        shadowOf(getMainLooper()).idle();
        // a tap at the slider's right end: the largest of the five sizes, kept and applied to the article
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(5, SharedPreferencesUtil.getData(page, "ZiTi", 3));
        assertEquals(200, web.getSettings().getTextZoom());
    }

    @Test
    public void anArticleTheServerNoLongerHasLeavesThePageOpen() throws Exception {
        NewsTestSupport.start();
        int id = 999999;
        News news = new News();
        news.setId(id);
        news.setTitle("已删除的文章");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPlayer.class);
        intent.putExtra("SENDINT", id);
        intent.putExtra("SENDTEPY", "news");
        intent.putExtra("SENDOBJECT", news);
        final NewsPlayer page = Robolectric.buildActivity(NewsPlayer.class, intent).setup().get();

        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        assertEquals("已删除的文章", ((TextView) page.findViewById(R.id.video_title)).getText().toString());
    }
}

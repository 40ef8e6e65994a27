package com.smart.nettv.fragment;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.nettv.vod.VodCollectionActivity;
import com.smart.player.NewsPlayer;
import com.smart.tools.FileUtil;
import com.smart.tools.JSONUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

/** My favourites: the article page's saved files are listed, several are removed, a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class CollectionNewsFragmentTest {

    @Test
    public void savedArticlesAreListedRemovedAndOpened() throws Exception {
        FileUtil.deleteFile(FileUtil.COLLEC_NEWS_PATH);
        // titles longer than one read of the file, so that a character may fall across two reads
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            title.append("收藏");
        }
        for (int id = 7; id <= 8; id++) {
            FileUtil.saveFile(FileUtil.COLLEC_NEWS_PATH, "news" + id,
                    JSONUtil.getNewsJson(id, title.toString() + id, "摘要", new ArrayList<String>(), "2024-01-01"));
        }
        VodCollectionActivity screen = Robolectric.buildActivity(VodCollectionActivity.class).setup().get();
        CollectionNewsFragment news = (CollectionNewsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        final ListView list = (ListView) news.getView().findViewById(R.id.vod_colle_new_list);
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).performLongClick();
        waitFor(() -> list.getChildAt(0) != null);
        View bar = news.getView().findViewById(R.id.listview_remove);
        assertEquals(View.VISIBLE, bar.getVisibility());
        int removed = ((News) list.getAdapter().getItem(0)).getId();
        assertEquals(title.toString() + removed, ((News) list.getAdapter().getItem(0)).getTitle());
        list.getChildAt(0).performClick();
        news.getView().findViewById(R.id.remove_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertFalse(new File(FileUtil.COLLEC_NEWS_PATH, "news" + removed).exists());
        assertTrue(new File(FileUtil.COLLEC_NEWS_PATH, "news" + (15 - removed)).exists());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, bar.getVisibility());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(15 - removed, next.getIntExtra("SENDINT", 0));
        assertEquals("news", next.getStringExtra("SENDTEPY"));
    }
}

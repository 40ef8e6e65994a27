package com.smart.nettv.vod.content;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.entity.ImageNews;
import com.smart.nettv.NewsTestSupport;
import com.smart.tools.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A picture set: its pictures from the server with their captions, and the favourite file. */
@RunWith(RobolectricTestRunner.class)
public class VodImageContentTest {

    @Test
    public void showsThePicturesWithCaptionsAndSavesTheFavourite() throws Exception {
        StubServer server = NewsTestSupport.start();
        Map<String, Object> set = server.store.where("news", "lmid", 502).get(0);
        int id = (int) (long) (Long) set.get("id");
        ImageNews news = new ImageNews();
        news.setId(id);
        news.setDescription((String) set.get("title"));
        news.setPicurl((String) ((List<?>) set.get("img")).get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodImageContent.class);
        intent.putExtra("SENDOBJECT", news);
        final VodImageContent activity = Robolectric.buildActivity(VodImageContent.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vod_image_content);
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(set.get("title"), text(activity, R.id.vod_image_title_txt));
        assertEquals("1/3", text(activity, R.id.vod_image_count));
        assertEquals(set.get("title") + "的第1张", text(activity, R.id.vod_image_content_description));
        // the first picture is the server's (its files are 160 x 120), not the smaller placeholder
        waitFor(() -> pager.getChildCount() > 0 && picture(pager).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) picture(pager).getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(120, shown.getHeight());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity, R.id.vod_image_count));
        assertEquals(set.get("title") + "的第3张", text(activity, R.id.vod_image_content_description));

        assertFalse(FileUtil.fileIsExists(FileUtil.COLLEC_PICTRUE_PATH, "pictrue" + id));
        activity.findViewById(R.id.vod_image_collection).performClick();
        waitFor(() -> FileUtil.fileIsExists(FileUtil.COLLEC_PICTRUE_PATH, "pictrue" + id));
        activity.findViewById(R.id.vod_image_collection).performClick();
        assertFalse(FileUtil.fileIsExists(FileUtil.COLLEC_PICTRUE_PATH, "pictrue" + id));
    }

    private static ImageView picture(ViewPager pager) {
        return (ImageView) pager.getChildAt(0).findViewById(R.id.vod_image_content_item_image);
    }

    private static String text(VodImageContent activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

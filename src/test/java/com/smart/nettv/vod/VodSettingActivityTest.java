package com.smart.nettv.vod;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.cangzhou.QuestionBackActivity;
import com.smart.cangzhou.R;
import com.smart.nettv.NewsTestSupport;
import com.smart.tools.FileUtil;
import com.smart.tools.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings: switches and font size kept, cache shown and cleaned, update check, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class VodSettingActivityTest {

    private VodSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        NewsTestSupport.start();
        ImageLoader.getInstance().clearDiskCache();
        FileUtil.deleteFile(FileUtil.APK_PATH);
        FileUtil.deleteFile(FileUtil.COLLEC);
        new File(FileUtil.GAME_PATH).mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(FileUtil.GAME_PATH, "g.zip"), "rw")) {
            f.setLength(3 * 1024 * 1024 / 2);
        }
        screen = Robolectric.buildActivity(VodSettingActivity.class).setup().get();
    }

    @Test
    public void switchesAndFontAreKeptAndTheCacheIsCleaned() throws Exception {
        screen.findViewById(R.id.settig_auto_play).performClick();
        screen.findViewById(R.id.big).performClick();
        assertEquals(true, SharedPreferencesUtil.getData(screen, "is_auto_play", false));
        assertEquals(5, SharedPreferencesUtil.getData(screen, "ZiTi", 3));
        assertTrue(screen.findViewById(R.id.big).isSelected() && !screen.findViewById(R.id.mid).isSelected());

        TextView cache = (TextView) screen.findViewById(R.id.cache_size);
        assertEquals("1.5M", cache.getText().toString());
        screen.findViewById(R.id.setting_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0.00M".equals(cache.getText().toString()));
        assertFalse(new File(FileUtil.GAME_PATH).exists());
    }

    @Test
    public void updateCheckFeedbackAndAbout() throws Exception {
        screen.findViewById(R.id.setting_updata).performClick();
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.setting_questionback).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        QuestionBackActivity feedback = Robolectric.buildActivity(QuestionBackActivity.class, next).setup().get();
        feedback.findViewById(R.id.question_handle).performClick();
        assertEquals("不能提交空信息!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.questionback_edit)).setText("字太小");
        feedback.findViewById(R.id.question_handle).performClick();
        assertTrue(feedback.isFinishing());

        screen.findViewById(R.id.setting_about).performClick();
        VodAboutActivity about = Robolectric.buildActivity(VodAboutActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("新沧州", ((TextView) about.findViewById(R.id.about_appname)).getText().toString());
        assertEquals("V1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}

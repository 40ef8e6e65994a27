package com.smart.nettv.fragment;

import static com.smart.nettv.NewsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cangzhou.ShowMsgActivity;
import com.smart.cangzhou.ShowWapActivity;
import com.smart.entity.ReadMessage;
import com.smart.entity.User;
import com.smart.nettv.NewsTestSupport;
import com.smart.player.NewsPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My messages: the user's list and more, an unread one is marked read before it opens. */
@RunWith(RobolectricTestRunner.class)
public class ListMessgeFragMentTest {

    private ShowMsgActivity screen;
    private ListMessgeFragMent list;

    @Before
    public void setUp() throws Exception {
        NewsTestSupport.start();
        User user = new User();
        user.setUid((String) StubServer.get().store.first("users", "id", 1).get("sid"));
        MyApplication.getInstance().setCurrentUser(user);
        screen = Robolectric.buildActivity(ShowMsgActivity.class).setup().get();
        list = (ListMessgeFragMent) screen.getSupportFragmentManager().findFragmentById(R.id.show_msg_framelayout);
    }

    @Test
    public void unreadMessageIsMarkedReadThenOpensItsArticle() throws Exception {
        waitFor(() -> list.mList.size() == 10);
        list.onLoadMore();
        waitFor(() -> list.mList.size() == 12);

        int article = find(1, 1), page = find(0, 0);
        ReadMessage unread = list.mList.get(article);
        list.mListView.performItemClick(null, list.mListView.getHeaderViewsCount() + article, 0);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals(unread.getTitleid(), next.getIntExtra("SENDINT", 0));
        assertEquals(0, stubserver.Store.number(StubServer.get().store.first("messages", "id", unread.getId()).get("ifnew")));
        waitFor(() -> list.mList.size() == 10 && list.mList.get(article).getIfnew() == 0);

        list.mListView.performItemClick(null, list.mListView.getHeaderViewsCount() + page, 0);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowWapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://192.168.2.108:86/wap/showplaypm.php?id=" + list.mList.get(page).getId(),
                next.getStringExtra("SENDURL"));
    }

    /** The position of the first message of this read state and type. */
    private int find(int ifnew, int type) {
        for (int i = 0; i < list.mList.size(); i++) {
            if (list.mList.get(i).getIfnew() == ifnew && list.mList.get(i).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no such message");
    }
}

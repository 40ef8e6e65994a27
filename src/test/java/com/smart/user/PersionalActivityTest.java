package com.smart.user;

import static com.smart.user.AccountsTestSupport.sent;
import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.PersionalActivity;
import com.smart.cangzhou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.CoreModule;

/** The profile screen of a logged-in user: rows from the server, each field edited through its dialog. */
@RunWith(RobolectricTestRunner.class)
public class PersionalActivityTest {

    private Map<String, Object> account;
    private PersionalActivity screen;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        AccountsTestSupport.start();
        account = AccountsTestSupport.newUser("oldpw1", true);
        AccountsTestSupport.loggedIn(account, "oldpw1");
        screen = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        rows = (ListView) screen.findViewById(R.id.persional_listview);
        // the referrer row is added once the profile came and shows none
        waitFor(() -> rows.getAdapter().getCount() == 6 && rows.findViewWithTag("value4") != null);
    }

    private Dialog open(int row) {
        rows.performItemClick(rows.getChildAt(row), row, row);
        return ShadowDialog.getLatestDialog();
    }

    private void input(int row, String text) {
        Dialog dialog = open(row);
        ((TextView) dialog.findViewById(R.id.inputdialog_edittext)).setText(text);
        dialog.findViewById(R.id.inputdialog_ok).performClick();
    }

    private String shown(int row) {
        return ((TextView) rows.findViewWithTag("value" + row)).getText().toString();
    }

    @Test
    public void rowsComeFromTheServerAndEditsReachIt() throws Exception {
        assertEquals(account.get("nick"), shown(1));
        assertEquals(account.get("mail"), shown(4));

        input(1, "新昵称");
        waitFor(() -> "新昵称".equals(account.get("nick")) && "新昵称".equals(shown(1)));
        assertEquals("新昵称", MyApplication.getInstance().getCurrentUser().getUsername());
        assertTrue(sent("username_action"));

        input(4, "new@example.com");
        waitFor(() -> "new@example.com".equals(account.get("mail")) && "new@example.com".equals(shown(4)));

        open(2).findViewById(R.id.choosedialog_two_button).performClick();
        waitFor(() -> Integer.valueOf(0).equals(account.get("sex")) && "0".equals(shown(2)));
        assertEquals("0", MyApplication.getInstance().getCurrentUser().getSex());
        // and back: the stored code is what the next choice is compared with
        open(2).findViewById(R.id.choosedialog_one_button).performClick();
        waitFor(() -> Integer.valueOf(1).equals(account.get("sex")));

        input(5, "13800000001");
        waitFor(() -> "13800000001".equals(account.get("agent")) && rows.getAdapter().getCount() == 5);
    }

    @Test
    public void passwordChangeChecksTheOldOneThenLogsOut() throws Exception {
        Dialog dialog = open(3);
        ((TextView) dialog.findViewById(R.id.updatepassword_dialog_edittext)).setText("notmine");
        ((TextView) dialog.findViewById(R.id.updatepassword_dialog_edittext2)).setText("newpw1");
        dialog.findViewById(R.id.updatepassword_dialog_ok).performClick();
        assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.updatepassword_dialog_edittext)).setText("oldpw1");
        dialog.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(screen::isFinishing);
        assertEquals(CoreModule.md5("newpw1"), account.get("pwd"));
        assertTrue(sent("cancel_action"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), next.getComponent().getClassName());
    }
}

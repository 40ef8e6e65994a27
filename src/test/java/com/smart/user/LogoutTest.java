package com.smart.user;

import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.tools.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Logged in from the main screen's login block, then logged out there after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutForgetsTheUserAndResetsTheLoginBlock() throws Exception {
        AccountsTestSupport.start();
        Map<String, Object> account = AccountsTestSupport.newUser("outpw1", true);
        MainTVActivity main = Robolectric.buildActivity(MainTVActivity.class).setup().get();
        final View cancel = main.findViewById(R.id.main_login_cancel);
        TextView name = (TextView) main.findViewById(R.id.main_login_tv);
        AccountsTestSupport.login((String) account.get("name"), "outpw1");
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(account.get("nick"), name.getText().toString());

        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertArrayEquals(new String[] {"", ""}, SharedPreferencesUtil.getInstance().getUser());
        assertEquals(main.getString(R.string.main_user_login_no), name.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }
}

package com.smart.user;

import static com.smart.user.AccountsTestSupport.lastCode;
import static com.smart.user.AccountsTestSupport.login;
import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.dialog.BindPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** An account whose phone is not bound gets the binding dialog at login: a code by SMS, then binding with it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static final String PHONE = "13912345678";

    @Test
    public void unboundAccountBindsItsPhoneWithTheSmsCodeThenLogsIn() throws Exception {
        AccountsTestSupport.start();
        Map<String, Object> account = AccountsTestSupport.newUser("secret2", false);
        login((String) account.get("name"), "secret2");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        assertNull(MyApplication.getInstance().getCurrentUser());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.updatepassword_dialog_edittext)).setText(PHONE);
        dialog.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> "发送成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        String code = lastCode(PHONE);

        TextView codeField = (TextView) dialog.findViewById(R.id.updatepassword_dialog_edittext2);
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        dialog.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> "绑定失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertEquals("0", account.get("mob_yz"));

        codeField.setText(code);
        dialog.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitFor(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("1", account.get("mob_yz"));
        assertEquals(PHONE, account.get("mobile"));
        assertEquals(account.get("sid"), MyApplication.getInstance().getCurrentUser().getUid());
        assertFalse(dialog.isShowing());
        assertTrue(AccountsTestSupport.sent("login_action"));
    }
}

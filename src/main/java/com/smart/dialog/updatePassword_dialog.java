/*
 * Centered dialog for changing a password: it collects an old and a new password and passes both
 * to OnUpdatePasswordCallBackListener.onOk only after checkPassword accepts them. On failure
 * checkPassword shows a toast and keeps the dialog open; on success it dismisses the dialog itself
 * before returning true, so onClick only forwards the values. Cancel dismisses first and then
 * calls onCancel. The old password is compared with the current user held by MyApplication, so a
 * user must be present there when OK is pressed.
 */
package com.smart.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.tools.StringUtils;

public class updatePassword_dialog extends Dialog implements
		View.OnClickListener {
	private OnUpdatePasswordCallBackListener onUpdatePasswordCallBackListener;
	private EditText oldPassword,newPassword;
	private TextView mCancel, mOk;
	private Activity mActivity;

	public updatePassword_dialog(Activity context,
			OnUpdatePasswordCallBackListener cancelListener) {
		super(context, R.style.MyDialogStyleBottom);
		mActivity = context;
		onUpdatePasswordCallBackListener = cancelListener;
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// 70% of the display width, e.g. 756 px on a 1080 px screen; height wraps the content.
		p.width = (int) (d.getWidth() * 0.7);
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatapassword_layout);
		TextView title = (TextView) findViewById(R.id.updatepassword_dialog_title);
		title.setText("修改密码");
		oldPassword = (EditText) findViewById(R.id.updatepassword_dialog_edittext);
		oldPassword.setHint("请输入旧密码");
		newPassword = (EditText) findViewById(R.id.updatepassword_dialog_edittext2);
		newPassword.setHint("请输入新密码");
		mCancel = (TextView) findViewById(R.id.updatepassword_dialog_cancel);
		mCancel.setOnClickListener(this);
		mOk = (TextView) findViewById(R.id.updatepassword_dialog_ok);
		mOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View paramView) {
		// Without a listener both buttons are ignored, cancel included.
		if (onUpdatePasswordCallBackListener != null) {
			switch (paramView.getId()) {
			case R.id.updatepassword_dialog_cancel:
				dismiss();
				onUpdatePasswordCallBackListener.onCancel();
				break;
			case R.id.updatepassword_dialog_ok:
				String first_password = oldPassword.getText().toString();
				String second_password = newPassword.getText().toString();
				if (checkPassword(first_password, second_password))
					onUpdatePasswordCallBackListener
							.onOk(first_password, second_password);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns true only when both fields are non-empty, both have at least 6 characters and the
	 * old one equals the current user's stored password; each failure shows its own toast and
	 * returns false.
	 */
	private boolean checkPassword(String first_password, String second_password) {

		if (StringUtils.isEmpty(first_password)
				|| StringUtils.isEmpty(second_password)) {
			Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// More than 5 characters means at least 6: "abcde" fails and "abcdef" passes. Both
			// fields must pass before the old password is compared.
			if(first_password.length()>5&&second_password.length()>5){
				if(!first_password.equals(MyApplication.getInstance().getCurrentUser().getPassword())){
					Toast.makeText(mActivity, "旧密码不正确", Toast.LENGTH_SHORT).show();
				}else{
					// Dismissing here is what closes the dialog on success, since onClick does not
					// dismiss after onOk.
					dismiss();
					return true;
				}
			}else{
				Toast.makeText(mActivity, "密码至少6位", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	public interface OnUpdatePasswordCallBackListener {
		public void onCancel();

		public void onOk(String first_password, String second_password);
	}
}

/*
 * Shows a dialog that takes an 11-character phone number and a verification code, and can ask the
 * server to send that code. The code button checks the number, posts a signed request through
 * OkHttpClientManager and, when the reply has status 1, starts a 60-second countdown on that
 * button. The OK button checks both fields and passes them to BindCallBackListener.onOk without
 * closing the dialog; cancel closes it and calls onCancel. The phone number is held in oldPassword
 * and the code in newPassword.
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

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity_v1.BaseInfo;
import com.smart.tools.CountDownTimerUtils;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;
import com.smart.tools.ToastHelper;

import okhttp3.Request;

public class BindPhoneDialog extends Dialog implements android.view.View.OnClickListener
{
    /**
     * When this is null, onClick ignores every click, cancel included, so the dialog can't be
     * closed from its buttons.
     */
    private BindCallBackListener onBindCallBackListener;
    private EditText oldPassword;
    private EditText newPassword;
    private TextView mCancel;
    private TextView mOk;
    private TextView get_verification_code;
    /**
     * Created in onCreate and started only after the server confirms the code was sent.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public interface BindCallBackListener
    {
	public void onOk(String oldPsd, String newPsd);

	public void onCancel();
    }

    public BindPhoneDialog(Activity context, BindCallBackListener cancelListener)
    {
	super(context, R.style.dialog_phone);
	this.onBindCallBackListener = cancelListener;
	WindowManager m = context.getWindowManager();
	Display d = m.getDefaultDisplay();
	WindowManager.LayoutParams p = getWindow().getAttributes();
	// The width is 70% of the display, for example 756 px on a 1080 px screen. Touches outside the
	// dialog do not close it.
	p.width = (int) (d.getWidth() * 0.7);
	p.height = WindowManager.LayoutParams.WRAP_CONTENT;
	getWindow().setAttributes(p);
	getWindow().setGravity(Gravity.CENTER_VERTICAL);
	setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.bindphone_layout);
	((TextView) findViewById(R.id.updatepassword_dialog_title)).setText("手机绑定");
	oldPassword = (EditText) findViewById(R.id.updatepassword_dialog_edittext);
	oldPassword.setHint("电话");
	newPassword = (EditText) findViewById(R.id.updatepassword_dialog_edittext2);
	newPassword.setHint("验证码");
	mCancel = (TextView) findViewById(R.id.updatepassword_dialog_cancel);
	mCancel.setOnClickListener(this);
	mOk = (TextView) findViewById(R.id.updatepassword_dialog_ok);
	mOk.setOnClickListener(this);

	get_verification_code = (TextView) findViewById(R.id.get_verification_code);
	// A 60000 ms countdown with a tick every 1000 ms, bound to the code button.
	mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
	get_verification_code.setOnClickListener(this);
    }

    // 点击获取验证码
    private void get_verification_code(String edit)
    {
	String time = DateUtil.getTempDate();
	// The token is the MD5 of the time, the app's apitoken and the action name; the same time
	// string is sent as the time parameter.
	String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getchecknum");
	OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[] {
		new OkHttpClientManager.Param("apitoken", apitoken),
		new OkHttpClientManager.Param("time", time),
		new OkHttpClientManager.Param("target", edit),
		new OkHttpClientManager.Param("type", "0"),
	};
	// A network error shows a retry toast, a status other than 1 shows the server's message, and
	// only status 1 starts the countdown.
	OkHttpClientManager.postAsyn("http://wap.broadcast.example/api/user/getchecknum", params, new OkHttpClientManager.ResultCallback<BaseInfo>()
	{
	    @Override
	    public void onError(Request request, Exception e)
	    {
		ToastHelper.showToastShort("获取失败，请重试");
	    }

	    @Override
	    public void onResponse(BaseInfo responseObj)
	    {
		if(responseObj.getStatus() != 1)
		{
		    ToastHelper.showToastShort(responseObj.getMessage());
		    return;
		}
		ToastHelper.showToastShort("发送成功，请注意查收短信");
		mCountDownTimerUtils.start();
	    }

	});

    }

    @Override
    public void onClick(View paramView)
    {
	if(onBindCallBackListener == null)
	    return;
	switch (paramView.getId())
	{
	    case R.id.updatepassword_dialog_cancel:
		// Closes the dialog before it notifies the listener.
		dismiss();
		onBindCallBackListener.onCancel();
		break;
	    case R.id.updatepassword_dialog_ok:
		String password1 = oldPassword.getText().toString();
		String password2 = newPassword.getText().toString();
		// Only the length is checked, not whether the characters are digits; a 10-character entry
		// is rejected.
		if(StringUtils.isEmpty(password1) || password1.length() != 11)
		{
		    ToastHelper.showToastShort("手机号码不正确");
		    return;
		}
		if(StringUtils.isEmpty(password2))
		{
		    ToastHelper.showToastShort("验证码不能为空");
		    return;
		}
		// Does not close the dialog; the listener decides what happens after it receives the
		// number and code.
		onBindCallBackListener.onOk(password1, password2);
		break;
	    case R.id.get_verification_code:
		// Uses the same 11-character rule as the OK button before it requests a code.
		if(StringUtils.isEmpty(oldPassword.getText().toString()) || oldPassword.getText().toString().length() != 11)
		{
		    ToastHelper.showToastShort("手机号码不正确");
		    return;
		}
		get_verification_code(oldPassword.getText().toString());
		break;
	    default:
		break;
	}
    }
}

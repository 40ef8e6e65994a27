/*
 * Centered input dialog that shows a title, a prefilled text field and OK/cancel buttons, and
 * reports the entered text through OnInputDialogCallBackListener. The constructor's string array
 * drives the content: index 0 is the title, 1 the initial text, 2 the hint and 3 the message shown
 * when OK is pressed with an empty field, so it needs at least four entries.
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

import com.smart.cangzhou.R;

public class inputDialog extends Dialog implements View.OnClickListener{

	private String[] s;
	private OnInputDialogCallBackListener onCallBackListener;
	private EditText	mEditText;
	private TextView title,ok,cancel;
	private Activity mActivity;
	
	public inputDialog(Activity context,String[] S,OnInputDialogCallBackListener cancelListener) {
		super(context, R.style.MyDialogStyleBottom);
		onCallBackListener = cancelListener;
		this.s = S;
		mActivity = context;
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is 70% of the display width, e.g. 756 px on a 1080 px screen; height follows the
		// content.
		p.width = (int) (d.getWidth() * 0.7);
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		// Touching outside closes the dialog without calling the listener.
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputdialog_layout);
		title = (TextView) findViewById(R.id.inputdialog_title);
		title.setText(s[0]);
		
		ok = (TextView) findViewById(R.id.inputdialog_ok);
		ok.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.inputdialog_cancel);
		cancel.setOnClickListener(this);
		mEditText = (EditText) findViewById(R.id.inputdialog_edittext);
		mEditText.setHint(s[2]);
		mEditText.setText(s[1]);
	}
	
	

	@Override
	public void onClick(View paramView) {
		// With no listener, neither button does anything, not even dismiss.
		if(onCallBackListener!= null){
			if(paramView.getId()==R.id.inputdialog_cancel){
				onCallBackListener.onCancel();
				dismiss();
			}else{
				// An empty field keeps the dialog open and shows s[3]; otherwise the dialog is
				// dismissed first and then the text is passed to onOk.
				if(mEditText.getText().toString().equals("")){
					Toast.makeText(mActivity, s[3], Toast.LENGTH_SHORT).show();
				}else{
					dismiss();
					onCallBackListener.onOk(mEditText.getText().toString());
				}
			}
		}
	}

	public interface OnInputDialogCallBackListener {
		public void onCancel();

		public void onOk(String content);
	}
}

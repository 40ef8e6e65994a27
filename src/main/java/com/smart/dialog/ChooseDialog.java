/*
 * Shows a small dialog with a title and two choices taken from texts. A click on either choice
 * closes the dialog and then calls onFirst or onTwo on the listener; a touch outside closes it
 * with no callback.
 */
package com.smart.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.cangzhou.R;

public class ChooseDialog extends Dialog implements View.OnClickListener
{
    private OnCallBackListener onCallBackListener;
    private TextView title;
    private TextView ontBtn;
    private TextView twoBtn;
    /**
     * Must hold at least three entries: the title, the first button and the second button.
     * onCreate reads indexes 0 to 2.
     */
    private String[] texts;

    public interface OnCallBackListener
    {
	public void onFirst();

	public void onTwo();
    }

    public ChooseDialog(Activity context, String[] texts, OnCallBackListener cancelListener)
    {
	super(context, R.style.MyDialogStyleBottom);
	this.onCallBackListener = cancelListener;
	this.texts = texts;
	WindowManager m = context.getWindowManager();
	Display d = m.getDefaultDisplay();
	WindowManager.LayoutParams p = getWindow().getAttributes();
	// The width is 70% of the display.
	p.width = (int) (d.getWidth() * 0.7);
	p.height = WindowManager.LayoutParams.WRAP_CONTENT;
	getWindow().setAttributes(p);
	getWindow().setGravity(Gravity.CENTER_VERTICAL);
	setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.choosedialog_layout);
	title = (TextView) findViewById(R.id.choosedialog_title);
	title.setText(texts[0]);
	ontBtn = (TextView) findViewById(R.id.choosedialog_one_button);
	ontBtn.setOnClickListener(this);
	ontBtn.setText(texts[1]);
	twoBtn = (TextView) findViewById(R.id.choosedialog_two_button);
	twoBtn.setText(texts[2]);
	twoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView)
    {
	// Closes the dialog before the null check, so a click closes it even when there is no
	// listener.
	dismiss();
	if(onCallBackListener == null)
	    return;
	switch (paramView.getId())
	{
	    case R.id.choosedialog_one_button:
		onCallBackListener.onFirst();
		break;
	    // Any id other than the first button, which here means the second button, goes to onTwo.
	    default:
		onCallBackListener.onTwo();
		break;
	}
    }
}

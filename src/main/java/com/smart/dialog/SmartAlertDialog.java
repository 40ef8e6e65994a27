/*
 * Shows an alert dialog whose layout the caller supplies; that layout must contain the views
 * dialog_alert, dialog_messge, dialog_ok and dialog_cancel. The OK and cancel buttons call onOk
 * and onCancel without closing the dialog, so the listener decides when to close it.
 */
package com.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.cangzhou.R;

public class SmartAlertDialog extends Dialog implements View.OnClickListener
{
    private OnCallBackListener onCallBackListener;
    private TextView title;
    private TextView message;
    private TextView ok;
    private TextView cacel;
    /**
     * Passed to setContentView in onCreate.
     */
    private int layoutId;

    public static interface OnCallBackListener
    {
	public void onOk();

	public void onCancel();
    }

    public SmartAlertDialog(Context context, int layoutId, OnCallBackListener cancelListener)
    {
	super(context, R.style.MyDialogStyleBottom);
	this.layoutId = layoutId;
	this.onCallBackListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(layoutId);
	title = (TextView) findViewById(R.id.dialog_alert);
	message = (TextView) findViewById(R.id.dialog_messge);
	ok = (TextView) findViewById(R.id.dialog_ok);
	ok.setOnClickListener(this);
	cacel = (TextView) findViewById(R.id.dialog_cancel);
	cacel.setOnClickListener(this);
    }

    /**
     * The text setters use views that onCreate looks up, so they work only after the dialog has
     * been created, for example after show().
     */
    public void setMessage(String msg)
    {
	message.setText(msg);
    }

    public void setMessage(int msg)
    {
	message.setText(msg);
    }

    public void setTitle(String msg)
    {
	title.setText(msg);
    }

    /**
     * Overrides Dialog.setTitle so the layout's title TextView shows the text instead of the
     * window title.
     */
    @Override
    public void setTitle(int msg)
    {
	title.setText(msg);
    }

    public void setOKText(String text)
    {
	ok.setText(text);
    }

    public void setCancelText(String text)
    {
	cacel.setText(text);
    }

    @Override
    public void onClick(View view)
    {
	// The listener is called with no null check, so callers must pass a non-null one.
	switch (view.getId())
	{
	    case R.id.dialog_cancel:
		onCallBackListener.onCancel();
		break;

	    case R.id.dialog_ok:
		onCallBackListener.onOk();
		break;
	    default:
		break;
	}
    }
}

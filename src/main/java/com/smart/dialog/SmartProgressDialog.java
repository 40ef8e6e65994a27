/*
 * Bottom-styled dialog that shows download progress as a percentage bar and a megabyte counter,
 * and forwards the cancel button to a SmartAlertDialog.OnCallBackListener. The view fields are
 * looked up only in onCreate, so setters that touch them need the dialog to be created first,
 * usually by show(). Callers set setDownloadAnimation before setMaxSize, and setMaxSize before any
 * setProgress call, because setProgress divides by the stored total. When the percentage reaches
 * 100, the title switches to a completion text and the icon's animation is cleared.
 */
package com.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.smart.tools.AnimationBuilde;

public class SmartProgressDialog extends Dialog implements View.OnClickListener {

	private TextView cacel, title;
	private NumberProgressBar mProgressBar;
	private ImageView dialog_download;
	private TextView size;
	private int layoutId;
	private SmartAlertDialog.OnCallBackListener onCallBackListener;
	/**
	 * Total size in bytes; it stays 0 until setMaxSize is called.
	 */
	private long mMaxSize = 0;
	private boolean isStartAnimation = true;
	private String mNumberFormat;

	public SmartProgressDialog(Context context, int layoutId,
			SmartAlertDialog.OnCallBackListener cancelListener) {
		super(context, R.style.MyDialogStyleBottom);
		this.layoutId = layoutId;
		this.onCallBackListener = cancelListener;
		// Two decimals each, e.g. progress 1572864 of 3145728 bytes prints 1.50M/3.00M.
		mNumberFormat = "%1.2fM/%2.2fM";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		title = (TextView) findViewById(R.id.dialog_alert);
		size = (TextView) findViewById(R.id.size);
		cacel = (TextView) findViewById(R.id.dialog_cancel);
		cacel.setOnClickListener(this);
		dialog_download = (ImageView) findViewById(R.id.dialog_download);
		mProgressBar = (NumberProgressBar) findViewById(R.id.numberbar);
	}

	public void setTitle(String msg) {
		title.setText(msg);
	}

	@Override
	public void setTitle(int msg) {
		title.setText(msg);
	}

	public void setCancelText(String paramText) {
		cacel.setText(paramText);
	}

	public void setCancelText(int stringId) {
		cacel.setText(stringId);
	}

	public void setDownloadAnimation(boolean isStartAnimation) {
		this.isStartAnimation = isStartAnimation;
	}

	/**
	 * Stores the total and, if animation is enabled, starts the download icon animation through
	 * AnimationBuilde; dialog_download must already exist, so call this after onCreate.
	 */
	public void setMaxSize(int mMaxSize) {
		this.mMaxSize = mMaxSize;
		if (isStartAnimation)
			AnimationBuilde.startFlashing(dialog_download, true, 0);
	}

	public void setProgress(int progress) {
		double size = progress / 1024.0 / 1024.0;
		double maxSize = mMaxSize / 1024.0 / 1024.0;
		this.size.setText(String.format(mNumberFormat, size, maxSize));
		// Truncating percentage: 1572864 / 3145728 * 100 gives 50, while 99.9 truncates to 99, so
		// the completion branch below needs the full total.
		int mProgress = (int) ((float) progress/mMaxSize*100);
		if (mProgressBar != null)
			mProgressBar.setProgress(mProgress);
		if (mProgress == 100) {
			setTitle("下载完成");
			if (isStartAnimation)
				dialog_download.clearAnimation();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_cancel:
			// Forwards to the listener without dismissing; the dialog stays open unless the
			// listener closes it.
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

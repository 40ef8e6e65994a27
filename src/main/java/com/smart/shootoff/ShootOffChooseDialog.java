package com.smart.shootoff;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.smart.cangzhou.R;

/**
 * Bottom dialog that asks where a report's picture comes from: 1 the camera, 2 the album. Cancel
 * only closes it.
 */
public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {

	private OnDialogOnClickListenr mListener;

	public interface OnDialogOnClickListenr {
		public void onDialogOnClick(int i);
	}

	public ShootOffChooseDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setOnDialogOnClickListener(OnDialogOnClickListenr listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shootoff_choose_dialog);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.btn_takephoto).setOnClickListener(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mListener == null)
			return;
		switch (v.getId()) {
		case R.id.btn_takephoto:
			mListener.onDialogOnClick(1);
			break;
		case R.id.btn_album:
			mListener.onDialogOnClick(2);
			break;
		default:
			break;
		}
	}
}

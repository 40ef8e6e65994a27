/*
 * A pop-up menu activity that hands the user's choice back to the activity that started it. The
 * refresh and open buttons return RESULT_OK with an "action" extra, cancel returns no data, and a
 * touch that no view handles closes the window.
 */
package com.smart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.cangzhou.R;

public class DownMenu extends Activity implements View.OnClickListener {
	private Button refleshBt, openBt, cancelBt;
	private LinearLayout layout;

	/**
	 * Values of the "action" extra; callers compare against these constants.
	 */
	public static final String REFLESH = "reflesh";
	public static final String OPENMODE = "openby";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_result_munu);

		// 获取控件
		refleshBt = (Button) findViewById(R.id.qr_reflesh_bt);
		openBt = (Button) findViewById(R.id.qr_open_bt);
		cancelBt = (Button) findViewById(R.id.qr_cacanl_bt);
		layout = (LinearLayout) findViewById(R.id.pop_layout);

		// 点击窗口内部时给出提示
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});

		// 注册按钮点击监听
		refleshBt.setOnClickListener(this);
		openBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);

	}

	/**
	 * Only touches not consumed by the child views reach here, so they close the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qr_reflesh_bt:
			Intent refleshIntent = new Intent();
			refleshIntent.putExtra("action", REFLESH);
			// The result must be set before finish() for the caller's onActivityResult to receive
			// it.
			setResult(Activity.RESULT_OK, refleshIntent);
			finish();
			break;
		case R.id.qr_open_bt:
			Intent openIntent = new Intent();
			openIntent.putExtra("action", OPENMODE);
			setResult(Activity.RESULT_OK, openIntent);
			finish();
			break;
		// Cancel sets no result, so the caller sees RESULT_CANCELED with null data.
		case R.id.qr_cacanl_bt:
			finish();
			break;

		default:
			break;
		}
		// Runs for every id, including unmatched ones, so any click closes the menu.
		finish();
	}
}

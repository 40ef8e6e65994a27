/*
 * Screen titled "我的消息" that hosts ListMessgeFragMent in its frame layout and closes from the
 * header button. It also provides a loading dialog that is made on the first show and reused
 * afterwards.
 */
package com.smart.cangzhou;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.nettv.fragment.ListMessgeFragMent;
import com.smartlib.layout.SmartSwipeBackActivity;

/**
 * 显示单纯的推送信息
 */
public class ShowMsgActivity extends SmartSwipeBackActivity implements View.OnClickListener {

	private TextView header_title;
	private ProgressDialog selectorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_msg);
		initView();
	}

	private void initView() {
		findViewById(R.id.header_btn_one).setOnClickListener(this);

		header_title = (TextView) findViewById(R.id.header_title_small);
		header_title.setText("我的消息");

		// The message list fragment replaces the frame's content each time the activity is
		// created.
		getSupportFragmentManager().beginTransaction().replace(R.id.show_msg_framelayout,new ListMessgeFragMent()).commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_btn_one:
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * The dialog is created on the first call and the same instance is shown again on later calls.
	 */
	public void ShowProgressDialog() {
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, true);
		}
		selectorDialog.show();
	}


	/**
	 * ShowProgressDialog must have been called first, since selectorDialog is only set there.
	 */
	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}

}

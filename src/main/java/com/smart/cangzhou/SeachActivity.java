/*
 * Hosts a ListSeachFragment and feeds it search keys: the search button passes the typed text to
 * the fragment and runs its search. A "search_null" broadcast shows a no-results toast through the
 * inner receiver. The progress dialog methods build one dialog lazily and reuse it for later
 * calls.
 */
package com.smart.cangzhou;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.nettv.fragment.ListSeachFragment;
import com.smart.tools.ToastHelper;
import com.smartlib.layout.SmartSwipeBackActivity;

public class SeachActivity extends SmartSwipeBackActivity {
	private ListSeachFragment fragMent;
	private EditText etSearch;
	private TextView btnSearch;
	private SecondBroadcastReceiver Receiver;
	private ProgressDialog selectorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach);

		fragMent = (ListSeachFragment) getSupportFragmentManager().findFragmentById(R.id.seach_fragment);
		// Starts the fragment with an empty key before any search is made.
		fragMent.setKey("");
		// 注册广播接收者否判断是否有数据返回
		Receiver = new SecondBroadcastReceiver();
		// The receiver stays registered until the header button or the back key unregisters it
		// before finish(), or otherwise until onDestroy().
		registerReceiver(Receiver, new IntentFilter("search_null"));

		etSearch = (EditText) findViewById(R.id.etSearch);
		btnSearch = (TextView) findViewById(R.id.btnSearch);
		findViewById(R.id.header_btn_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unregisterReceiver(Receiver);
				Receiver = null;
				finish();
			}
		});
		// 搜索关键词
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = etSearch.getText().toString();
				// The raw text is tested, so input made only of spaces passes and is sent as the
				// key.
				if (TextUtils.isEmpty(etSearch.getText())) {
					ToastHelper.showToastShort("请输入搜索信息...");
				} else {
					fragMent.setKey(title);
					fragMent.SearchData();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			unregisterReceiver(Receiver);
			// Nulling the field makes onDestroy skip a second unregister, which Android rejects
			// with an exception.
			Receiver = null;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (Receiver != null) {
			unregisterReceiver(Receiver);
			Receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 显示进度条
	 */
	public void ShowProgressDialog() {
		// The dialog is built only once, indeterminate and cancelable, and the same instance is
		// shown on later calls.
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...", true, true);
		}
		selectorDialog.show();
	}

	/**
	 * 取消进度条
	 */
	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}

	/**
	 * 广播接收者
	 * 
	 */
	public class SecondBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked even though the receiver is registered here only for
			// search_null.
			if ("search_null".equals(intent.getAction())) {
				Toast.makeText(SeachActivity.this, "无相关信息...", Toast.LENGTH_SHORT).show();
			}
		}
	}

}

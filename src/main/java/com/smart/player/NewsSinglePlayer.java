package com.smart.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smartlib.layout.SmartSwipeBackActivity;

/**
 * 紧急通知页面：按通知的id显示文章页，标题为通知标题
 */
public class NewsSinglePlayer extends SmartSwipeBackActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_single);
		int id = getIntent().getIntExtra("SENDINT", 0);
		((TextView) findViewById(R.id.header_title_small)).setText(getIntent().getStringExtra("SENDTITLE"));
		findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MyApplication.getInstance().getWap_url() + "/mobile/Bencandy/showplay?id=" + id);
	}
}

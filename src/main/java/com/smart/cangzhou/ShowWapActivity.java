/*
 * Screen that shows a web page inside a WebView, with its title and URL taken from the launching
 * intent. startActivity packs the title and URL as SENDTITLE and SENDURL, and onCreate reads them
 * before initWebView configures the view with JavaScript and DOM storage enabled and starts
 * loading. A loading dialog is shown as soon as loading begins and is cancelled once page progress
 * reaches 90. Links open inside the same WebView, the back key walks its history before leaving,
 * the cache is cleared on every pause, and about:blank is loaded on destroy.
 */
package com.smart.cangzhou;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.smartlib.layout.SmartSwipeBackActivity;

public class ShowWapActivity extends SmartSwipeBackActivity {

	private WebView webView;
	private WebViewClient webViewClient;
	private ProgressDialog selectorDialog;


	/**
	 * The extras written here are the ones onCreate reads: the title for the header and the URL to
	 * load.
	 */
	public static void startActivity(Context paramContext, String paramString1,
			String paramString2) {
		Intent intent = new Intent(paramContext, ShowWapActivity.class);
		intent.putExtra("SENDTITLE", paramString1);
		intent.putExtra("SENDURL", paramString2);
		paramContext.startActivity(intent);
	}

	private String url ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showrap);
		findViewById(R.id.showwap_head).setVisibility(View.VISIBLE);
		url = getIntent().getExtras().getString("SENDURL");
		findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		((TextView) findViewById(R.id.header_title_small)).setText(getIntent()
				.getExtras().getString("SENDTITLE"));
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();

		ws.setBuiltInZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(false);
		ws.setSaveFormData(false);
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);// 允许执行js
		// Every link is loaded in this same WebView, and returning true stops the system from
		// handling the navigation itself.
		webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView paramWebView,
					String paramString) {
				paramWebView.loadUrl(paramString);
				return true;
			}

			// Load errors are ignored, so a failing page gives no message.
			@Override
			public void onReceivedError(WebView paramWebView, int paramInt,
					String paramString1, String paramString2) {
			}

		};

		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can pass 90 several times during one load, so the cancel may run more
				// than once.
				if(newProgress >= 90){
					CancleProgressDialog();
				}
			}
		});
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(url);
		// The dialog is created here, after loadUrl, so it exists before any progress callback
		// calls CancleProgressDialog.
		ShowProgressDialog();
	}
	@Override
	public void onPause() {
		// The WebView cache is cleared each time the screen is paused, not only when it is closed.
		webView.clearCache(true);//防止网页页面缓存
		super.onPause();
	}




	@Override
	public void onBackPressed() {
		// Back steps through the pages opened in this WebView and leaves the screen only when
		// there is no earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	} 



	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}

	public void ShowProgressDialog() {
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, true);
		}
		selectorDialog.show();
	}


	@Override
	protected void onDestroy() {
		if(webView != null){
			// Loading a blank page before the activity is destroyed stops the current page.
			webView.loadUrl("about:blank");
		}
		super.onDestroy();
	}
}

/*
 * Shows a web page in a WebView and reports load failures to the user. The URL can be set before
 * or after the view exists: `startGetData` shows the host activity's progress dialog and posts a
 * delayed `VOD_INIT` message whose handler loads it. Each page start arms a `TIME_OUT` (25000 ms)
 * message that page finish cancels. If that message fires while progress is still under 10, the
 * client's error path shows a toast and hides the view. `backUrl` lets the host route the back key
 * into the page history.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.HLog;
import com.smartlib.fragment.SmartFragment;

import java.util.Timer;

public class VodShowWapFragMent extends SmartFragment {
	private WebView webView;
	private WebViewClient webViewClient;
	private Timer mTimer;
	private String url = "";
	private int TIME_OUT = 25000;
	/**
	 * Loads at once only when the view already exists; otherwise the URL waits for the `VOD_INIT`
	 * handler.
	 */
	public void SetInitPara(String paramUrl) {
		this.url = paramUrl;
		if (this.webView != null)
			this.webView.loadUrl(this.url);
	}
	
	public static VodShowWapFragMent createFragment(String paramUrl) {
		VodShowWapFragMent fragment = new VodShowWapFragMent();
		fragment.SetInitPara(paramUrl);
		return fragment;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
		// The root is inflated once, so a re-created view reuses the same WebView and its
		// settings.
		if (this.mRootView == null) {
			this.mRootView = inflater.inflate(R.layout.activity_showrap, null);
			initWebView();
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		this.webView = (WebView) this.mRootView.findViewById(R.id.webview);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		this.webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url_) {
				view.loadUrl(url_);
				return true;
			}
			
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT)
					Toast.makeText(getActivity(), "加载超时", Toast.LENGTH_SHORT).show();
				else 
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				
				// The view stays hidden until the next `onPageStarted` makes it visible again.
				webView.setVisibility(View.GONE);
			}


			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				// Every page start posts another timeout. `removeMessages` in `onPageFinished`
				// clears all pending ones with this `what`.
				mHandler.sendEmptyMessageDelayed(MsgWhat.VOD_TIME_OK, TIME_OUT);
				webView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}



			@Override
			public void onPageFinished(WebView view, String url) {
				//关闭定时
				mHandler.removeMessages(MsgWhat.VOD_TIME_OK);
				super.onPageFinished(view, url);
			}
		};
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog is dismissed at 80 percent, before the page finishes. The cast
				// requires the host to be `MainTVActivity`.
				if (newProgress >= 80)  ((MainTVActivity)getActivity()).CancleProgressDialog();
			}
		});
		this.webView.setWebViewClient(this.webViewClient);
	}
	
	private void releaseTimer() {
		if (this.mTimer != null) {
			this.mTimer.cancel();
			this.mTimer.purge();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (msg.what == MsgWhat.VOD_INIT.intValue()) {
					webView.loadUrl(url);
				}
				else if (msg.what == MsgWhat.VOD_TIME_OK.intValue()) {
					// Past 10 percent a slow page keeps loading. Below it, the client is called
					// directly with `ERROR_TIMEOUT`, giving the timeout toast and hiding the view.
					if (webView.getProgress() < 10) {
						webViewClient.onReceivedError(webView, android.webkit.WebViewClient.ERROR_TIMEOUT, "Time out", url);
						webView.stopLoading();
					}
				}
			}
			catch (Exception e) {
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
		}
	};

	private void load() {
		((MainTVActivity)getActivity()).ShowProgressDialog();
		// The load runs 500 ms later on this handler, not inside `startGetData`.
		mHandler.sendEmptyMessageDelayed(MsgWhat.VOD_INIT, 500);
	}

	@Override
	public void onPause() {
		// Passing true also removes disk-cached files, not only memory.
		webView.clearCache(true);
		super.onPause();
	}
	
	@Override
	protected void startGetData() {
		load();
	}
	
	/**
	 * Returns true only when it navigated back; false leaves the back key to the caller. It won't
	 * go back from the start URL or from either of two fixed pages.
	 */
	public boolean backUrl() {
		boolean nRc = false;
		if (this.webView.canGoBack()) {
			String url_ = this.webView.copyBackForwardList()
					.getItemAtIndex(this.webView.copyBackForwardList().getCurrentIndex())
					.getUrl();
			if (!this.url.equals(url_) && !url_.equals("http://m.doudou360.com/bus/area.aspx") &&
					!url_.equals("http://m.doudou360.com/bus/")) {
				this.webView.goBack();
				nRc = true;
			}
			
		}
		return nRc;
	}
	
}

/*
 * Shows a member page in a WebView, lets the page play video fullscreen, and lets it upload an
 * image taken from the gallery or the camera. onCreateView and onHiddenChanged both build the page
 * URL and load it. When a user is logged in and the app key is non-empty, the URL gets the uid,
 * the encoded username and an MD5 sign of uid plus key. The WebViewClient keeps navigation inside
 * the WebView and, after each page finishes, injects script that sends image clicks to the
 * "imagelistner" bridge. The chrome client swaps the WebView for a custom view the page supplies,
 * held in videoview. Its openFileChooser methods keep one pending upload callback, which
 * showDialog, onActivityResult or cancelUpload answer with a Uri or null and then clear.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.tools.HLog;
import com.smart.tools.StringUtils;
import com.smartlib.fragment.SmartFragment;

import java.util.Date;
import java.util.Timer;

@SuppressLint("SetJavaScriptEnabled")
public class ShowWapFragment extends SmartFragment {

	private WebView webView;
	private WebSettings ws;
	private xWebChromeClient xwebchromeclient;
    private WebViewClient webViewClient;
    private String url = "";
    private FrameLayout videoview;
	private Timer mTimer;
	private int TIME_OUT = 25000;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	/**
	 * Request code passed to startActivityForResult in showDialog and checked again in
	 * onActivityResult.
	 */
	public static final int FILECHOOSER_RESULTCODE = 101;
	/**
	 * Upload callback from the page that is still waiting for an answer. While it is non-null,
	 * openFileChooser ignores new requests.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Content Uri of the MediaStore row made for a camera shot. It is used as the result when the
	 * camera returns no data Uri.
	 */
	private Uri imagePath;
	/**
	 * Set when a dialog item is tapped, so the dismiss listener can tell a real choice from a back
	 * press or an outside touch.
	 */
	private boolean isChoose = false;
	private String wapurl = "";

	public ShowWapFragment() {
	}

	
	public void SetInitPara(String url){
		wapurl = url;
	}
	
	/**
	 * The URL passed in is stored in wapurl, but onCreateView overwrites wapurl before anything is
	 * loaded.
	 */
	public static ShowWapFragment createFragment(String paramUrl) {
		ShowWapFragment fragment = new ShowWapFragment();
		fragment.SetInitPara(paramUrl);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and the WebView set up only the first time. On later calls
		// mRootView is reused, but the URL below is still rebuilt and reloaded on every call.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_showzwrap, null);
	    	initWebView();
		}
		// Logged-in case: sign is md5(uid + key), so uid 42 gives md5("42" + key). The username is
		// percent-encoded so spaces or non-ASCII letters cannot break the query string.
		if(MyApplication.getInstance().getCurrentUser() != null && !"".equals(MyApplication.getInstance().getKey())){
			String sign = StringUtils.md5(MyApplication.getInstance().getCurrentUser().getUid() + MyApplication.getInstance().getKey());
			wapurl = "http://wap.example/Member/mine.html?uid=" + MyApplication.getInstance().getCurrentUser().getUid() + "&uname=" + Uri.encode(MyApplication.getInstance().getCurrentUser().getUsername()) + "&sign=" +sign; 
			webView.loadUrl(wapurl);
		}else{
			wapurl = "http://wap.example/Member/mine.html"; 
			webView.loadUrl(wapurl);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		webView = (WebView) mRootView.findViewById(R.id.newsplayer_webview);
		videoview = (FrameLayout) mRootView.findViewById(R.id.video_single_view);
        // Exposes JSInterface to page scripts as window.imagelistner. The script injected by
        // addImageClickListner calls it by that exact name.
        webView.addJavascriptInterface(new JSInterface(), "imagelistner");
        xwebchromeclient = new xWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new xWebViewClientent());

        ws = webView.getSettings();
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// Keeps passwords and form input out of WebView storage. JavaScript is switched on below
		// so the injected click script and the bridge can run.
		ws.setSavePassword(false);
        ws.setSaveFormData(false);
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
	}

	private void releaseTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
		}
	}

	private void load() {
		((MainTVActivity) getActivity()).ShowProgressDialog();
		mHandler.sendEmptyMessageDelayed(MsgWhat.VOD_INIT, 500);
	}

	public class xWebViewClientent extends WebViewClient {
		
        @SuppressLint("NewApi")
        public WebResourceResponse shouldInterceptRequest(WebView view,  
                String url) {  
			return super.shouldInterceptRequest(view, url);
        }  
 
        /**
         * Loads each link in this same WebView and returns true, so no other app is asked to open
         * it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs again after every load, because a new document loses the handlers set on the
			// previous document's img elements.
			addImageClickListner();
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Hides the WebView instead of leaving the error page visible.
			webView.setVisibility(View.INVISIBLE);
		}
	}

	// 注入js函数监听
	private void addImageClickListner() {
		// Gives each img that exists when the page finishes an onclick that passes its src to
		// openImage. Images added to the page later get no handler.
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  "
				+ "{    objs[i].onclick=function()     "
				+ " {          window.imagelistner.openImage(this.src);  " 
				+ "    }  }})()");
	}

	// js通信接口
	public class JSInterface {
		@JavascriptInterface
		public void openImage(String paramSrc) {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = paramSrc;
			mHandler.sendMessage(msg);
		}

	}


	/**
	 * True while a page-supplied fullscreen view is showing, so a caller can check whether
	 * hideCustomView has anything to close.
	 */
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			try {
				
				if (msg.what == MsgWhat.VOD_INIT) {					
					webView.loadUrl(url);
				} else if (msg.what == MsgWhat.VOD_TIME_OK) {
					if (webView.getProgress() < 10) {
						webViewClient.onReceivedError(webView, WebViewClient.ERROR_CONNECT,
								"Time out", url);
						webView.stopLoading();
					}
				}
			} catch (Exception e) {
				// Any exception from a branch is only logged, and the message is dropped.
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
				return;
			}
		}

	};

	@SuppressLint("NewApi")
	private class xWebChromeClient extends WebChromeClient {
		/**
		 * Loading view, inflated on first request and returned again on every later call.
		 */
		private View xprogressvideo;

		@Override
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Switches to landscape, sets both fullscreen UI flags, and hides the WebView before
			// deciding whether to accept the view.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			webView.setVisibility(View.GONE);
			// If a custom view is already showing, the new one is refused by telling its callback
			// it was hidden.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				// Hides the activity's title bar, puts the page's view into videoview, and keeps
				// the view and its callback for onHideCustomView.
				getActivity().findViewById(R.id.mmtitle).setVisibility(View.GONE);
				videoview.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoview.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {

			// Returns at once when nothing is shown, so calling hideCustomView with no custom view
			// does nothing.
			if (xCustomView == null)
				return;

			// Undoes onShowCustomView step by step: portrait mode and normal flags, view removed
			// and cleared, page called back, then WebView and title bar shown again.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.mmtitle).setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				showDialog();
			}
		}
		
		/**
		 * The other parameter lists a WebView may use all pass through to the two-argument form.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg,"");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
		
	}

	@Override
	public void onPause() {
		// Clears the WebView cache, disk files included since the argument is true, every time the
		// fragment pauses.
		webView.clearCache(true);		
		super.onPause();
	}
	
	private void showDialog() {
		// Reset for each new dialog, so an earlier choice cannot stop this dialog's dismiss from
		// cancelling.
		isChoose = false;
		final CharSequence[] items = { "图库", "相机", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("请选择");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				isChoose = true;
				dialog.dismiss();
				Intent intent;
				// Item 0 opens the image picker from createCamcorderIntent, item 1 the camera
				// intent, and item 2 answers the page with null.
				if (item == 0) {
					intent = createCamcorderIntent();
				} else if (item == 1) {
					intent = createCameraIntent();
				} else {
					cancelUpload();
					return;
				}
				startActivityForResult(intent,FILECHOOSER_RESULTCODE);
			}
		});
		AlertDialog dialog = builder.create();
		// A back press or an outside touch dismisses the dialog without a choice. isChoose is then
		// false, so the page callback gets null and a later upload can start.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!isChoose) {
					cancelUpload();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void cancelUpload() {
		// Answers the pending callback with null, which the page treats as cancelled, then clears
		// it so openFileChooser accepts the next request.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Makes a new MediaStore image row titled with the current date string, and passes its Uri
		// as EXTRA_OUTPUT so the camera writes into that row.
		String filename = new Date().toString();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		imagePath = getActivity().getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		cameraIntent
				.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imagePath);
		return cameraIntent;
	}

	private Intent createCamcorderIntent() {
		Intent i = null;
		if (Build.VERSION.SDK_INT < 19 || Build.VERSION.SDK_INT >= 21) {
			i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			i = new Intent(Intent.ACTION_PICK);
		}
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return i;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any other request code or a non-OK result, such as backing out of the camera, cancels
		// the pending upload.
		if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_OK) {
			if (null == mUploadMessage)
				return;
			// resultCode is already known to be OK here, so only a null intent makes the result
			// null.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			// When the returned intent has no data Uri, as can happen with a camera shot written
			// to EXTRA_OUTPUT, the saved MediaStore Uri is used and then cleared.
			if (result == null && imagePath != null) {
				result = imagePath;
				imagePath = null;
			}
			if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21 && result != null
					&& "content".equals(result.getScheme())) {
				result = Uri.parse("file://" + getRealPathFromURI(result));
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else {
			cancelUpload();
		}
	}

	/**
	 * 根据URi获得绝对路径
	 */
	private String getRealPathFromURI(Uri contentUri) {
		// Returns the DATA column of the first row of the query on the given Uri.
		Cursor cursor = getActivity().managedQuery(contentUri, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	}

	@Override
	protected void startGetData() {
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		 // Each time the fragment is shown again, the URL is rebuilt as in onCreateView and
		 // reloaded, so a login or logout made meanwhile is picked up.
		 if (!hidden && webView != null) {
			webView.setVisibility(View.VISIBLE);
			if(MyApplication.getInstance().getCurrentUser() != null && !"".equals(MyApplication.getInstance().getKey())){
				String sign = StringUtils.md5(MyApplication.getInstance().getCurrentUser().getUid() + MyApplication.getInstance().getKey());
				wapurl = "http://wap.example/Member/mine.html?uid=" + MyApplication.getInstance().getCurrentUser().getUid() + "&uname=" + Uri.encode(MyApplication.getInstance().getCurrentUser().getUsername()) + "&sign=" +sign; 
				webView.loadUrl(wapurl);
			}else{
				wapurl = "http://wap.example/Member/mine.html"; 
				webView.loadUrl(wapurl);
			}
		}
	}
}

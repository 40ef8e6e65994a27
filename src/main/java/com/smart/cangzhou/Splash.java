/*
 * Runs the launch screen and decides whether the user goes to the onboarding guide or the main
 * screen. onCreate records whether this is the first launch of a newer version, starts the notice
 * service and checks the network. With a network it fetches an API token and then hands control to
 * UpdateManager, whose ChooseCallBack resumes here to show the Welcome guide or the server's start
 * images. Every failure path posts mRunnable, which reads _isFirstStart, so that flag must be set
 * in onCreate before any callback can run.
 */
package com.smart.cangzhou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.smart.app.MyApplication;
import com.smart.cvms.HttpApi;
import com.smart.entity.SplashUrl;
import com.smart.entity_v1.StartImgList;
import com.smart.entity_v1.Token;
import com.smart.net.ConnectionUtil;
import com.smart.service.NoticService;
import com.smart.tools.AsyncImageLoader;
import com.smart.tools.CommonUtil;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.SharedPreferencesUtil;
import com.smart.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class Splash extends Activity {
	private ImageView iv;
	private Animation hide;
	private Animation show;
	/**
	 * Images after the first are cached on disk only, so a reused start image need not be
	 * downloaded again yet takes no memory cache.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true).build();
	private UpdateManager updatemanager = null;
	/**
	 * Replaced in onCreate by isFirstStart(); the default only covers the time before that.
	 */
	private Boolean _isFirstStart = true;
	private Handler mHandler = new Handler();
	/**
	 * Called by UpdateManager with 0 when no update is offered and -1 when the user declines or a
	 * download fails; the index is ignored and the next step waits one second.
	 */
	private UpdateManager.ChooseListener cListener = new UpdateManager.ChooseListener() {
		@Override
		public void ChooseCallBack(int index) {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (_isFirstStart) {
						StartWelcome();
					} else {
						GetStartImg();
					}
				}
			}, 1000);
		}
	};
	
	/**
	 * Needs the API token set by GetApiToken, because the request is signed with md5(time + token
	 * + "getstartimgs").
	 */
	private void GetStartImg(){
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getstartimgs");
		String url = "http://wap.tvnews.example/api/app/getstartimgs?time=" + time + "&apitoken=" + apitoken;
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StartImgList>(){
			@Override
			public void onError(Request request, Exception e) {
				mHandler.post(mRunnable);
			}
			@Override
			public void onResponse(StartImgList response) {
				// A missing body or any status other than 1 skips the start images and goes
				// straight to the next screen.
				if(response == null || response.getStatus() != 1){
					mHandler.post(mRunnable);
				}else{
					// Copies each returned entry's id and img into a SplashUrl, keeping server
					// order, because startSplash shows entry 0 first and entry 1 second.
					List<SplashUrl> splash = new ArrayList<SplashUrl>();
					for(int i=0; i<response.getData().size(); i++){
						SplashUrl obj = new SplashUrl();
						obj.setId(response.getData().get(i).getId());
						obj.setImageurl(response.getData().get(i).getImg());
						splash.add(obj);
					}
					startSplash(splash);
				}
			}
			
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_splash);		
		startService(new Intent(this, NoticService.class));
		updatemanager= new UpdateManager(this, cListener);
		// Must run before CheckNetWork, since every later callback branches on this flag.
		_isFirstStart = isFirstStart();
		
		iv = (ImageView) findViewById(R.id.splash_bgimage);
		hide = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
		show = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
		CheckNetWork();
	}
	
	/**
	 * Compares the saved versionCode (default 0) with the installed version and stores the
	 * installed one when it is higher. For example, a fresh install at version 12 reads 0, saves
	 * 12 and returns true; the next launch reads 12 and returns false. The save is a side effect,
	 * so a second call in the same launch returns false.
	 */
	private Boolean isFirstStart() {
		Boolean isFirst = true;
		Integer nSaveVersion = 0;
		Integer nGetNowVersionCode = 0;
		Object obj = SharedPreferencesUtil.getData(MyApplication.getInstance(), "versionCode", nSaveVersion);
		if (obj != null)
			nSaveVersion = (Integer) obj;

		nGetNowVersionCode = CommonUtil.getAppVersion();
		if (nGetNowVersionCode > nSaveVersion) {
			SharedPreferencesUtil.saveData(MyApplication.getInstance(),"versionCode", nGetNowVersionCode);
		} else {
			isFirst = false;
		}
		return isFirst;
	}
	
	private void CheckNetWork(){
		if(ConnectionUtil.isNetworkAvailable(getApplicationContext())){
			GetApiToken();
		}else{
			// Offline, the bundled splash image is shown for one second and no token or update
			// check is attempted.
			iv.setBackgroundResource(R.drawable.splash);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mHandler.post(mRunnable);	
				}
			}, 1000);
		}
	}
	
	private void GetApiToken() {
		final String url = "http://wap.tvnews.example/api/index/apitoken";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<Token>() {
			@Override
			public void onError(Request request, Exception e) {
				mHandler.post(mRunnable);	
			}
			@Override
			public void onResponse(Token response) {
				// Only status 1 with a non-empty token continues to the update check; every other
				// response skips to the next screen.
				if (response != null) {
					if (response.getStatus() == 1
							&& !"".equals(response.getApi_token())) {
						MyApplication.getInstance().setApitoken(response.getApi_token());
						MyApplication.getInstance().setUpload_url(response.getUpload_url());
						MyApplication.getInstance().setWap_url(response.getWap_url());
						// From here control returns through cListener, not through this callback.
						updatemanager.checkUpdateInfo();
					}else{
						mHandler.post(mRunnable);	
					}
				}else{
					mHandler.post(mRunnable);	
				}
			}

		});
	}
	
	/**
	 * Fetches the start images on a background thread; an exception yields null, which startSplash
	 * treats as having no images.
	 */
	private class StartTask extends AsyncTask<String, Integer, List<SplashUrl>> {
		@Override
		protected List<SplashUrl> doInBackground(final String... params) {
			List<SplashUrl> splashUrl = null;
			try {
				splashUrl = HttpApi.getSplashUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return splashUrl;
		}
		
		@Override
		protected void onPostExecute(List<SplashUrl> result) {
			startSplash(result);
		}
	}
	
	/**
	 * Shows at most two images. The first is downloaded into the cache directory; if it loads and
	 * a second exists, the second is fetched three seconds later, shown, and the screen moves on
	 * one second after that. With one image, or when the first fails to load, the screen still
	 * waits three seconds before moving on.
	 */
	private void startSplash(final List<SplashUrl> splash) {
		if (splash == null || splash.size() == 0) {
			mHandler.post(mRunnable);	
		} else {
			String imgUrl = splash.get(0).getImageurl();
			AsyncImageLoader loader = new AsyncImageLoader(getApplicationContext());
			loader.setCache2File(true);
			loader.setCachedDir(getCacheDir().getAbsolutePath());
			loader.downloadImage(imgUrl, false, true, new AsyncImageLoader.ImageCallback() {
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					iv.startAnimation(hide);
					if (bitmap != null) {
						iv.setImageBitmap(bitmap);
						iv.startAnimation(show);
						if (splash.size() >= 2) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									ImageLoader.getInstance().loadImage(splash.get(1).getImageurl(), options, new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri,View view) {
											
										}
										@Override
										public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
											// A failed second image ends the splash at once
											// instead of waiting.
											mHandler.post(mRunnable);	
										}
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											iv.startAnimation(hide);
											iv.setImageBitmap(loadedImage);
											iv.startAnimation(show);
											mHandler.postDelayed(mRunnable, 1000);
										}
										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
									
								}
							}, 3000);
						} else {
							mHandler.postDelayed(mRunnable, 3000);
						}
						
					} else {
						mHandler.postDelayed(mRunnable, 3000);
					}
				}
			});
		}
	}
	
	/**
	 * Single exit point shared by every path: first launch of a new version goes to Welcome, any
	 * other launch goes to the main activity.
	 */
	private Runnable mRunnable = new Runnable() { 
		public void run() {
			if(_isFirstStart){
				StartWelcome();
			}else{
				StartMain();
			}
		}
	};
	
	private void StartWelcome(){
		Intent welcome = new Intent(this, Welcome.class);
		startActivity(welcome);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
	
	private void StartMain(){
		Intent intent = new Intent(this, MainTVActivity.class);
		startActivity(intent);
		finish();
	}
}

/*
 * Loads video thumbnails into image views and caches the bitmaps in one shared LRU cache keyed by
 * video path. showThumbByAsynctack shows a cached bitmap at once; otherwise it starts a
 * BobAsynctack that extracts a frame off the UI thread, caches it, and then sizes and shows it
 * only if the view's tag still equals the path. On both routes the loading view is hidden and the
 * image and play views are shown. The listener passed to the call gets start, then success or
 * fail, then end.
 */
package com.smart.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.smart.adapter.BaoLiaoListViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;

/**
 * 加载视频截图
 * 
 */
public class VideoThumbLoader {

	/**
	 * Sized in bytes, because sizeOf returns each bitmap's byte count.
	 */
	private LruCache<String, Bitmap> lruCache;

	private static VideoThumbLoader sInstance;

	private LoadingListener mListener;

	/**
	 * Lazily creates one instance, so every caller shares the same cache.
	 */
	public static VideoThumbLoader getInstance() {
		if (sInstance == null) {
			sInstance = new VideoThumbLoader();
		}
		return sInstance;
	}

	private VideoThumbLoader() {
		int mem = (int) Runtime.getRuntime().maxMemory();
		// The limit is a quarter of the maximum heap; for example, a 256 MB heap allows 64 MB of
		// thumbnails.
		int maxSize = mem / 4;
		lruCache = new LruCache<String, Bitmap>(maxSize) {

			@SuppressLint("NewApi")
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// For example, a 320x180 bitmap at 4 bytes per pixel costs 230,400 bytes of the
				// budget.
				return value.getByteCount();
			}

		};
	}

	/**
	 * 加入缓存中
	 */
	public void addVideoThumbToCache(String path, Bitmap bitmap) {
		// The first bitmap stored for a path is kept; a later one for the same path is dropped,
		// not swapped in.
		if (getVideoThumbToCache(path) == null) {
			lruCache.put(path, bitmap);
		}
	}

	/**
	 * 获得当前要加载视屏图片 不存在（包括已经回收了），为空，根据异步处理去设置
	 */
	public Bitmap getVideoThumbToCache(String path) {
		return lruCache.get(path);
	}

	/**
	 * 先遍历缓存的的bitma,如果没有找到对应的缓存，则开启 线程去加载图片
	 */
	public void showThumbByAsynctack(String path, ImageView imgView, View view,
			View playView, LoadingListener listener) {

		// The listener is stored on the shared instance; each BobAsynctack copies it when it is
		// constructed, so a task keeps the listener of the call that created it.
		this.mListener = listener;
		
		if (getVideoThumbToCache(path) == null) {
			// The same path goes to the constructor and to execute; doInBackground reads it from
			// params[0].
			new BobAsynctack(imgView, view, playView, path).execute(path);
		} else {

			// A cache hit runs the whole start, show, success, end sequence on the calling thread.
			if(this.mListener != null){
				mListener.start();
			}

			imgView.setImageBitmap(getVideoThumbToCache(path));

			// 隐藏加载进度条

			view.setVisibility(View.GONE);

			imgView.setVisibility(View.VISIBLE);

			playView.setVisibility(View.VISIBLE);
			
			if(mListener != null){
				mListener.success();
				mListener.end();
			}
		}

	}

	/**
	 * 异步加载图片
	 * 
	 */
	class BobAsynctack extends AsyncTask<String, Void, Bitmap> {

		private ImageView imgView;

		private String path;

		private View loadingView;

		private View playView;

		/**
		 * The field initializer captures the loader's listener at construction time, before a
		 * later call can replace it.
		 */
		private LoadingListener mListener = VideoThumbLoader.this.mListener;

		public BobAsynctack(ImageView imgView, View loadingView,
				View playView, String path) {
			super();
			this.imgView = imgView;
			this.path = path;
			this.loadingView = loadingView;
			this.playView = playView;
		}

		/**
		 * 后台运行的方法，可以运行非UI线程，可以执行耗时的 方法
		 */

		@Override
		protected Bitmap doInBackground(String... params) {

			if(mListener != null){
				mListener.start();
			}

			Bitmap bitmap;

			// The target is 320x180 dp (16:9), converted to pixels for this device.
			int w =  DeviceUtils.dip2px(MyApplication.getInstance(), 320.0F);
			int h = DeviceUtils.dip2px(MyApplication.getInstance(), 180.0F);
			bitmap = ImageUtil.createVideoThumbnail(params[0], w, h);


			// Checks the cache again because another task may have stored this path in the
			// meantime. A null result is not cached, so a failed path is tried again on the next
			// call.
			if (getVideoThumbToCache(params[0]) == null && bitmap != null) {
				addVideoThumbToCache(path, bitmap);
			}
			return bitmap;
		}

		/**
		 * 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用， 后台的计算结果将通过该方法传递到UI线程，
		 * 并且在界面上展示给用户.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {

			// 设置图片

			if (imgView.getTag().equals(path)) {

				// Reached only while the view's tag still equals this path, so a view already
				// reassigned to another video is left alone.
				if (result != null) {

					// Picks the fitted side by aspect ratio. A 400x200 frame has scale 2.0 > 1.78,
					// so width = adapter width W and height = W/2. A 4:3 frame (1.33) fixes height
					// = adapter height H and width = H*1.33.
					float scale = (float) result.getWidth() / result.getHeight();

					if (scale > 1920.0f / 1080.0f) {
						imgView.getLayoutParams().width = BaoLiaoListViewAdapter.width;
						imgView.getLayoutParams().height = (int) (BaoLiaoListViewAdapter.width / scale);
					} else {
						imgView.getLayoutParams().height =BaoLiaoListViewAdapter.height;
						imgView.getLayoutParams().width = (int) (BaoLiaoListViewAdapter.height * scale);

					}
					imgView.setImageBitmap(result);

					if (mListener != null) {
						mListener.success();
					}

				} else {
					// When no frame could be extracted, the default drawable is shown and fail is
					// reported.
					imgView.setImageResource(R.drawable.vod_first_default);

					if (mListener != null) {
						mListener.fail();
					}
				}

				// 隐藏加载进度条

				loadingView.setVisibility(View.GONE);

				imgView.setVisibility(View.VISIBLE);

				playView.setVisibility(View.VISIBLE);
			}

			// end is reported even when the tag no longer matches, so each started task still
			// ends.
			if (mListener != null) {
				mListener.end();
			}

		}
	}

	/**
	 * 加载视频缩略图回调
	 * 
	 */

	public interface LoadingListener {

		/**
		 * 开始加载视频缩略图
		 */
		public void start();

		/**
		 * 加载成功
		 */
		public void success();

		/**
		 * 加载失败
		 */
		public void fail();

		/**
		 * 不管成功与否都执行这个函数
		 */
		public void end();
	}

}

/*
 * Shows a photo gallery fetched by id in a swipeable pager, with a page counter, a caption area
 * and a toggle that saves or deletes a local collection record. onCreate reads the ImageNews
 * passed under "SENDOBJECT", checks whether a collection file for it already exists and builds the
 * views. For ids above zero it then starts a background thread that calls HttpApi.getImageInfos
 * and posts the result or the exception to mHandler. On the main thread the handler closes the
 * loading dialog and fills the shared images list, which the pager adapter and the page-change
 * listener read by position.
 */
package com.smart.nettv.vod.content;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.ImageNews;
import com.smart.entity.ImageNewsContent;
import com.smart.entity.Photo;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;
import com.smart.tools.HLog;
import com.smart.tools.JSONUtil;
import com.smart.tools.StringUtils;
import com.smart.view.MatrixImageView;
import com.smart.view.MatrixViewPager;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VodImageContent extends SmartSwipeBackActivity {
	/**
	 * Failed loads show the default drawable; images are cached on disk but not in memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.vod_first_default).cacheInMemory(false)
			.cacheOnDisk(true).build();
	/**
	 * Created on first use by ShowProgressDialog and reused after that.
	 */
	private ProgressDialog selectorDialog = null;

	private MatrixViewPager mPager;
	private TextView mTitle, mDescription, mImagesCount;
	private ImageView mBtnBack;
	private View mViewHead;

	private int nScreenWidth;
	private int nScreenHeight;
	private Integer mVodImageId;
	/**
	 * Total number of photos reported by the server, used as the denominator of the "n/total"
	 * counter.
	 */
	private Integer mImageCount = 0;
	/**
	 * Filled once by the handler; the adapter's page count and each page's URL come from this
	 * list.
	 */
	private List<Photo> images = new ArrayList<Photo>();
	private Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;
	private ImageNews object;
	// 判断该图集是否收藏
	private boolean isCollected;
	/**
	 * Name of the collection file under COLLEC_PICTRUE_PATH, for example id 42 gives "pictrue42".
	 */
	private String collectionName;
	private ImageView mImageViewCollection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_image_content);
		// Assumes the intent has extras holding an ImageNews; a missing bundle or object throws
		// here.
		object = (ImageNews) this.getIntent().getExtras()
				.getSerializable("SENDOBJECT");
		mVodImageId = object.getId();
		collectionName = "pictrue" + mVodImageId;
		// Must run before InitView, which picks the collection icon from this flag.
		isCollected = FileUtil.fileIsExists(FileUtil.COLLEC_PICTRUE_PATH,
				collectionName);
		nScreenWidth = DeviceUtils.getScreenWidth(getApplicationContext());
		// Read before InitView because the caption height is derived from the screen height.
		nScreenHeight = DeviceUtils.getScreenHeight(getApplicationContext());

		InitView();
		// mVodImageId is unboxed here, so a null id would throw; ids of zero or less only show an
		// error toast and load nothing.
		if (mVodImageId > 0) {
			InitData();
		} else {
			Toast.makeText(this, "参数错误!", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy(){	
		this.setResult(1);
		// Drops any queued load result so the handler does not touch views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		// A dialog still on screen is dismissed so its window is not left attached to a destroyed
		// activity.
		if (selectorDialog != null && selectorDialog.isShowing())
			selectorDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * The first call creates an indeterminate, non-cancelable dialog; later calls show the same
	 * instance again.
	 */
	public void ShowProgressDialog(){
		if(selectorDialog == null) 
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...", true, false);
		selectorDialog.show();
	}
	/**
	 * Expects ShowProgressDialog to have run first; with no dialog yet, selectorDialog is null and
	 * this throws.
	 */
	public void CancleProgressDialog(){
		selectorDialog.cancel();
	}

	private void InitView() {
		mViewHead = findViewById(R.id.vod_image_content_title);
		mPager = (MatrixViewPager) findViewById(R.id.vod_image_content);
		mTitle = (TextView) findViewById(R.id.vod_image_title_txt);
		mImageViewCollection = (ImageView) findViewById(R.id.vod_image_collection);
		mImageViewCollection
				.setBackgroundResource(isCollected ? R.drawable.pictrue_collection_ok
						: R.drawable.pictrue_collection);
		mImageViewCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until the pager has pages, that is, until a non-empty gallery
				// has loaded.
				if (mPager.getChildCount() == 0)
					return;
				if (isCollected) {
					// Removing the collection deletes the file at directory + separator + name.
					FileUtil.removeFile(FileUtil.COLLEC_PICTRUE_PATH
							+ File.separator + collectionName);
					mImageViewCollection
							.setBackgroundResource(R.drawable.pictrue_collection);
					isCollected = false;
					Toast.makeText(getApplicationContext(), "取消收藏",
							Toast.LENGTH_SHORT).show();
				} else {
					// The flag, icon and toast change at once, while the file itself is written
					// later on a background thread.
					isCollected = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<String> list = new ArrayList<String>();
							list.add(object.getPicurl());
							// The saved record holds the gallery id, its description, an empty
							// string, a one-item list with the cover URL and the current date
							// formatted by DateUtil.
							String json = JSONUtil.getNewsJson(mVodImageId,
									object.getDescription(), "", list,
									DateUtil.getDate(new Date()));
							FileUtil.saveFile(FileUtil.COLLEC_PICTRUE_PATH,
									collectionName, json);
						}
					}).start();
					mImageViewCollection
							.setBackgroundResource(R.drawable.pictrue_collection_ok);
					Toast.makeText(getApplicationContext(), "收藏成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mImagesCount = (TextView) findViewById(R.id.vod_image_count);
		mDescription = (TextView) findViewById(R.id.vod_image_content_description);
		ViewGroup.LayoutParams mParams = mDescription.getLayoutParams();
		// The caption takes one sixth of the screen height, for example 1920 px gives 320 px.
		mParams.height = nScreenHeight / 6;
		mDescription.setLayoutParams(mParams);
		mBtnBack = (ImageView) findViewById(R.id.title_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded once and reused by the tap listener of every page.
		bottomInAnim = AnimationUtils
				.loadAnimation(this, R.anim.mp_bottom_enter);
		bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.mp_bottom_out);
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_enter);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.mp_top_out);

	}
	

	private void InitData() {
		ShowProgressDialog();
		// The network call runs off the main thread, and its outcome returns through mHandler.
		new Thread() {
			public void run() {
				// On success the message carries VOD_INIT and the ImageNewsContent; on any
				// exception it carries VOD_OTHER and the exception.
				Message msg = new Message();
				try {
					ImageNewsContent data = HttpApi
							.getImageInfos(mVodImageId);
					msg.what = MsgWhat.VOD_INIT;
					msg.obj = data;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = MsgWhat.VOD_OTHER;
					msg.obj = e;
				}
				mHandler.sendMessage(msg); // 执行耗时的方法之后发送消给handler
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the dialog closes whether loading succeeded or failed.
			CancleProgressDialog();
			try {
				if (msg.what == MsgWhat.VOD_INIT) {
					ImageNewsContent data = (ImageNewsContent) msg.obj;
					// A null result closes the dialog but leaves the screen empty.
					if (data != null) {
						DisposeImageContent(data);
					}
				} else if (msg.what == MsgWhat.VOD_OTHER) {
					Toast.makeText(VodImageContent.this, "加载失败，请稍后重试!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any exception thrown while rendering is logged rather than propagated.
				HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
			}
		}

		/**
		 * 处理新闻内容
		 * 
		 * @param data
		 */
		private void DisposeImageContent(ImageNewsContent data) {
			mImageCount = data.getImageurls().size();
			// addAll appends, so the list holds exactly the server list only because this runs
			// once per activity.
			images.addAll(data.getImageurls());
			mTitle.setText(data.getTitle());
			mTitle.setText(data.getTitle());
			// An empty gallery returns before the caption, counter and adapter are set, so the
			// pager stays empty and the collection toggle stays inactive.
			if (images == null || images.size() == 0) {
				return;
			}
			// The first photo's name becomes the caption, or "无" when that name is empty.
			mDescription
					.setText(StringUtils.isEmpty(images.get(0).getName()) ? "无"
							: images.get(0).getName());
			mDescription.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			mDescription.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			// The counter starts on the first page, for example "1/8" for eight photos.
			sb.append(1).append("/").append(mImageCount);
			mImagesCount.setText(sb.toString());
			// The adapter is attached only after images is filled, so getCount already reflects
			// the loaded list.
			mPager.setAdapter(new ImagePagerAdapter());
			mPager.setOnPageChangeListener(new ImagePageChangeListener());
		}
	};

	/**
	 * Each page inflates its own layout, wires the tap toggle and starts an asynchronous image
	 * load with its own spinner.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The inflated page view itself is the key object returned by instantiateItem, so
			// identity comparison matches it.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
			// change.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, because the view is added to the container explicitly
			// before returning.
			View imageLayout = inflater.inflate(R.layout.vod_image_content_item,
					container, false);
			final MatrixImageView imageView = (MatrixImageView) imageLayout
					.findViewById(R.id.vod_image_content_item_image);
			imageView.setOnMovingListener(mPager, new SingleTapListener() {
				@Override
				public void singleTap() {
					// The caption's visibility decides the direction, and the header always
					// follows it, sliding out at the top while the caption slides out at the
					// bottom.
					if (mDescription.getVisibility() == View.VISIBLE) {
						mDescription.setVisibility(View.GONE);
						mDescription.startAnimation(bottomOutAnim);
						mViewHead.setVisibility(View.GONE);
						mViewHead.startAnimation(topOutAnim);
					} else {
						mDescription.setVisibility(View.VISIBLE);
						mDescription.startAnimation(bottomInAnim);
						mViewHead.setVisibility(View.VISIBLE);
						mViewHead.startAnimation(topInAnim);
					}

				}
			});
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.vod_image_item_loading);
			ImageLoader.getInstance().displayImage(
					images.get(position).getUrl(), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							// The loaded bitmap is set explicitly once the load completes.
							imageView.setImageBitmap(loadedImage);
						}
					});
			((ViewPager) container).addView(imageLayout);
			return imageLayout;
		}
	}

	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
		@SuppressWarnings("deprecation")
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@SuppressWarnings("deprecation")
		public void onPageSelected(int position) {
			// Only positions below the total update the counter, for example position 2 of 8 shows
			// "3/8"; here an empty name is shown as is, not as "无".
			if (position < mImageCount) {
				StringBuilder sb = new StringBuilder();
				sb.append(position + 1).append("/").append(mImageCount);
				mImagesCount.setText(sb.toString());
				mDescription.setText(images.get(position).getName());
			}
		}
	}

	/**
	 * Called by each page's image view on a single tap to show or hide the header and caption.
	 */
	public interface SingleTapListener {
		void singleTap();
	}

}

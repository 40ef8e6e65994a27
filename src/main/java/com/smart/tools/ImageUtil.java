package com.smart.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.smart.cangzhou.R;

import java.util.HashMap;

public class ImageUtil {

	/**
	 * Shows the picture at url in imageView. The progress view shows while it loads; a missing url
	 * or a failed load shows defaultRes.
	 */
	public static void loadImage(String url, ImageView imageView, DisplayImageOptions options, View progress,
			int defaultRes) {
		loadImage(url, imageView, options, progress, defaultRes, false, null);
	}

	/**
	 * As above; for a video (isVideo) the play mark videoBg shows once the picture is there.
	 */
	public static void loadImage(String url, final ImageView imageView, DisplayImageOptions options,
			final View progress, final int defaultRes, final boolean isVideo, final View videoBg) {
		if (videoBg != null) {
			videoBg.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(url)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(defaultRes);
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			return;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (progress != null) {
					progress.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
				imageView.setImageResource(defaultRes);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
				if (loadedImage == null) {
					imageView.setImageResource(defaultRes);
				} else if (isVideo && videoBg != null) {
					videoBg.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * A user's head picture, decoded at width x height. A missing one leaves the picture shown.
	 */
	public static void loadHeadImage(String url, ImageView imageView, DisplayImageOptions options, final int width,
			final int height) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView) {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}
		}, options);
	}

	/**
	 * A poster's head picture in a post; user_gender_boy while it loads and when there is none.
	 */
	public static void disPlayHeadBaoLiaoHeadImage(String url, ImageView imageView) {
		imageView.setImageResource(R.drawable.user_gender_boy);
		if (StringUtils.isEmpty(url)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_gender_boy)
				.showImageOnFail(R.drawable.user_gender_boy).cacheInMemory(false).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * The bitmap scaled to fit within width x height, keeping its proportions.
	 */
	public static Bitmap zoomDrawable(Context context, Bitmap bitmap, int width, int height) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The bitmap scaled to cover newWidth x newHeight, with what sticks out cut off evenly.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
		return ThumbnailUtils.extractThumbnail(source, newWidth, newHeight);
	}

	/**
	 * A frame of the video at path (a file or an http address) as a width x height picture, null
	 * when none can be read.
	 */
	public static Bitmap createVideoThumbnail(String path, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (path.startsWith("http")) {
				retriever.setDataSource(path, new HashMap<String, String>());
			} else {
				retriever.setDataSource(path);
			}
			bitmap = retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}

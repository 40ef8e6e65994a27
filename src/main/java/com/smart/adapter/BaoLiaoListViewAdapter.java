/*
 * Binds each BaoLiao post to a list row: a masked nickname, the post time, optional text, an
 * avatar, and a media area chosen by the item's type. The constructor fills the static width and
 * height of a 16:9 box, and the image callbacks read them to size the picture. "image" posts load
 * their first picurl through ImageLoader and show the content view when the load ends. "vod" posts
 * pass that URL to VideoThumbLoader along with the content, loading and play views. Rows are
 * recycled, so each bind first resets the media views to the loading state.
 */
package com.smart.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.smart.cangzhou.R;
import com.smart.entity.BaoLiao;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.StringUtils;
import com.smart.tools.VideoThumbLoader;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class BaoLiaoListViewAdapter extends SmartBaseAdapter<BaoLiao> {
	/**
	 * Images are cached on disk but not in memory, for both the avatar and the post picture.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisk(true).build();
	private Activity mActivity;

	public BaoLiaoListViewAdapter(Activity context, List<BaoLiao> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mActivity = context;
		// Writes the shared static box size, so each new adapter overwrites it. Example: a 1080px
		// screen at density 3 loses 60px, giving width 1020 and height 1020*9/16 = 573 after
		// integer division.
		width = DeviceUtils.getScreenWidth(mActivity)
				- DeviceUtils.dip2px(mActivity, 20.0F);
		height = width * 9 / 16;
	}

	@Override
	public void convert(final SmartViewHolder helper, final BaoLiao item) {
		helper.setText(R.id.talkabout_nickname, "昵称:"
				+ StringUtils.hidePhoneNumber(item.getTitle()));
		// posttime is in seconds. The 1000L literal makes the product a long, so large values
		// don't overflow an int.
		helper.setText(R.id.talkabout_posttime,
				DateUtil.getDate(item.getPosttime() * 1000L));
		// Hides the play icon and keeps the content view INVISIBLE, so it still takes space while
		// the spinner shows.
		helper.getView(R.id.talkabout_image_play).setVisibility(View.GONE);
		helper.getView(R.id.talkabout_image_content).setVisibility(View.INVISIBLE);
		helper.getView(R.id.talkabout_image_loading).setVisibility(View.VISIBLE);

		if (!StringUtils.isEmpty(item.getDescription())) {
			helper.getView(R.id.talkabout_text_content).setVisibility(
					View.VISIBLE);
			helper.setText(R.id.talkabout_text_content, item.getDescription());
		} else {
			helper.getView(R.id.talkabout_text_content).setVisibility(
					View.GONE);
		}
		// The avatar shows the default drawable when loading starts, when it fails and when the
		// bitmap is null; a cancelled load leaves the view as it is.
		ImageLoader.getInstance().displayImage(item.getIcon(),
				(ImageView) helper.getView(R.id.talkabout_headimage), options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						((ImageView) view)
								.setImageResource(R.drawable.user_gender_boy);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						((ImageView) view)
								.setImageResource(R.drawable.user_gender_boy);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							((ImageView) view).setImageBitmap(loadedImage);
						} else {
							((ImageView) view)
									.setImageResource(R.drawable.user_gender_boy);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		helper.getView(R.id.talkabout_image_play).setVisibility(View.GONE);
		helper.getView(R.id.talkabout_image_content).setVisibility(View.INVISIBLE);
		helper.getView(R.id.talkabout_image_loading).setVisibility(View.VISIBLE);
		
		// Stops any pending load aimed at this recycled ImageView, so an earlier row's picture
		// can't arrive here. It also clears the URL tag a previous "vod" bind may have set.
		ImageLoader.getInstance().cancelDisplayTask(
				(ImageView) helper.getView(R.id.talkabout_image_content));
		helper.getView(R.id.talkabout_image_content).setTag("");
		if (item.getType().equals("image")) {
			// A picture is loaded only when picurl is non-null and non-empty and its first URL is
			// non-empty. Otherwise the spinner and the content view are both GONE, so the row has
			// no media area.
			if (item.getPicurl()!=null&&item.getPicurl().size()>0 && !StringUtils.isEmpty(item.getPicurl().get(0))) {
				ImageLoader.getInstance().displayImage(item.getPicurl().get(0),
						(ImageView) helper.getView(R.id.talkabout_image_content), options,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							// On failure the fallback drawable is shown, the content view is
							// revealed and the spinner is hidden.
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								((ImageView) view)
										.setImageResource(R.drawable.vod_first_default);
								helper.getView(R.id.talkabout_image_content).setVisibility(
										View.VISIBLE);
								helper.getView(R.id.talkabout_image_loading).setVisibility(
										View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								helper.getView(R.id.talkabout_image_content)
										.setVisibility(View.VISIBLE);
								if (loadedImage != null) {
									// Wider than 16:9 fills the box width; otherwise it fills the
									// box height. Example with a 1020x573 box: 1920x800 (2.4)
									// gives 1020x425, and 600x800 (0.75) gives 429x573.
									if ((float) loadedImage.getWidth()
											/ loadedImage.getHeight() > (float) 16 / 9) {
										view.getLayoutParams().width = width;
										view.getLayoutParams().height = (int) (width / ((float) loadedImage
												.getWidth() / loadedImage
												.getHeight()));
									} else {
										view.getLayoutParams().height = height;
										view.getLayoutParams().width = (int) (height * ((float) loadedImage
												.getWidth() / loadedImage
												.getHeight()));
									}
									((ImageView) view)
											.setImageBitmap(loadedImage);
								} else {
									((ImageView) view)
											.setImageResource(R.drawable.vod_default);
								}
								helper.getView(R.id.talkabout_image_loading).setVisibility(
										View.GONE);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			} else {
				helper.getView(R.id.talkabout_image_loading).setVisibility(View.GONE);
				helper.getView(R.id.talkabout_image_content).setVisibility(View.GONE);
			}
		}

		if (item.getType().equals("vod")) {
			
			// The content view is tagged with the thumbnail URL before VideoThumbLoader runs.
			// Without a URL the row shows vod_default and the play icon, with the spinner hidden.
			if (item.getPicurl()!=null&&item.getPicurl().size()>0 && !StringUtils.isEmpty(item.getPicurl().get(0))) {
				((ImageView) helper.getView(R.id.talkabout_image_content)).setTag(item.getPicurl().get(0));
				VideoThumbLoader.getInstance().showThumbByAsynctack(item.getPicurl().get(0),
				                    (ImageView) helper.getView(R.id.talkabout_image_content), helper.getView(R.id.talkabout_image_loading),helper.getView(R.id.talkabout_image_play),
				                     null);
			}else{
				((ImageView) helper.getView(R.id.talkabout_image_content)).setImageResource(R.drawable.vod_default);

				helper.getView(R.id.talkabout_image_loading).setVisibility(View.GONE);
				helper.getView(R.id.talkabout_image_content).setVisibility(View.VISIBLE);
				helper.getView(R.id.talkabout_image_play).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * These static fields are shared by every instance; the constructor writes them and the
	 * image-load callbacks read them.
	 */
	public static int width = 0;
	public static int height = 0;

}

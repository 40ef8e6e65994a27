/*
 * Shows a full-screen dialog that pages through the pictures of one BaoLiao item. The constructor
 * stores the item and a zero-based start position. onCreate inflates the layout and loads four
 * slide animations. It then builds one inflated page per picture URL through createTopView, hands
 * that list to Albadapter and jumps the pager to the start position. Each page loads its image
 * through the shared ImageLoader, a page change rewrites the "n/total" counter, and the back
 * button dismisses the dialog.
 */
package com.smart.cangzhou;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.smart.adapter.Albadapter;
import com.smart.entity.BaoLiao;
import com.smart.nettv.vod.content.VodImageContent;
import com.smart.view.MatrixImageView;
import com.smart.view.MatrixViewPager;

import java.util.ArrayList;
import java.util.List;

public class Alb_full extends Dialog implements View.OnClickListener {
	private MatrixViewPager vp;
	private TextView img_title,img_index;
	private MatrixImageView mImageView;
	private int id = 0;
	private View progress,mViewHead;
	private List<View> mListV = new ArrayList<View>();
	private Albadapter albadapter;
	private BaoLiao item;
	private Animation bottomInAnim, bottomOutAnim,topInAnim,topOutAnim;
	private Context context;
	/**
	 * pos is zero-based and becomes both the first page shown and the counter start; item must
	 * have a non-null picture list, since onCreate reads its size.
	 */
	public Alb_full(Context con, BaoLiao item,int pos) {
		super(con, R.style.fullsreen_dialog);
		this.context = con;
		this.item = item;
		this.id = pos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image_layout);
		bottomInAnim = AnimationUtils.loadAnimation(context,
				R.anim.mp_bottom_enter);
		bottomOutAnim = AnimationUtils
				.loadAnimation(context, R.anim.mp_bottom_out);
		
		topInAnim = AnimationUtils.loadAnimation(context,
				R.anim.mp_top_enter);
		topOutAnim = AnimationUtils
				.loadAnimation(context, R.anim.mp_top_out);
		progress = findViewById(R.id.show_big_image_progress);
		vp = (MatrixViewPager) findViewById(R.id.alb_viewpager);
		mImageView = (MatrixImageView) findViewById(R.id.show_big_image_image);
		findViewById(R.id.fulldialog_back).setOnClickListener(this);
		mViewHead = findViewById(R.id.abl_image_content_title);
		img_title = (TextView) findViewById(R.id.img_title);
		img_index = (TextView) findViewById(R.id.img_index);
		img_title.setText(item.getDescription());
		// The counter is one-based: pos 0 with 5 pictures shows "1/5".
		img_index.setText((id + 1) + "/" + item.getPicurl().size());
		createTopView();
		// Pages must exist before the adapter is built and before setCurrentItem, otherwise the
		// pager has no page to jump to.
		albadapter = new Albadapter(mListV);
		vp.removeAllViewsInLayout();
		vp.setAdapter(albadapter);
		vp.setCurrentItem(id);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the zero-based new page, so selecting the third of 5 pictures shows
				// "3/5".
				img_index.setText((arg0 + 1) + "/" + item.getPicurl().size());
			}

		});
		vp.setOnClickListener(this);
	}

	private void createTopView() {
		// Clearing first keeps a second call from appending duplicate pages to the list the
		// adapter holds.
		mListV.clear();
		for (int i = 0; i < item.getPicurl().size(); i++) {
			View iv = LayoutInflater.from(getContext()).inflate(
					R.layout.alb_item, null);
			final MatrixImageView imageView = (MatrixImageView) iv.findViewById(R.id.alb_img);
			ImageLoader.getInstance().displayImage(item.getPicurl().get(i),
					imageView, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// progress is one view shared by every page's load, so each start
							// shows it and each finish or failure hides it, whichever page it
							// belongs to.
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							progress.setVisibility(View.GONE);
							imageView
									.setImageResource(R.drawable.vod_first_default);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							progress.setVisibility(View.GONE);
							// A completed load can still give no bitmap, so it falls back to the
							// same default image used on failure.
							if (loadedImage == null) {
								imageView
										.setImageResource(R.drawable.vod_first_default);
							} else {
								imageView.setImageBitmap(loadedImage);

							}

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
			
			// a single tap toggles the title and header bars
			imageView.setOnMovingListener(vp,
					new VodImageContent.SingleTapListener() {
						@Override
						public void singleTap() {
							// Visibility is set before each animation starts, so the out
							// animations play on views already marked gone and the in animations
							// on views already visible.
							if (img_title.getVisibility() == View.VISIBLE) {
								img_title.setVisibility(View.GONE);
								img_title.startAnimation(bottomOutAnim);
								
								mViewHead.setVisibility(View.GONE);
								mViewHead.startAnimation(topOutAnim);
							} else {
								img_title.setVisibility(View.VISIBLE);
								img_title.startAnimation(bottomInAnim);
								
								mViewHead.setVisibility(View.VISIBLE);
								mViewHead.startAnimation(topInAnim);
							}
						}

					});
			iv.setOnClickListener(this);
			mListV.add(iv);
		}
	}

	@Override
	public void onClick(View v) {
		// This local id shadows the start-position field; clicks from the pager or its pages land
		// in default and do nothing.
		int id = v.getId();
		switch (id) {
		case R.id.fulldialog_back:
			this.dismiss();
			break;

		default:
			break;
		}

	}
}

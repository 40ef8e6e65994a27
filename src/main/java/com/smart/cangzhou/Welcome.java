/*
 * Shows a three-page guide in an ImageSwitcher that the user moves through by swiping. Swipes are
 * detected from touch-down and touch-up X positions, and a tap on the last page opens the main
 * screen.
 */
package com.smart.cangzhou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class Welcome extends Activity implements ViewSwitcher.ViewFactory, View.OnTouchListener {
	private int[] imgIds;
	private ImageSwitcher mImageSwitcher;
	/**
	 * Index into imgIds, kept between 0 and imgIds.length - 1 by onTouch.
	 */
	private int currentPosition;
	private float downX;

	private void InitPics() {
		imgIds = new int[] { R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3 };
		mImageSwitcher = (ImageSwitcher) findViewById(R.id.welcome_images);
		mImageSwitcher.setFactory(this);
		mImageSwitcher.setOnTouchListener(this);
		mImageSwitcher.setImageResource(imgIds[currentPosition]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_welcome);
		currentPosition = 0;
		InitPics();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float upX = event.getX();
			if (upX - downX > 10) {
				if (currentPosition > 0) {
					mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							getApplication(), R.anim.push_left_in));
					mImageSwitcher
							.setOutAnimation(AnimationUtils.loadAnimation(
									getApplication(), R.anim.push_right_out));
					currentPosition--;
					mImageSwitcher.setImageResource(imgIds[currentPosition]);
				}
			} else if (downX - upX > 10) {
				if (currentPosition < imgIds.length - 1) {
					mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							getApplication(), R.anim.push_right_in));
					mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
							getApplication(), R.anim.push_left_out));
					currentPosition++;
					mImageSwitcher.setImageResource(imgIds[currentPosition]);
				}
			} else {
				if (currentPosition == imgIds.length - 1) {
					Intent intent = new Intent(this, MainTVActivity.class);
					startActivity(intent);
					finish();
				}
			}
			break;
		}
		default:
			break;
		}
		return true;
	}

	@Override
	public View makeView() {
		ImageView view = new ImageView(this);
		view.setBackgroundColor(0xFF000000);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return view;
	}
}

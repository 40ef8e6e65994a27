package com.smart.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.smart.nettv.vod.content.VodImageContent;

/**
 * Picture that fits the view and can be zoomed (pinch, or a double tap that toggles 2x) and dragged
 * while zoomed; a single tap goes to the listener. While zoomed it keeps the pager from taking the
 * drag, so a swipe pages only when the picture is at its fitted size.
 */
public class MatrixImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private ViewPager mPager;
	private VodImageContent.SingleTapListener mSingleTapListener;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	public MatrixImageView(Context context) {
		super(context);
		init(context);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mSingleTapListener != null) {
					mSingleTapListener.singleTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mScale > 1f) {
					mMatrix.postTranslate(-dx, -dy);
					keepInside();
					setImageMatrix(mMatrix);
				}
				return true;
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
	}

	/** The pager this picture sits in, and who hears a single tap. */
	public void setOnMovingListener(ViewPager pager, VodImageContent.SingleTapListener listener) {
		mPager = pager;
		mSingleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Centres the picture at the largest size that shows all of it. */
	private void fit() {
		Drawable d = getDrawable();
		mScale = 1f;
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		setScaleType(ScaleType.MATRIX);
		float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		mMatrix.reset();
		mMatrix.postScale(s, s);
		mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2, (getHeight() - d.getIntrinsicHeight() * s) / 2);
		setImageMatrix(mMatrix);
	}

	private void zoom(float factor, float x, float y) {
		float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
		factor = target / mScale;
		mScale = target;
		mMatrix.postScale(factor, factor, x, y);
		keepInside();
		setImageMatrix(mMatrix);
	}

	/** Keeps a zoomed picture covering the view, or centred where it is smaller. */
	private void keepInside() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
				: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
		float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
				: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
		mMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (mPager != null) {
			mPager.requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
		}
		return true;
	}
}

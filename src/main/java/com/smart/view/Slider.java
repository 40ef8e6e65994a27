package com.smart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The players' progress and setting slider: the material library's Slider, with a position
 * listener that is handed this class. Its range comes from the layout (sl_minValue, sl_maxValue).
 */
public class Slider extends com.rey.material.widget.Slider {

	public Slider(Context context) {
		super(context);
	}

	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
		super.setOnPositionChangeListener(listener == null ? null
				: new com.rey.material.widget.Slider.OnPositionChangeListener() {
					@Override
					public void onPositionChanged(com.rey.material.widget.Slider view, boolean fromUser,
							float oldPos, float newPos, int oldValue, int newValue) {
						listener.onPositionChanged(Slider.this, fromUser, oldPos, newPos, oldValue, newValue);
					}
				});
	}

	public interface OnPositionChangeListener {
		void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue,
				int newValue);
	}
}

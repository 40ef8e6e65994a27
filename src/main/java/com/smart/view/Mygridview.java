package com.smart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height grid as SmartGridView, under the name the comment screens use.
 */
public class Mygridview extends SmartGridView {

	public Mygridview(Context context) {
		super(context);
	}

	public Mygridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

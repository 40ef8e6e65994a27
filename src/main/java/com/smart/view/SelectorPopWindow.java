/*
 * Shows a bottom popup menu with a refresh button and a cancel button. Cancel dismisses it, while
 * refresh and clicks on the content view go to the caller's listener. The popup fills the screen
 * width, takes focus and uses the bottom animation, and lifting a touch above the top of
 * pop_layout dismisses it.
 */
package com.smart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.smart.cangzhou.R;

public class SelectorPopWindow extends PopupWindow {
	
	private Button refreshBt,cancelBt;
	private View mMenuView;
	@SuppressWarnings("unused")
	private SelectorPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SelectorPopWindow(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout is the popup's whole content and holds both buttons and pop_layout.
		mMenuView = inflater.inflate(R.layout.qr_result_munu, null);
		refreshBt = (Button)mMenuView.findViewById(R.id.qr_reflesh_bt);
		cancelBt = (Button) mMenuView.findViewById(R.id.qr_cacanl_bt);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		mMenuView.setOnClickListener(itemsOnClick);
		refreshBt.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// On release, a y above pop_layout's top dismisses the popup: with that top at 400 px, a
		// release at y = 120 closes it. Returning true consumes every touch on the content view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}

/*
 * A toast replacement that shows a white TextView on a dark background in its own TYPE_TOAST
 * window, anchored bottom-centre, which takes neither touch nor focus. makeText sets the text and
 * a duration in milliseconds, for which LENGTH_SHORT and LENGTH_LONG are 1000 and 2000. show()
 * only queues the toast with ToastManager, which adds and removes the view through the window
 * manager, params and view getters. isShowing tells the manager whether the view is currently on
 * screen.
 */
package com.smart.bus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.bus.R;

public class Toast {

	private Context context;
	private int duration;
	private TextView mMessageTextView;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowParams;
	public Toast(Context context) {
		// Null is rejected at once. Otherwise the application context is preferred and the given
		// context is used only if that is null.
		if (context == null) {
			throw new IllegalArgumentException();
		}
		
		Context c = context.getApplicationContext();
		this.context = c != null ? c : context;
		
        mWindowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        
        init();
	}
	
	private void init() {
        mWindowParams = new WindowManager.LayoutParams();
        
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        
        mWindowParams.alpha = 1.0f;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        
        mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        mWindowParams.packageName = context.getPackageName();
        mWindowParams.windowAnimations = R.style.ToastStyle;
        
        // With BOTTOM gravity, y lifts the toast above the bottom edge by one fifth of the screen
        // width, for example 216 px on a 1080 px wide screen.
        mWindowParams.y = context.getResources().getDisplayMetrics().widthPixels / 5;
        
        // Converts 10 dp to pixels and rounds. A density of 2.75 gives 27.5 + 0.5 = 28 px.
        int padding = (int) (10.0f * context.getResources().getDisplayMetrics().density + 0.5f);
        
        mMessageTextView = new TextView(context);
        mMessageTextView.setPadding(padding, padding, padding, padding);
        mMessageTextView.setGravity(Gravity.CENTER_VERTICAL);
        mMessageTextView.setFocusable(false);
        mMessageTextView.setClickable(false);
        mMessageTextView.setFocusableInTouchMode(false);
        mMessageTextView.setTextColor(Color.WHITE);
        mMessageTextView.setBackgroundResource(R.drawable.toast_black_bg);
    }
	
	/**
	 * Returns at once for chaining. The toast appears only when ToastManager reaches it in its
	 * queue.
	 */
	public Toast show() {
		ToastManager.getInstance().add(this);
		
		return this;
	}
	
	/**
	 * isShown is true only while the view is attached and visible, so a queued toast that is not
	 * yet displayed reports false.
	 */
	public boolean isShowing() {
		return mMessageTextView != null ? mMessageTextView.isShown() : false;
	}
	
	/**
	 * The duration is a length in milliseconds, not an Android LENGTH flag. ToastManager keeps the
	 * toast up for this value plus 500 ms.
	 */
	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setText(CharSequence text){
		mMessageTextView.setText(text);
	}
	
	public void setText(int strId) {
		mMessageTextView.setText(strId);
	}
	
	public static final int LENGTH_LONG = 2000;
	
	public WindowManager getWindowManager() {
        return mWindowManager;
    }
	
	public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }
	
	
	public static final int LENGTH_SHORT = 1000;
	public View getView() {
	        return mMessageTextView;
	}
	
	public static Toast makeText(Context context, String content, int duration){
		Toast helper = new Toast(context);
		helper.setDuration(duration);
		helper.setText(content);
		return helper;
	}
	
	public static Toast makeText(Context context, int strId, int duration){
		Toast helper = new Toast(context);
		helper.setDuration(duration);
		helper.setText(strId);
		return helper;
	}
}

/*
 * Provides static helpers for view animations: a staggered fade-and-flip entrance for list items,
 * built with the NineOldAndroids animator classes, and repeating rotations and flashing, built
 * with the platform view animations. The list helper computes each item's start delay from the
 * list's visible range, so items that enter together appear one after another. The rotate and
 * flash helpers map a speed constant to a duration or start offset, then start the animation 100
 * ms after the call via postDelayed.
 */
package com.smart.tools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AnimationBuilde {

	
	/**
	 * Speed codes for startFlashing and startRotate; any other value keeps the default timing.
	 */
	public static final int ANIMATION_SPEED_SLOW = 0;
	
	public static final int ANIMATION_SPEED_FAST = 2;
	/**
	 * 动画时间
	 */
	public static final int ANIMATION_DURATION = 200;

	/**
	 * Used both as the per-item stagger step and as the duration of each item's entrance
	 * animation.
	 */
	protected static final long DEFAULTANIMATIONDELAYMILLIS = 150;
	/**
	 * 列表项逐一显示时的动画
	 */
	public static AnimatorSet buildShowAnimatorList(ViewGroup parent, ListView list, View view, long mAnimationStartMillis, int mLastAnimatedPosition,
			int mFirstAnimatedPosition) {

		// -1 means no batch start time yet, so the current time is used as the base.
		long animationDelay = mAnimationStartMillis == -1 ? System.currentTimeMillis() : mAnimationStartMillis;

		// The view is hidden right away so it stays invisible during the start delay.
		ViewHelper.setAlpha(view, 0);
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotationX", -90, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(alphaAnimator, rotationAnimator);
		// Synchronize start time
		animatorSet.setStartDelay(calculateAnimationDelay(list, mLastAnimatedPosition, mFirstAnimatedPosition, animationDelay));
		animatorSet.setDuration(DEFAULTANIMATIONDELAYMILLIS);
		animatorSet.start();
		return animatorSet;
	}

	/**
	 * 动画迟延计算
	 */
	private static long calculateAnimationDelay(ListView list, int last, int first, long starmill) {
		long animationDelay;
		int lastVisiblePosition = list.getLastVisiblePosition();
		int firstVisiblePosition = list.getFirstVisiblePosition();
		// Both counts are differences of positions, one less than the item counts: visible
		// positions 0 to 9 give 9, and animating positions 0 to 12 gives 12, so 9 + 1 < 12 takes
		// the fixed-delay branch.
		int numberOfItemsOnScreen = lastVisiblePosition - firstVisiblePosition;
		int numberOfAnimatedItems = last - first;
		// If the amount of items can't fit the screen
		if (numberOfItemsOnScreen + 1 < numberOfAnimatedItems) {
			// Always delay the same
			animationDelay = DEFAULTANIMATIONDELAYMILLIS;
		} else {
			// Delay just until the animation ends
			long delaySinceStart = (last - first + 1) * DEFAULTANIMATIONDELAYMILLIS;
			// With the batch starting now, first 0 and last 3, this gives 150 + 4 × 150 = 750 ms.
			// Any time already passed since starmill is subtracted, and the result is clamped at
			// zero below.
			animationDelay = DEFAULTANIMATIONDELAYMILLIS + starmill + delaySinceStart - System.currentTimeMillis();
		}
		return Math.max(0, animationDelay);
	}

	public static void playRotateAnimation(View v, long animationDuration, int repeatCount, int repeatMode) {
		AnimationSet baseAnimationSet = new AnimationSet(true);
		// Pivots at half the view's width and height, so the view spins about its centre.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(animationDuration);
		rotateAnimation.setRepeatCount(repeatCount);
		rotateAnimation.setRepeatMode(repeatMode);
		rotateAnimation.setInterpolator(v.getContext(), android.R.anim.decelerate_interpolator);
		baseAnimationSet.addAnimation(rotateAnimation);
		v.startAnimation(baseAnimationSet);
	}

	public static void startFlashing(final View view,boolean forever,int speed){
        final Animation animation=new AlphaAnimation(0.0f,1.0f);
        animation.setDuration(50);
        animation.setRepeatMode(Animation.REVERSE);
        // Plays the fade once unless forever is set, in which case it repeats without end, fading
        // back out on each reverse pass.
        animation.setRepeatCount(0);
        if(forever){
        	   animation.setRepeatCount(Animation.INFINITE);
        }
        // Defaults to a 1000 ms offset; FAST gives 200 ms and SLOW 500 ms.
        animation.setStartOffset(1000);
        if(speed==ANIMATION_SPEED_FAST){
        	 animation.setStartOffset(200);
        }
        if(speed==ANIMATION_SPEED_SLOW){
        	animation.setStartOffset(500);
        }
 
        view.postDelayed(new Runnable(){
            public void run() {
                view.startAnimation(animation);
            }
       },100);   
    }
	
	public static void startRotate(final View view,boolean clockwise,int speed){
		   Animation am;
		   if(clockwise){
			   am = new RotateAnimation(0.0f, 360.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		   }else{
			   am = new RotateAnimation(360.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		   }
		   // -1 is Animation.INFINITE, so the rotation never stops on its own. Durations are 2000
		   // ms by default, 500 ms for FAST and 1000 ms for SLOW.
		   am.setRepeatCount(-1);
		   am.setInterpolator(new LinearInterpolator());
		   am.setStartOffset(0);
		   am.setRepeatMode(Animation.RESTART);
		   am.setDuration(2000);
		   
		   if(speed==ANIMATION_SPEED_FAST){
			   am.setDuration(500);
		   }
		   if(speed==ANIMATION_SPEED_SLOW){
			   am.setDuration(1000);
		   }
		   final Animation animation=am;
		   view.postDelayed(new Runnable(){
	            public void run() {
	                view.startAnimation(animation);
	            }
	       },100); 
	 }
}

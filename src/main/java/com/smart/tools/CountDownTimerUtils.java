/*
 * Drives the text of a resend-code button as a countdown. While the timer runs, the view is
 * unclickable and shows the remaining seconds with their start in red. When the timer ends, the
 * prompt text, clickability and normal background come back.
 */
package com.smart.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.smart.cangzhou.R;

public class CountDownTimerUtils extends CountDownTimer
{
	   private TextView mTextView;
	   public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	        mTextView = textView;
	    }
	    @Override
	    public void onTick(long millisUntilFinished) {
	    	mTextView.setClickable(false);
	    	// Integer division drops the fraction, so 59999 ms remaining shows 59.
	    	mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
	    	mTextView.setBackgroundResource(R.drawable.registe_btn_nor);
	    	SpannableString spannableString = new SpannableString(mTextView.getText().toString());
	        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
	        // Colours the first two characters: both digits while 10 to 99 seconds remain, but the
	        // digit plus the following character below 10.
	        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	        mTextView.setText(spannableString);
	    }
	    @Override
	    public void onFinish() {
	        mTextView.setText("重新获取验证码");
	        mTextView.setClickable(true);
	        mTextView.setBackgroundResource(R.drawable.registe_btn_bg);
	    }
}

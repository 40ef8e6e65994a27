package com.smartlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn as an outline with a cap, filled as far as its charge: green while charging,
 * white above 20 percent, red at 20 percent or less.
 */
public class SmartBatteryView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPower = 100;
	private boolean mCharging;

	public SmartBatteryView(Context context) {
		super(context);
	}

	public SmartBatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The charge, 0 to 100.
	 */
	public void setPower(int power) {
		mPower = Math.max(0, Math.min(100, power));
		invalidate();
	}

	public void setCharging(boolean charging) {
		mCharging = charging;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float stroke = Math.max(1f, h / 10f);
		float cap = w / 10f;
		float body = w - cap;
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(body, h / 4, w, h * 3 / 4, mPaint);
		mPaint.setColor(mCharging ? 0xFF4CAF50 : mPower <= 20 ? 0xFFF44336 : 0xFFFFFFFF);
		float inner = body - 4 * stroke;
		canvas.drawRect(2 * stroke, 2 * stroke, 2 * stroke + inner * mPower / 100f, h - 2 * stroke, mPaint);
	}
}

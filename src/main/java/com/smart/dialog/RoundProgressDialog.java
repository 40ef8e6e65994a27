/*
 * Draws a custom View, not a dialog: a bitmap in the centre, inside a ring whose lit arc shows
 * currentProgress out of progress. The colours, the ring width and the bitmap come from the
 * RoundProgressBar styleable by index in the constructor, and initPaint then copies them into
 * Paint objects once. The size of every shape in onDraw comes from the bitmap. setCurrentProgress
 * requests a redraw, but setProgress and setmBitmap do not.
 */
package com.smart.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.smart.cangzhou.R;

/**
 * 自定义圆形加载中进度控件
 */
public class RoundProgressDialog extends View
{
    private Context context;
    private Paint outPaint;
    private Paint inPaint;
    private Paint textPaint;
    private Paint bitmapPaint;
    private Paint inPaintLight;

    /**
     * The maximum, and the divisor of the arc sweep; with the default of 100, a currentProgress of
     * 25 lights a quarter of the ring.
     */
    private int progress = 100;

    /**
     * 当前进度
     */
    private int currentProgress;

    /**
     * 进入进度圆环条颜色
     */
    private int roundProgressColor;
    /**
     * 圆环颜色
     */
    private int roundColor;
    /**
     * 圆环进度的宽度
     */
    private float roundProgressWidth;
    /**
     * 外圆环的颜色
     */
    private int outRoundColor;
    /**
     * 中心bitmap
     */
    private Bitmap mBitmap;

    public RoundProgressDialog(Context context)
    {
	this(context, null);
    }

    public RoundProgressDialog(Context context, AttributeSet attrs)
    {
	this(context, attrs, 0);
    }

    public RoundProgressDialog(Context context, AttributeSet attrs, int defStyle)
    {
	super(context, attrs, defStyle);
	// 获取自定义属性和默认值
	TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
	// Reads the ring colour from index 0, the progress colour from 1, the width from 2 and the
	// outer colour from 3, with defaults of gray, white, black and 5 px.
	roundColor = tArray.getColor(0, Color.GRAY);
	roundProgressColor = tArray.getColor(1, Color.WHITE);
	outRoundColor = tArray.getColor(3, Color.BLACK);
	roundProgressWidth = tArray.getDimension(2, 5);
	// Index 5 must be a bitmap drawable. There is no fallback image, and onDraw sizes everything
	// from it; without it nothing is drawn until setmBitmap is called.
	BitmapDrawable drawable = (BitmapDrawable) tArray.getDrawable(5);
	mBitmap = drawable == null ? null : drawable.getBitmap();
	// Must come after the last read from tArray.
	tArray.recycle();
	// Must run after the attributes are read, because the paints copy those fields.
	initPaint();
    }

    private void initPaint()
    {
	// The outer paint keeps the default fill style and draws a solid disc; the two inner paints
	// draw strokes of roundProgressWidth.
	outPaint = new Paint();
	outPaint.setAntiAlias(true);
	outPaint.setColor(outRoundColor);

	inPaint = new Paint();
	inPaint.setAntiAlias(true);
	inPaint.setColor(roundColor);
	inPaint.setStyle(Paint.Style.STROKE);
	inPaint.setStrokeWidth(roundProgressWidth);

	inPaintLight = new Paint();
	inPaintLight.setAntiAlias(true);
	inPaintLight.setColor(roundProgressColor);
	inPaintLight.setStyle(Paint.Style.STROKE);
	inPaintLight.setStrokeWidth(roundProgressWidth);

	bitmapPaint = new Paint();
	bitmapPaint.setAntiAlias(true);

	textPaint = new Paint();
	textPaint.setAntiAlias(true);
	textPaint.setColor(0xffff0000);
	textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	textPaint.setColor(Color.WHITE);
	textPaint.setTextSize(26);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue)
    {
	final float scale = context.getResources().getDisplayMetrics().density;
	// Adding 0.5 before truncating rounds to the nearest pixel; 10 dp at density 1.5 gives 15.5,
	// which becomes 15.
	return (int) (dpValue * scale + 0.5f);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
	super.onDraw(canvas);
	if (mBitmap == null)
	{
	    return;
	}
	int mXCenter = getWidth() / 2;
	int mYCenter = getHeight() / 2;

	// 最外层圆
	int bpHeight = mBitmap.getHeight() / 2;
	int bpWidth = mBitmap.getWidth() / 2;
	// The radius is half the bitmap's diagonal, so the ring passes its corners; a 60x80 bitmap
	// gives halves of 30 and 40 and a radius of 50.
	int minRoundWidth = (int) Math.sqrt(bpHeight * bpHeight + bpWidth * bpWidth);
	// The filled disc reaches two stroke widths beyond the ring; with a radius of 50 and a width
	// of 5 its radius is 60.
	canvas.drawCircle(mXCenter, mYCenter, minRoundWidth + 2 * roundProgressWidth, outPaint);
	// 中间圆
	canvas.drawCircle(mXCenter, mYCenter, minRoundWidth, inPaint);

	RectF oval = new RectF();
	oval.left = (mXCenter - minRoundWidth);
	oval.top =  (mYCenter - minRoundWidth);
	oval.right =  (minRoundWidth + mXCenter);
	oval.bottom =  (minRoundWidth + mYCenter);
	// Starts at the top (-90 degrees) and sweeps clockwise by 360 times current/progress; 25/100
	// gives 90 degrees.
	canvas.drawArc(oval, -90, 360 * ((float) currentProgress / progress), false, inPaintLight);
	// Drawn last, so the bitmap sits on top of the ring, centred on the view.
	canvas.drawBitmap(mBitmap, mXCenter - bpWidth, mYCenter - bpHeight, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Bitmap getmBitmap()
    {
	return mBitmap;
    }

    /**
     * Does not request a redraw; the new bitmap shows on the next onDraw.
     */
    public void setmBitmap(Bitmap mBitmap)
    {
	this.mBitmap = mBitmap;
    }

    public int getRoundProgressColor()
    {
	return roundProgressColor;
    }

    public void setRoundProgressColor(int roundProgressColor)
    {
	this.roundProgressColor = roundProgressColor;
    }

    public int getRoundColor()
    {
	return roundColor;
    }

    public void setRoundColor(int roundColor)
    {
	this.roundColor = roundColor;
    }

    public float getRoundProgressWidth()
    {
	return roundProgressWidth;
    }

    public void setRoundProgressWidth(float roundProgressWidth)
    {
	this.roundProgressWidth = roundProgressWidth;
    }

    public int getOutRoundColor()
    {
	return outRoundColor;
    }

    public void setOutRoundColor(int outRoundColor)
    {
	this.outRoundColor = outRoundColor;
    }

    public int getCurrentProgress()
    {
	return currentProgress;
    }

    public void setCurrentProgress(int currentProgress)
    {
	// invalidate makes the arc redraw with the new value.
	this.currentProgress = currentProgress;
	invalidate();
    }

    public int getProgress()
    {
	return progress;
    }

    /**
     * Does not request a redraw; the new maximum applies on the next onDraw.
     */
    public void setProgress(int progress)
    {
	this.progress = progress;
    }
}

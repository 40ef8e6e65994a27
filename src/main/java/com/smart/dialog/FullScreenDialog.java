/*
 * Shows one image full screen: a Bitmap passed in is shown at once, and otherwise the image is
 * loaded from imgUrl through Universal Image Loader. A progress view is visible while the image
 * loads, and a default drawable replaces a failed or empty load. Tapping the back view closes the
 * dialog.
 */
package com.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.smart.cangzhou.R;
import com.smart.view.MatrixImageView;

public class FullScreenDialog extends Dialog implements View.OnClickListener
{

    private MatrixImageView mImageView;
    /**
     * When this is non-null it is shown directly and imgUrl is never loaded.
     */
    private Bitmap mBitmap;
    private String imgUrl;
    private View progress;

    public FullScreenDialog(Context context, Bitmap paramBitmap, String paramImgUrl)
    {
	super(context, R.style.fullsreen_dialog);
	this.mBitmap = paramBitmap;
	this.imgUrl = paramImgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.show_big_image_layout);
	// The progress view is made visible only by onLoadingStarted, so the bitmap path never shows
	// it.
	progress = findViewById(R.id.show_big_image_progress);
	mImageView = (MatrixImageView) findViewById(R.id.show_big_image_image);
	findViewById(R.id.fulldialog_back).setOnClickListener(this);
	if(mBitmap != null)
	    mImageView.setImageBitmap(mBitmap);
	else
	    loadImage();
    }

    private void loadImage()
    {
	// The listener drives the progress view and puts the default drawable in place of a failed or
	// null result.
	ImageLoader.getInstance().displayImage(imgUrl, mImageView, new ImageLoadingListener() {
	    @Override
	    public void onLoadingStarted(String imageUri, View view)
	    {
		progress.setVisibility(View.VISIBLE);
	    }

	    @Override
	    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	    {
		progress.setVisibility(View.GONE);

		mImageView.setImageResource(R.drawable.vod_first_default);
	    }

	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap paramBitmap)
	    {
		progress.setVisibility(View.GONE);

		// A completed load with no bitmap is treated like a failure.
		if(paramBitmap == null)
		{
		    mImageView.setImageResource(R.drawable.vod_first_default);
		} else
		{
		    mImageView.setImageBitmap(paramBitmap);
		}
	    }

	    // Nothing changes here, so the progress view keeps whatever visibility it had when loading
	    // was cancelled.
	    @Override
	    public void onLoadingCancelled(String imageUri, View view)
	    {
	    }
	});
    }

    /**
     * The back view is the only view registered here, so this always closes the dialog.
     */
    @Override
    public void onClick(View view)
    {
	dismiss();
    }
}

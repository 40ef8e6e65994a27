/*
 * Shows recommended News as video rows with title, post time formatted from seconds, a video label
 * below the first title line, and the first image loaded with the video overlay turned on. The
 * label offset is measured once from the title font on the first convert call and reused for every
 * later row.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class VodRecommendProgramListAdapter extends SmartBaseAdapter<News> {

    private DisplayImageOptions type_normal_options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    private RelativeLayout.LayoutParams mTypeParams;
    
    /**
     * This is -1 until measured. After that every row uses the same offset, so a later change to
     * the title text size does not update it.
     */
    private int marginHeight = -1;

    public VodRecommendProgramListAdapter(Context context, List<News> mDatas, int itemLayoutId) {
        
        super(context, mDatas, itemLayoutId);
        
    }
	
	@Override
	public void convert(SmartViewHolder helper, final News item) {
      	
	    // Measures a sample string's bounds with the title paint and adds the scaled value of 14,
	    // so the label sits one line of text plus a gap below the top.
	    if (marginHeight == -1) {
            Rect bounds = new Rect();  
            String text = "测试";  
            TextPaint paint = ((TextView) helper.getView(R.id.vod_title)).getPaint();
            // 确定文字高度 
            paint.getTextBounds(text, 0, text.length(), bounds);
            marginHeight = bounds.height() + DeviceUtils.scaleValue(mContext, 14.0F);
        }
        
	    helper.setText(R.id.vod_title, item.getTitle());
	    
	    // Post time is in seconds and is multiplied to milliseconds for DateUtil.
	    helper.setText(R.id.vod_posttime, DateUtil.getDateThree(item.getPosttime() * 1000L));
	    
	    View typeView = helper.getView(R.id.vod_type);
	    // Visibility and margin are set on every bind because the row may be recycled.
	    typeView.setVisibility(View.VISIBLE);
        mTypeParams = (RelativeLayout.LayoutParams) typeView.getLayoutParams();
        mTypeParams.setMargins(0, marginHeight, 0, 0);
        typeView.setLayoutParams(mTypeParams);
        
        // Only the first image URL is used, so each item needs at least one entry. The true flag
        // shows the video overlay view.
        ImageUtil.loadImage(item.getImageurls().get(0), (ImageView)helper.getView(R.id.common_load_image), type_normal_options, helper.getView(R.id.common_load_progressbar), R.drawable.vod_default,true,helper.getView(R.id.common_load_image_video_bg));

        
	}

}

/*
 * Binds SubjectContent items into list rows: each row gets the title, a formatted post time, a
 * video marker and a rounded poster image. The marker appears only when the item has a non-empty
 * vod id. Its top margin comes from the title text height, which is measured on the first row and
 * cached in marginHeight for every later row. The poster container's height is set to 9/16 of its
 * width before ImageUtil loads the picture with disk-only caching.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.smart.cangzhou.R;
import com.smart.entity.SubjectContent;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smart.tools.StringUtils;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * 专题列表的适配器
 * 
 */
public class VodSubjectContentListAdapter extends
        SmartBaseAdapter<SubjectContent> {

    /**
     * Scratch holder for the image container's layout params; it is overwritten on every convert
     * call and carries nothing between rows.
     */
    private ViewGroup.LayoutParams mParams;
    private DisplayImageOptions options;
    private boolean isHaveVideo;
    private RelativeLayout.LayoutParams mTypeParams;
    /**
     * -1 means not yet measured; the first convert call replaces it and the value then stays fixed
     * for the adapter's lifetime.
     */
    private int marginHeight = -1;
    public VodSubjectContentListAdapter(Context context,
            List<SubjectContent> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        // Images are cached on disk but not in memory, and drawn with corners rounded by
        // RoundedBitmapDisplayer(6).
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(6)).build();
    }

    public void convert(SmartViewHolder helper, SubjectContent item) {
        // Measurement uses the paint of whichever row is bound first, so every row shares that
        // row's font size.
        if(marginHeight == -1){
            // measure the title text height once to offset the video type marker
            Rect bounds = new Rect();  
            // A fixed sample string is measured instead of the row's title, so the margin depends
            // on the font and not on the title's content.
            String text = "测试";
            TextView title = (TextView) helper.getView(R.id.vod_title);
            TextPaint paint = title.getPaint();    
            paint.getTextBounds(text, 0, text.length(), bounds);  
            // If the text bounds are 30 px high and DeviceUtils.scaleValue returns 21 for 14, the
            // margin is 51 px.
            marginHeight = bounds.height() + DeviceUtils.scaleValue(mContext, 14);
          
        }
        // Recomputed on every row; the field only carries the flag within this call.
        isHaveVideo = !StringUtils.isEmpty(item.getVodid());
        helper.setText(R.id.vod_title, item.getmTitle());
        // A post time of -1 marks an unknown time; any other value is multiplied by 1000 before
        // DateUtil formats it.
        helper.setText(
                R.id.vod_posttime,
                item.getmPostTime() == -1 ? "时间未知"
                        : DateUtil.getDateThree(item.getmPostTime() * 1000));
        // The margin is reapplied and the marker is set to GONE on the other branch, so a reused
        // row never keeps the marker state of an earlier item.
        if (isHaveVideo) {
            helper.getView(R.id.vod_type).setVisibility(View.VISIBLE);
            mTypeParams = (RelativeLayout.LayoutParams) helper
                    .getView(R.id.vod_type).getLayoutParams();
            mTypeParams.setMargins(0, marginHeight, 0, 0);
            helper.getView(R.id.vod_type).setLayoutParams(mTypeParams);
        } else {
            helper.getView(R.id.vod_type).setVisibility(View.GONE);
        }
        mParams = helper.getView(R.id.vod_image_view).getLayoutParams();
        // Integer division keeps a 16:9 frame, for example width 320 gives height 180 and width
        // 100 gives 56; the new height takes effect because the params object is modified in
        // place.
        mParams.height = mParams.width * 9 / 16;
        // ImageUtil receives the progress bar view and vod_default as the fallback drawable for a
        // missing or failed image.
        ImageUtil.loadImage(item.getmPicUrl(),
                (ImageView) helper.getView(R.id.common_load_image), options,
                helper.getView(R.id.common_load_progressbar),
                R.drawable.vod_default);
    }

    

}

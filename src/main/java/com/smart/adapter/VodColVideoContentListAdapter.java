/*
 * Lays out News items as video thumbnails sized to a third of the screen. The constructor computes
 * the column width once, and convert resizes each thumbnail from it before loading the first image
 * URL with the video overlay and setting the title and post time.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/*
 * 栏目下电视图片新闻
 */
public class VodColVideoContentListAdapter extends SmartBaseAdapter<News> {

    private DisplayImageOptions type_normal_options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    private ViewGroup.LayoutParams mParams;

    /**
     * Column width in pixels, (screen width - 20) / 3; a 1080 px screen gives 353.
     */
    private int mWidth;

    /**
     * The width is measured once here, so rows keep that size even if the screen width later
     * changes.
     */
    public VodColVideoContentListAdapter(Context context, List<News> mDatas, int itemLayoutId) {
        
        super(context, mDatas, itemLayoutId);
        
        //屏幕宽度减去边距后的三分之一
        mWidth = (DeviceUtils.getScreenWidth(context) - 20) / 3;
        
    }
	
	@Override
	public void convert(SmartViewHolder helper, final News item) {
		
		mParams = helper.getView(R.id.video_image).getLayoutParams();
		// The thumbnail is 20 px narrower than the column and its height is three quarters of that
		// width; a column of 353 gives 333 by 249.
		mParams.width = mWidth - 20;
		mParams.height = (mWidth - 20) * 3 / 4;
		
		// Only the first image URL is used, so each item needs at least one. The true flag turns
		// on the video overlay view.
		ImageUtil.loadImage(item.getImageurls().get(0), (ImageView)helper.getView(R.id.common_load_image), type_normal_options, helper.getView(R.id.common_load_progressbar), R.drawable.vod_default,true,helper.getView(R.id.common_load_image_video_bg));
		helper.setText(R.id.video_list_title, item.getTitle());
		// Post time is in seconds and is multiplied to milliseconds for DateUtil.
		helper.setText(R.id.video_list_posttime, DateUtil.getDateThree(item.getPosttime() * 1000L));
	}

}

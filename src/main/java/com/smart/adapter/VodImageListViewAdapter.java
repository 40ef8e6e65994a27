/*
 * Binds ImageNews items to rows showing a description and a wide picture whose height is 9/16 of
 * the screen width less margins. The picture is loaded through ImageUtil with disk-only caching
 * and a default drawable.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.ImageNews;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/*
 * 图片新闻列表
 */
public class VodImageListViewAdapter extends SmartBaseAdapter<ImageNews> {

    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

	public VodImageListViewAdapter(Context context, List<ImageNews> mDatas, int itemLayoutId) {
	    
		super(context, mDatas,itemLayoutId);
		
	}
	
	@Override
	public void convert(SmartViewHolder helper, final ImageNews item) {
	      
	    // A null item leaves the inflated or recycled row unchanged.
	    if (item != null) {
            
            helper.setText(R.id.vod_image_list_item_title_new, item.getDescription());
    
            ViewGroup.LayoutParams mParams = helper.getView(R.id.image_load_view).getLayoutParams();
    
            // Height is 9/16 of the screen width minus 30 px; a 1080 px screen gives 1050 * 9 / 16
            // = 590.
            mParams.height = (DeviceUtils.getScreenWidth(mContext) - 30) * 9 / 16;
            
            ImageUtil.loadImage(item.getPicurl(), (ImageView)helper.getView(R.id.common_load_image), options, helper.getView(R.id.common_load_progressbar), R.drawable.vod_first_default);
        }
	    
	}

}

/*
 * Shows each Col as a row with its name and a picture loaded through ImageUtil. ImageUtil also
 * drives the row's progress view and uses a default drawable.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.Col;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/*
 * 节目（栏目）列表
 */
public class VodColListAdapter extends SmartBaseAdapter<Col> {

    /**
     * One options object is shared by all rows, with images cached on disk but not in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    public VodColListAdapter(Context context, List<Col> mDatas,int itemLayoutId) {
        
        super(context, mDatas,itemLayoutId);
        
    }
	
	@Override
	public void convert(SmartViewHolder helper, final Col item) {
		helper.setText(R.id.col_name, item.getName());
		// The row's own progress view and a default drawable are passed along with the image view.
		ImageUtil.loadImage(item.getPicUrl(), (ImageView)helper.getView(R.id.common_load_image), options, helper.getView(R.id.common_load_progressbar), R.drawable.vod_default);
	}

}

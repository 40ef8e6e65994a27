/*
 * Binds each ShangQuan to a row showing its title and one picture. The picture is loaded through
 * ImageUtil with the row's progress view and a default drawable.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.ShangQuan;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/*
 * 商圈列表
 */
public class VodShangQuanListAdapter extends SmartBaseAdapter<ShangQuan> {

    /**
     * One options object is shared by all rows, with images cached on disk but not in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    public VodShangQuanListAdapter(Context context, List<ShangQuan> mDatas,int itemLayoutId) {
        super(context, mDatas,itemLayoutId);
    }

    
    @Override
	public void convert(SmartViewHolder helper, final ShangQuan item) {
		helper.setText(R.id.vod_shangquan_title, item.getTitle());
		// getPicList(0) supplies the picture for index 0, and the row shows only that one.
		ImageUtil.loadImage(item.getPicList(0), (ImageView)helper.getView(R.id.common_load_image), options, helper.getView(R.id.common_load_progressbar), R.drawable.vod_default);
	}
}

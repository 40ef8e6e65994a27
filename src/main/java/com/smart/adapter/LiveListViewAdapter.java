/*
 * Binds live channel rows: the title and a thumbnail loaded by ImageUtil.loadImage. A progress
 * view shows while loading, and vod_default is the fallback. Thumbnails are drawn with 6px rounded
 * corners and cached on disk only.
 */
package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.smart.cangzhou.R;
import com.smart.entity.Live;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class LiveListViewAdapter extends SmartBaseAdapter<Live> {
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(6)).build();

	public LiveListViewAdapter(Context context, List<Live> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, Live item) {
		helper.setText(R.id.channel_title, item.getTitle());
		ImageUtil.loadImage(
				item.getPicurl(),
				(ImageView) helper.getView(R.id.common_load_image),
				options,
				helper.getView(R.id.common_load_progressbar),
				R.drawable.vod_default);
	}

}

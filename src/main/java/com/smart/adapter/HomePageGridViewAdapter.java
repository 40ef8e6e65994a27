package com.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.cangzhou.R;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * The grid of pictures picked for a report: each item is a local file path.
 */
public class HomePageGridViewAdapter extends SmartBaseAdapter<String> {
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.vod_image_default).cacheInMemory(false)
			.cacheOnDisk(false).build();

	public HomePageGridViewAdapter(Context context, List<String> mDatas) {
		super(context, mDatas, R.layout.item_published_grida);
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		ImageLoader.getInstance().displayImage("file://" + item,
				(ImageView) helper.getView(R.id.item_grida_image), options);
	}
}

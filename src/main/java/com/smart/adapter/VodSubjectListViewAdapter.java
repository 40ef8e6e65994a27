/*
 * Binds Subject items into list rows by setting each row's title and loading its rounded poster
 * through ImageUtil. The poster frame is kept at a 16:9 ratio of its width, and images are cached
 * on disk only.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.smart.cangzhou.R;
import com.smart.entity.Subject;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class VodSubjectListViewAdapter extends SmartBaseAdapter<Subject> {

    private ViewGroup.LayoutParams mParams;
    /**
     * Built once in the constructor and shared by every row: no memory cache, disk cache on, and
     * corners rounded by RoundedBitmapDisplayer(6).
     */
    private DisplayImageOptions options;

    public VodSubjectListViewAdapter(Context context, List<Subject> mDatas,
            int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(6)).build();
    }

    /**
     * The image container's layout params are changed in place before the load starts, so the
     * frame already has its final height when the picture arrives.
     */
    public void convert(SmartViewHolder helper, Subject item) {
        helper.setText(R.id.subject_item_title, item.getTitle());
        mParams = helper.getView(R.id.subject_image_view).getLayoutParams();
        // The height comes from integer division of the width, so a width of 640 gives 360 and a
        // width of 10 gives 5.
        mParams.height = mParams.width * 9 / 16;
        ImageUtil.loadImage(item.getPicurl(),
                (ImageView) helper.getView(R.id.common_load_image), options,
                helper.getView(R.id.common_load_progressbar),
                R.drawable.vod_default);
    }

}

/*
 * Lists home page sections. Each HomePageItem becomes one row with a large first entry and one
 * inflated small view for each further entry. A section whose lmId is -1 shows only a "more" bar.
 * Clicks go to onClick, which reads the section position from the view's tag and the entry index
 * from its id, then calls OnClickCallBack. The index is 0 for the first entry, i for small view i,
 * and -1 for the more bar. The per-position view types keep this inflate-time structure tied to
 * its own section.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.cangzhou.R;
import com.smart.entity.HomePageItem;
import com.smart.entity.HomePageSmallItem;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smart.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageListViewAdapter extends BaseAdapter implements View.OnClickListener {
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	private RelativeLayout.LayoutParams mTypeParams;
	private OnClickCallBack mListener;
	/**
	 * -1 means the text offset is not measured yet. The first getView measures it once, and every
	 * row then reuses it.
	 */
	private int marginHeight = -1;

	private LayoutInflater mInflater;
	private Context mContext;
	private List<HomePageItem> mListData;

	public HomePageListViewAdapter(Context context, List<HomePageItem> mDatas, OnClickCallBack onClickListener) {
		this.mContext = context;
		this.mListener = onClickListener;
		this.mListData = mDatas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Each position is its own view type, so a row view is only reused at the same position.
		// This keeps the child count and listeners built on first inflate valid. Android needs
		// types below this count, so rows past the first 20 are never reused.
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		return position < getViewTypeCount() ? position : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null, so callers must read sections from the backing list themselves.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		// Entries of this section; index 0 is the large item and the rest fill the small views.
		final List<HomePageSmallItem> mList = mListData.get(position).getList();
		ViewHolder holder = null;
		// Listeners, ids and small views are built only here, when the row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vod_homepage_list_item, null);
			holder.firstItem = convertView.findViewById(R.id.homepage_first_item);
			holder.more = convertView.findViewById(R.id.homepage_more);
			holder.main = convertView.findViewById(R.id.homepage_main);
			holder.secondItem = (LinearLayout) convertView.findViewById(R.id.homepage_second_item);
			holder.mListView = new ArrayList<View>();
			// The more bar passes index -1 to the callback.
			if (mListData.get(position).getLmId() == -1) {
				holder.main.setVisibility(View.GONE);
				holder.more.setVisibility(View.VISIBLE);
				holder.more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mListener != null) {
							mListener.OnClick(mListData.get(position), -1);
						}
					}
				});
			} else {

				if (mList.size() >= 1) {
					ViewGroup.LayoutParams mParams = holder.firstItem.getLayoutParams();
					// 16:9 height from the screen width less 20px. Example: 1080px gives 1060*9/16
					// = 596.
					mParams.height = (DeviceUtils.getScreenWidth(mContext) - 20) * 9 / 16;
					holder.firstItem.setTag(position);
					// Setting the id to 0 makes it carry the entry index for onClick. After this,
					// findViewById with the layout id no longer finds this view.
					holder.firstItem.setId(0);
					holder.firstItem.setOnClickListener(this);
				}
				if (mList.size() > 1) {
					// Small view i gets id i, which matches its index in mList. The view is also
					// added to the holder's list.
					for (int i = 1; i < mList.size(); i++) {
						View view = mInflater.inflate(R.layout.homepage_small_item, null);
						view.setOnClickListener(this);
						view.setTag(position);
						view.setId(i);
						holder.secondItem.addView(view);
						holder.mListView.add(view);
					}
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The measurement uses the first item's title paint, and the result is shared across all
		// rows.
		if (marginHeight == -1) {
			// measure one line of title text to offset the video marker below it
			Rect bounds = new Rect();
			String text = "测试";
			TextView tv = ((TextView) holder.firstItem.findViewById(R.id.homepage_first_ifo));
			TextPaint textPaint = tv.getPaint();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			marginHeight = bounds.height() + DeviceUtils.scaleValue(mContext, 14.0F);
		}
		if (mListData.get(position).getLmId() != -1) {
			if (holder.firstItem != null && !mList.isEmpty()) {
				((TextView) holder.firstItem.findViewById(R.id.homepage_first_ifo)).setText(mList.get(0).getTitle());
				ImageUtil.loadImage(mList.get(0).getPicUrl(),
						(ImageView) holder.firstItem.findViewById(R.id.common_load_image), options,
						holder.firstItem.findViewById(R.id.common_load_progressbar), R.drawable.vod_first_default,
						!StringUtils.isEmpty(mList.get(0).getVodid()),
						holder.firstItem.findViewById(R.id.common_load_image_video_bg));
			}
			if (holder.mListView.size() > 0) {
				for (int i = 0; i < holder.mListView.size(); i++) {
					// Small view i shows entry i+1. Views with no matching entry are hidden
					// instead of removed.
					if (i + 1 >= mList.size()) {
						holder.mListView.get(i).setVisibility(View.GONE);
						continue;
					}
					holder.mListView.get(i).setVisibility(View.VISIBLE);
					boolean isHaveVideo = false;
					if (!StringUtils.isEmpty(mList.get(i + 1).getVodid())) {
						isHaveVideo = true;
					}
					View v = holder.mListView.get(i);
					// The video marker is pushed down by one measured text line, so it sits below
					// the title.
					if (isHaveVideo) {
						v.findViewById(R.id.homepage_second_type).setVisibility(View.VISIBLE);
						mTypeParams = (RelativeLayout.LayoutParams) v.findViewById(R.id.homepage_second_type).getLayoutParams();
						mTypeParams.setMargins(0, marginHeight, 0, 0);
						v.findViewById(R.id.homepage_second_type).setLayoutParams(mTypeParams);
						
					} else {
						v.findViewById(R.id.homepage_second_type).setVisibility(View.GONE);
					}
					ViewGroup.LayoutParams mParams = v.findViewById(R.id.homepage_second_image)
							.getLayoutParams();
					// Height follows the image's layout width at 16:9. Example: a width of 320
					// gives a height of 180.
					mParams.height = mParams.width * 9 / 16;
					((TextView) v.findViewById(R.id.homepage_second_ifo)).setText(mList.get(i + 1).getTitle());
					ImageUtil.loadImage(mList.get(i + 1).getPicUrl(),
							(ImageView) v.findViewById(R.id.common_load_image), options,
							v.findViewById(R.id.common_load_progressbar), R.drawable.vod_image_default,
							!StringUtils.isEmpty(mList.get(i + 1).getVodid()),
							v.findViewById(R.id.common_load_image_video_bg));
				}
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the section position and the id holds the entry index, both set when the
		// row was inflated.
		mListener.OnClick(mListData.get((Integer) v.getTag()), v.getId());
	}

	/**
	 * mListView keeps the small views in order, and view i shows section entry i+1.
	 */
	public class ViewHolder {
		View firstItem;
		LinearLayout secondItem;
		View main;
		View more;
		List<View> mListView;
	}

	/**
	 * position is the entry index within the section, or -1 for the more bar.
	 */
	public interface OnClickCallBack {
		public void OnClick(HomePageItem item, int position);
	}
}

/*
 * Renders a News list with two row layouts: position 0 uses a large headline layout, and every
 * later position uses a compact row with title, post time, video label and thumbnail. getExView,
 * called through AdapterBase, inflates a layout and builds a holder for its type when convertView
 * is null, and otherwise reuses the holder stored as the view's tag. It then fills the fields for
 * that type. The getItemViewType and getViewTypeCount overrides make the list recycle a view only
 * for a row of the same layout. Items enter through appendToList in the constructor.
 */
package com.smart.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.smart.adapter.base.AdapterBase;
import com.smart.cangzhou.R;
import com.smart.entity.News;
import com.smart.tools.DateUtil;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smart.tools.StringUtils;

import java.util.List;

public class VodNewsListViewAdapter extends AdapterBase<News> {
    
    /**
     * Headline images get a loading placeholder and a failure drawable. Both option sets cache on
     * disk but not in memory.
     */
    private DisplayImageOptions type_first_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading_normal).showImageOnFail(R.drawable.vod_first_default).cacheInMemory(false).cacheOnDisk(true).build();
    private DisplayImageOptions type_normal_options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    private LayoutInflater inflater;
    
    private Activity activity;
    
    /**
     * A scratch reference reused for each compact row's label layout params.
     */
    private RelativeLayout.LayoutParams mTypeParams;
    
    /**
     * Vertical offset for the video label. It is -1 until the first compact row is inflated, then
     * computed once from the title font and reused for every row.
     */
    private int mariginHeight = -1;

    /**
     * The activity supplies the inflater and the screen measurements that getExView uses later.
     */
    public VodNewsListViewAdapter(Activity activity, List<News> list) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        appendToList(list);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
       
        ViewHolder viewHolder = null;
        FirstViewHolder cacheView = null;
        // The type decides both which layout is inflated and which holder class is read from the
        // tag, so it must agree with getItemViewType.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_FIRST:
                    
                    // The headline holder keeps the image, progress view, video overlay, title,
                    // image container and vote badge.
                    convertView = inflater.inflate(R.layout.vod_news_list_first_item, null);
                    cacheView = new FirstViewHolder();
                    cacheView.img = (ImageView)convertView.findViewById(R.id.common_load_image);
                    cacheView.progress = convertView.findViewById(R.id.common_load_progressbar);
                    cacheView.title = (TextView) convertView.findViewById(R.id.vod_first_title);
                    cacheView.mView = convertView.findViewById(R.id.common_load_image_video_bg);
                    cacheView.view = convertView.findViewById(R.id.vod_first_image);
                    
                    cacheView.voteView = (TextView)convertView.findViewById(R.id.common_load_vote);
                    
                    convertView.setTag(cacheView);
                    
                    break;
                case TYPE_NORMAL:
                
                    convertView = inflater.inflate(R.layout.vod_news_list_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.img = (ImageView)convertView.findViewById(R.id.common_load_image);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.vod_title);
                    viewHolder.posttime = (TextView) convertView.findViewById(R.id.vod_posttime);
                    viewHolder.progress = convertView.findViewById(R.id.common_load_progressbar);
                    viewHolder.type = (TextView) convertView.findViewById(R.id.vod_type);
                    
                    
                    
                    viewHolder.voteView = (TextView)convertView.findViewById(R.id.common_load_vote);
                    
                    // The label is pushed down by the height of one line of title text plus the
                    // scaled value of 14, so it sits below the first title line.
                    if (mariginHeight == -1) {
                        Rect bounds = new Rect();  
                        String text = "测试";  
                        TextPaint paint = viewHolder.title.getPaint();  
                        // 确定文字高度 
                        paint.getTextBounds(text, 0, text.length(), bounds);
                        // For example, if the text bounds are 40 px high and scaleValue returns
                        // 42, the margin is 82.
                        mariginHeight = bounds.height() + DeviceUtils.scaleValue(activity, 14.0F);
                    }
                    // The margin is set only when the row is inflated, and recycled rows keep it.
                    mTypeParams = (RelativeLayout.LayoutParams) viewHolder.type.getLayoutParams();
                    mTypeParams.setMargins(0, mariginHeight, 0, 0);
                    viewHolder.type.setLayoutParams(mTypeParams);
                    viewHolder.view = convertView.findViewById(R.id.vod_image_view);
                    viewHolder.mView = convertView.findViewById(R.id.common_load_image_video_bg);
                    
                    convertView.setTag(viewHolder);
                   
                default:
                    break;
            }
        } else {
            // 获取控件
            switch (type) {
                case TYPE_FIRST:
                    // Recycled views carry the holder set at inflation, and the list only passes
                    // back a view of the same type.
                    cacheView = (FirstViewHolder) convertView.getTag();
                    break;
                case TYPE_NORMAL:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
            
        }

        // isHaveVideo is true whenever News.getType is non-empty. It turns on the video overlay in
        // ImageUtil and shows the label on compact rows.
        boolean isHaveVideo;

        News news = (News) getItem(position);
        //如果type存在
        if (StringUtils.isEmpty(news.getType())) {
            isHaveVideo = false;
        } else {
            isHaveVideo = true;
        }

        if (news != null) {
            
            // The image count decides between loading the first URL and showing a fixed default
            // drawable.
            int nCount = news.getImageurls().size();
            
            switch (type) {
                case TYPE_FIRST:
                    
                    String strTitle = news.getTitle();
                    
                    cacheView.title.setText(strTitle);
                    
                    ViewGroup.LayoutParams mParams = cacheView.view.getLayoutParams();
                    // The headline image area is 16:9 of the full screen width; a 1080 px wide
                    // screen gives a height of 607.
                    mParams.height = DeviceUtils.getScreenWidth(activity) * 9 / 16;
                    if (nCount > 0) {
                        ImageUtil.loadImage(news.getImageurls().get(0), cacheView.img, type_first_options, cacheView.progress, R.drawable.vod_first_default, isHaveVideo,cacheView.mView);
                    } else {
                        
                        // With no image, the progress view and video overlay are hidden and the
                        // default picture is set directly, so a recycled row does not keep an old
                        // image.
                        cacheView.progress.setVisibility(View.GONE);
                        cacheView.mView.setVisibility(View.GONE);
                        cacheView.img.setVisibility(View.VISIBLE);
                        
                        cacheView.img.setImageResource(R.drawable.vod_default);
                    }

                    // An ifvote of 1 shows a vote badge and 2 shows a sign-up badge. Any other
                    // value hides the badge but keeps its space.
                    if (news.getIfvote() == 1 || news.getIfvote() == 2) {// 1 投票，2 报名
                        cacheView.voteView.setVisibility(View.VISIBLE);
                        if (news.getIfvote() == 1) {
                            cacheView.voteView.setText("投票");
                        }else
                        {
                            cacheView.voteView.setText("报名");
                        }
                    }else
                    {
                        cacheView.voteView.setVisibility(View.INVISIBLE);
                    }
                    
                    break;
                case TYPE_NORMAL:
                    // Compact titles are parsed as HTML, while the headline title is set as plain
                    // text.
                    viewHolder.title.setText(Html.fromHtml(news.getTitle()));
                    // Post time is in seconds and is multiplied to milliseconds for formatting.
                    viewHolder.posttime.setText(DateUtil.getDateThree(news.getPosttime() * 1000L));
                    //如果type存在
                    if (isHaveVideo) {
                        viewHolder.type.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.type.setVisibility(View.GONE);
                    }

                    ViewGroup.LayoutParams params = viewHolder.view.getLayoutParams();
                    // Height is 9/16 of the container's layout width from the row layout; a width
                    // of 320 gives 180.
                    params.height = params.width * 9 / 16;
                    if (nCount > 0) {
                        ImageUtil.loadImage(news.getImageurls().get(0), viewHolder.img, type_normal_options, viewHolder.progress, R.drawable.vod_default, isHaveVideo,viewHolder.mView);
                    } else {
                        
                        viewHolder.progress.setVisibility(View.GONE);
                        viewHolder.mView.setVisibility(View.GONE);
                        viewHolder.img.setVisibility(View.VISIBLE);
                        viewHolder.img.setImageResource(R.drawable.vod_default);
                    }
                    
                    if (news.getIfvote() == 1 || news.getIfvote() == 2) {// 1 投票，2 报名
                        viewHolder.voteView.setVisibility(View.VISIBLE);
                        if (news.getIfvote() == 1) {
                            viewHolder.voteView.setText("投票");
                        }else
                        {
                            viewHolder.voteView.setText("报名");
                        }
                        
                    }else
                    {
                        viewHolder.voteView.setVisibility(View.INVISIBLE);
                    }
                    

                    break;
                default:
                    break;
            }
        }
        
        // The last returned row is remembered so viewInvalidate can redraw it.
        mConvertView = convertView;
        return convertView;
    }
    
    private View mConvertView;
    
    /**
     * Redraws only the most recently returned row view.
     */
    private void viewInvalidate()
    {
        mConvertView.invalidate();
    }

    /**
     * 滑到底部时回调
     */
    @Override
    protected void onReachBottom() {
        
    }

   

    /**
     * Holder for the headline layout at position 0, stored as the view's tag.
     */
    private class FirstViewHolder {

        TextView title;
        View progress;
        ImageView img;
        View mView;
        View view;
        TextView voteView;
    }
    
    /**
     * Holder for compact rows; type is the video label, whose top margin is set at inflation.
     */
    private class ViewHolder {
        TextView title;
        TextView type;
        ImageView img;
        TextView posttime;
        View progress;
        View view;
        View mView;
        TextView voteView;
    }

    /**
     * The type ids are also used by the list as indices, so they must stay within 0 and
     * getViewTypeCount() - 1.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the headline layout, whatever the data is.
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}

/*
 * Shows a grid of service tiles built from string and image array resources, and opens a web page
 * for the tile that is tapped. A tap maps the grid position to a numeric page type. The request is
 * signed with an MD5 of the current time, the app's api token and the action name, and the
 * resulting URL is opened in ShowWapActivity.
 */
package com.smart.nettv.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.smart.adapter.BianMinGridViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cangzhou.ShowWapActivity;
import com.smart.tools.DateUtil;
import com.smart.tools.StringUtils;
import com.smartlib.fragment.SmartFragment;

import java.util.Arrays;

public class BianMinFragment extends SmartFragment {
	private GridView mGridView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(mRootView == null){
			mRootView = inflater.inflate(R.layout.fragment_bianmin, null);
			mGridView = (GridView) mRootView.findViewById(R.id.bianmin_gv);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void startGetData() {
		// Runs in startGetData rather than onCreateView, so it relies on onCreateView having
		// already assigned mGridView.
		mGridView.setAdapter(new BianMinGridViewAdapter(getActivity(),
				Arrays.asList(getResources().getStringArray(R.array.bianmin_text)),
				R.layout.bianmin_gridview_item, R.array.bianmin_img, 50));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 将格子位置映射为网页类型编号
				int type =0;
				// Positions past 8 keep type 0. Example: tapping the fourth tile (position 3)
				// requests type 8.
				switch (position) {
					case 0:
						type = 4;
						break;
					case 1:
						type = 6;
						break;
					case 2:
						type = 5;
						break;
					case 3:
						type = 8;
						break;
					case 4:
						type = 7;
						break;
					case 5:
						type = 9;
						break;
					case 6:
						type = 2;
						break;
					case 7:
						type = 10;
						break;
					case 8:
						type = 11;
						break;
					default:
						break;
				}
				String time = DateUtil.getTempDate();
				// The token is md5(time + apitoken + "getwapurl"), and the same time value goes
				// into the query next to it.
				String apitoken = StringUtils.md5(time + MyApplication.getInstance()
						.getApitoken() + "getwapurl");
				ShowWapActivity.startActivity(getActivity(),"便民", "http://wap.newsportal.example/api/app/getwapurl?url="
						+ type + "&time=" + time + "&apitoken=" + apitoken);
			}
		});
	}

}

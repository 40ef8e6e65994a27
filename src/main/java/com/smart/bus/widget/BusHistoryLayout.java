/*
 * A history panel that switches between a list and a "no history" view. initData must run first,
 * because it sets up the DAO, the data list and the adapter, and appends a null row at the end.
 * Tapping that last row deletes every stored entry. Tapping any other row searches its line code
 * over HTTP and opens the line details screen with the results. The adapter's delete callback
 * removes one entry from the DAO and the list.
 */
package com.smart.bus.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.smart.bus.BusActivity;
import com.smart.bus.R;
import com.smart.bus.adapter.LineHistoryDataAdapter;
import com.smart.bus.adapter.LineHistoryDataAdapter.OnClickDelete;
import com.smart.bus.been.DataBase;
import com.smart.bus.been.LineHistory;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.dao.BusBaseDao;
import com.smart.bus.dao.BusLineHistoryDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.BusURLs;
import com.smartlib.adapter.SmartBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusHistoryLayout<T extends DataBase> extends FrameLayout implements OnItemClickListener, OnClickDelete {

	public enum HISTORY_TYPE{
		HUS_LINE, CHANGE
	}
	private BusBaseDao<T> dao = null;
	private SmartBaseAdapter mAdapter;
	private List<T> mListDatas;
	private ListView mListView;
	private Context mContext;
	private View noHistoryView;
	private HISTORY_TYPE type = HISTORY_TYPE.HUS_LINE;
	public BusHistoryLayout(Context context) {
		this(context, null);
	}
	
	public BusHistoryLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}
	
	public BusHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}
	
	private void init(){
		addView(LayoutInflater.from(mContext).inflate(R.layout.bus_history_layout, null));
		mListView = (ListView) findViewById(R.id.history_listview);
		mListView.setOnItemClickListener(this);
		noHistoryView = findViewById(R.id.no_history);
	}
	/**
	 * Deletes indices 0 to size-2, skipping the trailing null row. With three entries plus the
	 * null row (size 4), i runs 1 to 3 and deletes indices 0, 1 and 2. The list is then emptied,
	 * the null row included.
	 */
	private void clearAllHistory(){
		for (int i = 1; i < mListDatas.size(); i++) {
			dao.delete(mListDatas.get(i - 1));
		}
		mListDatas.clear();
		hideOrShowNoDataView(true);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * true shows the empty view and hides the list. INVISIBLE keeps the hidden view's layout
	 * space.
	 */
	private void hideOrShowNoDataView(boolean bool){
		noHistoryView.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
		mListView.setVisibility(bool ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void initData(HISTORY_TYPE type){
		mListDatas = new ArrayList<T>();
		this.type = type;
		
		if(type == HISTORY_TYPE.HUS_LINE ){
			// The DAO is created once and reused on later initData calls. The unchecked cast
			// expects T to be the line-history type, since startSearchLine casts rows to
			// LineHistory.
			if(dao == null){
				dao = (BusBaseDao<T>) new BusLineHistoryDao(mContext);
			}
			mListDatas = dao.query();
			// Trailing null entry is the "clear all" row
			mListDatas.add(null);
			mAdapter = new LineHistoryDataAdapter<T>(mContext, mListDatas, R.layout.line_history_item_layout, this);
		}
		// A size of 1 means only the null row is left, so there is no saved history.
		if (mListDatas.size() == 1) {
			hideOrShowNoDataView(true);
		} else {
			hideOrShowNoDataView(false);
		}
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last adapter position is the null row, provided the adapter's count matches
		// mListDatas.
		if (position == mAdapter.getCount() - 1) {
			clearAllHistory();
		} else {
			startSearchLine(position);
		}
	}

	private void startSearchLine(int posintion){
		LineHistory lineHistory =  (LineHistory) mListDatas.get(posintion);
		
		// Rows without a line code start no request.
		if (!TextUtils.isEmpty(lineHistory.getLineCode())) {
			BusHttpManager.getInstance().get(BusURLs.makeUrl("http://203.0.113.10:9999/busapi/index.php/line/search/id/?", new String[]{lineHistory.getLineCode()}), this, new BusResultCallBack<ResultList<Line>>(){

				@Override
				public void onSuccess(ResultList<Line> result) {
					// This Toast is the same-package class, so a duration of 0 keeps it on screen
					// for the 500 ms that ToastManager adds.
					if (result == null || result.getStatus() != 1) {
						Toast.makeText(mContext, R.string.search_error, 0).show();
					} else {
						if (result.getResults().size() == 0) {
							Toast.makeText(mContext, R.string.no_line, 0).show();
						} else {
							Bundle bundle = new Bundle();
							// The results are passed under "bus_line", and the cast requires the
							// returned list to be Serializable.
							bundle.putSerializable("bus_line", (Serializable)result.getResults());
							BusActivity.startActivity(getContext(), "line_details", bundle);
						}
					}
				}

				@Override
				public void onError(Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, R.string.search_error, 0).show();
				}
				
			});
		}
	}
	
	@Override
	public void onClick(int position) {
		// The row leaves the list only if the DAO reports the delete succeeded. After that, a size
		// of 1 means only the null row remains.
		if (dao.delete(mListDatas.get(position))) {
			mListDatas.remove(position);
			mAdapter.notifyDataSetChanged();		
			if (mListDatas.size() == 1) {
				hideOrShowNoDataView(true);
			}
		}
	}
	
}

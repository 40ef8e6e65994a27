/*
 * Line search screen: after a delayed init it wires an autocomplete box, the history list and a
 * BusGetLinesTask. Each non-empty edit starts or restarts loader 5, which queries BusLineDao for
 * suggestions that land in curlists and a fresh ArrayAdapter. The search button sends numeric
 * input straight to the server, or else the part before "(" of the first suggestion when that
 * suggestion contains the text. A non-empty reply is saved to history on a background thread, then
 * the detail screen opens with all directions under "bus_line" and the history list reloads.
 */
package com.smart.bus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.smart.bus.been.Line;
import com.smart.bus.been.LineHistory;
import com.smart.bus.been.ResultList;
import com.smart.bus.dao.BusLineDao;
import com.smart.bus.dao.BusLineHistoryDao;
import com.smart.bus.db.BusLinesLoader;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.BusURLs;
import com.smart.bus.widget.BusHistoryLayout;
import com.smart.task.BusGetLinesTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusLineFragment extends BusDelayFragment implements
		View.OnClickListener, TextWatcher,
		LoaderManager.LoaderCallbacks<List<String>>, AdapterView.OnItemClickListener {
	private AutoCompleteTextView lineTV;
	private View searchBtn;
	private BusGetLinesTask task;
	private BusHistoryLayout<LineHistory> historyLayout;
	private ArrayAdapter<String> mArrayAdapter;

	private BusLineHistoryDao dao;// 本地数据库对象

	/**
	 * Suggestions from the last load; onClick reads only the first entry.
	 */
	private List<String> curlists = new ArrayList<String>();

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_bus_line_layout;
	}

	@Override
	protected void delayInit() {
		historyLayout = (BusHistoryLayout) findViewById(R.id.bus_line_histroy_layout);
		lineTV = (AutoCompleteTextView) findViewById(R.id.bus_line_name);
		lineTV.setThreshold(1);
		lineTV.addTextChangedListener(this);
		searchBtn = findViewById(R.id.bus_line_search_btn);
		searchBtn.setOnClickListener(this);
		initHistory();
		// onPause nulls this field, so a later pass through here creates and starts a new task.
		if (task == null) {
			task = new BusGetLinesTask(getContext().getApplicationContext(),
					this);
			task.start();
		}
	}

	private void initHistory() {
		historyLayout.initData(BusHistoryLayout.HISTORY_TYPE.HUS_LINE);
	}

	private void startLineDetails(List<Line> lines) {
		changeHistoryTime(lines);
	}

	/**
	 * Records only the first direction's code and end stations with the current time, then passes
	 * the full direction list on.
	 */
	private void changeHistoryTime(final List<Line> lines) {
		LineHistory history = new LineHistory();
		Line line = lines.get(0);

		history.setLineCode(line.getLineCode());
		history.setFirstStation(line.getFirstStation());
		history.setLastStation(line.getLastStation());
		history.setTime(System.currentTimeMillis());
		saveDataToDataBase(history, lines);
	}

	private void saveDataToDataBase(final LineHistory lineHistory,
			final List<Line> lines) {
		if (dao == null) {
			dao = new BusLineHistoryDao(getContext().getApplicationContext());
		}
		// Upsert off the main thread: it inserts when the DAO finds no matching history and
		// otherwise updates it to refresh the time. It always returns true.
		new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				if (dao.query(lineHistory).size() == 0) {
					dao.insert(lineHistory);
				} else {
					dao.update(lineHistory);
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// getContext() is null once the fragment is detached, so no screen opens if the
				// user left while the write ran.
				if (result && getContext() != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("bus_line", (Serializable) lines);
					BusActivity.startActivity(getContext(), "line_details",
							bundle);
					historyLayout.initData(BusHistoryLayout.HISTORY_TYPE.HUS_LINE);
				}
			}
		}.execute();
	}

	private void startSearchLine(String id) {
		if (!TextUtils.isEmpty(lineTV.getText().toString())) {
			// Cancels earlier requests tagged with this fragment so only the newest search reports
			// back; the button stays disabled until onAfter.
			BusHttpManager.cancel(this);
			searchBtn.setEnabled(false);
			BusHttpManager
					.getInstance()
					.get(BusURLs.makeUrl("http://203.0.113.10:9999/busapi/index.php/line/search/id/?",
							new String[] { id }), this,
							new BusResultCallBack<ResultList<Line>>() {
								@Override
								public void onSuccess(ResultList<Line> result) {
									if (result != null
											&& result.getStatus() == 1) {
										// Status 1 with an empty result list is treated as no such
										// line.
										if (result.getResults().size() == 0) {
											showToastShort(R.string.no_line);
										} else {
											startLineDetails(result
													.getResults());
										}
									} else {
										showToastShort(R.string.search_error);
									}
								}

								@Override
								public void onError(Exception e) {
									e.printStackTrace();
									showToastShort(R.string.search_error);
								}

								@Override
								public void onAfter() {
									super.onAfter();
									searchBtn.setEnabled(true);
								}
							});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			if (lineTV.getText().toString().trim().length() > 0) {
				// Digits-only input is sent as the code. Other text is searched only when the
				// first suggestion contains it, e.g. "K1" with suggestion "K12(A-B)" sends "K12";
				// otherwise nothing happens.
				if (BusUtil.isInteger(lineTV.getText().toString().trim())) {
					startSearchLine(lineTV.getText().toString().trim());
				} else if ((curlists.size() > 0)&&(curlists.get(0).contains(lineTV.getText().toString().trim()))) {
					// 取候选项中"("之前的线路编号
					String sourceStrArray[] = curlists.get(0).split("\\(");
					startSearchLine(sourceStrArray[0]);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Cancelling here stops pending search callbacks from touching the views after the screen
		// is left.
		BusHttpManager.cancel(this);
		if (task != null) {
			task = null;
		}
		super.onPause();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The first non-empty edit creates the adapter and starts loader 5; later edits restart it
		// so onCreateLoader reads the new text. Clearing the box triggers nothing.
		if (s.length() > 0) {
			if (mArrayAdapter == null) {
				mArrayAdapter = new ArrayAdapter<String>(getContext(),
						R.layout.autocomletetextview_dropdown_layout);
				lineTV.setOnItemClickListener(this);
				lineTV.setAdapter(mArrayAdapter);
				lineTV.setDropDownBackgroundResource(R.drawable.gray_border_white_bg);
				getLoaderManager().initLoader(5, null, this);
			} else {
				getLoaderManager().restartLoader(5, null, this);
			}
		}
	}

	@Override
	public Loader<List<String>> onCreateLoader(int arg0, Bundle arg1) {
		// The query text is captured when the loader is created, which is why each edit restarts
		// the loader.
		return new BusLinesLoader(getContext().getApplicationContext(),
				new BusLineDao(getContext().getApplicationContext()),
				lineTV.getText().toString());
	}

	@Override
	public void onLoadFinished(Loader<List<String>> loader, List<String> lists) {

		mArrayAdapter.clear();
		mArrayAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.autocomletetextview_dropdown_layout);
		// On a null result curlists keeps its previous suggestions, while the box gets an empty
		// adapter.
		if (lists != null) {
			curlists.clear();
			curlists = lists;
			
			for (int i = 0; i < lists.size(); i++) {
				mArrayAdapter.add(lists.get(i));
			}			
		}
		lineTV.setAdapter(mArrayAdapter);
		mArrayAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}

/*
 * Shows one bus line's stations for the chosen direction and polls live bus positions onto them.
 * init reads the directions passed under "bus_line" and loads the station list. Only after that
 * load succeeds does it start a Handler loop: each message sends a position request whose success
 * marks buses on stations, recomputes the nearest station within 500 m of Conten's coordinates,
 * and schedules the next message after REFRESH_TIME. A direction switch, pause and view
 * destruction remove pending messages; resume and a finished switch queue them again. curCollLine
 * mirrors curLine and backs the favourite toggle stored through the DAO.
 */
package com.smart.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.smart.bus.adapter.LineStopAdapter;
import com.smart.bus.been.BusPosition;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.been.sqlLine;
import com.smart.bus.dao.BusLineCollectionDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.BusURLs;
import com.smart.bus.widget.Conten;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusLineDetailsFragment extends BusBaseFragment implements
		View.OnClickListener {
	private static final int MESSAGE_GET_BUS_STATUS = 0x01;

	/**
	 * Delay between polls in milliseconds: 2000 * 2 = 4000, so a new position request is queued
	 * about 4 s after each reply is handled.
	 */
	private static final int REFRESH_TIME = 2000 * 2;

	private View back;
	private TextView curLineTV;
	private TextView firstOrLastOrder;
	private View collectionBtn;
	private View otherLineBtn;
	private View refreshBtn;
	private TextView refreshMsg;
	private View showMapBtn;
	private View changeDirectionBtn;
	private PopupWindow otherLineWindow;

	/**
	 * Besides tracking the popup, this flag picks the arrow's rotation angles in startRotateAnim,
	 * so it must flip only after that animation has started.
	 */
	private boolean isOtherLineWindowOpen = false;

	/**
	 * Set while a position request is in flight; getBusPostionMessage returns early while it is
	 * true, so polls never overlap.
	 */
	private boolean isRefreshing = false;

	/**
	 * True from the start of a direction switch until its station request finishes; it blocks
	 * further switches and keeps getBusPositonEnd from cancelling that request.
	 */
	private boolean isLoadingStations = false;

	/**
	 * Directions as passed in: index 0 is shown first, and startToChangeDirection takes index 1
	 * when the current sxx is "0" and index 0 otherwise.
	 */
	private List<Line> lines = new ArrayList<Line>();

	private ListView mListView;
	private LineStopAdapter mAdapter;

	private Line curLine;
	private BusLineCollectionDao dao;
	private sqlLine curCollLine;// 当前数据库对象

	private boolean isCollected = false;

	/**
	 * Becomes true after the first station list loads; until then getBusPostionMessage and
	 * onResume do nothing.
	 */
	private boolean isSearchSuccess = false;

	/**
	 * Shared with the adapter and cleared and refilled in place, so the adapter always sees the
	 * same list object.
	 */
	private List<BusStation> mStationDatas = new ArrayList<BusStation>();

	private ObjectAnimator refreshAnim;
	/**
	 * Last rotation reported by the refresh animator; it becomes the end angle of the next refresh
	 * animation's keyframes.
	 */
	private float curAnimTime = 0;

	public static BusLineDetailsFragment createFragment(Bundle ar) {
		BusLineDetailsFragment fragment = new BusLineDetailsFragment();
		fragment.setBundle(ar);
		return fragment;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_line_details_layout;
	}

	@Override
	protected void firstInit() {
		init();
	}

	@SuppressWarnings("unchecked")
	public void init() {
		// Expects a non-empty List<Line> under "bus_line"; an empty list throws at get(0).
		lines = (List<Line>) getBundle().getSerializable("bus_line");
		curLine = lines.get(0);

		dao = new BusLineCollectionDao(getActivity());
		curCollLine = new sqlLine();
		copyCurLineToCollLine();
		// The timestamp is set once here; copyCurLineToCollLine leaves it untouched on direction
		// switches.
		curCollLine.setTime(System.currentTimeMillis());
		isCollected = isCollection();

		back = findViewById(R.id.back);
		back.setOnClickListener(this);

		curLineTV = (TextView) findViewById(R.id.line_name_and_end_postion);
		curLineTV.setText(curLine.getLineCode() + "路->开往"
				+ curLine.getLastStation());
		curLineTV.setOnClickListener(this);
		firstOrLastOrder = (TextView) findViewById(R.id.line_first_and_last_order);
		firstOrLastOrder.setText("首末班次:" + curLine.getPlanBegin() + "--"
				+ curLine.getPlanEnd());
		collectionBtn = findViewById(R.id.line_collection);
		collectionBtn.setSelected(isCollected);
		collectionBtn.setOnClickListener(this);
		otherLineBtn = findViewById(R.id.other_line);
		otherLineBtn.setOnClickListener(this);
		refreshBtn = findViewById(R.id.line_refresh);
		refreshMsg = (TextView) findViewById(R.id.line_refresh_msg);
		showMapBtn = findViewById(R.id.line_map_btn);
		showMapBtn.setOnClickListener(this);
		changeDirectionBtn = findViewById(R.id.line_change_direction);
		changeDirectionBtn.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.line_stop_listview);

		mAdapter = new LineStopAdapter(getContext(), mStationDatas,
				R.layout.line_stop_list_item, mListView);
		mListView.setAdapter(mAdapter);

		// Polling starts from this request's success callback rather than here, so positions are
		// never mapped onto an empty station list.
		getLineAllStation();
	}

	/** Puts the shown direction's line fields into the collection record; its time is kept. */
	private void copyCurLineToCollLine() {
		curCollLine.setFirstStation(curLine.getFirstStation());
		curCollLine.setLastStation(curLine.getLastStation());
		curCollLine.setLineCode(curLine.getLineCode());
		curCollLine.setSxx(curLine.getIntSxx());
		curCollLine.setLineTypeName(curLine.getLineTypeName());
		curCollLine.setPlanBegin(curLine.getPlanBegin());
		curCollLine.setPlanEnd(curLine.getPlanEnd());
	}

	/**
	 * A line counts as collected when the DAO returns any row matching curCollLine, so
	 * copyCurLineToCollLine must run before this.
	 */
	private boolean isCollection() {
		return dao.query(curCollLine).size() > 0;
	}

	/**
	 * Fetches stations for curLine's code and direction. A status-1 reply with a result list is
	 * appended, the nearest stop is marked and polling begins; any other reply or an error only
	 * shows a toast and leaves polling off.
	 */
	private void getLineAllStation() {
		BusHttpManager
				.getInstance()
				.get(BusURLs
						.makeUrl(
								"http://203.0.113.10:9999/busapi/index.php/line/stations/id/?/sxx/?",
								new String[] { curLine.getLineCode(),
										curLine.getIntSxx() }), this,
						new BusResultCallBack<ResultList<BusStation>>() {

							@Override
							public void onError(Exception e) {
								showToastShort(R.string.get_line_stations_error);
							}

							@Override
							public void onSuccess(
									ResultList<BusStation> result) {
								if (result != null && result.getStatus() == 1
										&& result.getResults() != null) {
									mStationDatas.addAll(result.getResults());
									jiSuanZuiJingStop(mStationDatas);
									mAdapter.notifyDataSetChanged();
									isSearchSuccess = true;
									initHandler();
								} else {
									showToastShort(R.string.get_line_stations_error);
								}
							}
						});
	}


	/**
	 * Nearest station from the last jiSuanZuiJingStop, or null when none lies within 500 m; being
	 * static, one value is shared by every instance.
	 */
	public static BusStation bustation = new BusStation();
	/**
	 * Index into mStationDatas, or -1 when no station qualifies; it is sent to the map screen as
	 * "lately_stop_id".
	 */
	private int latelyStopId = -1;// 最近站点的id
	/**
	 * Keeps the closest station strictly under 500 m from (Conten.latitude, Conten.Longitude).
	 * Example: stops at 620 m, 310 m and 450 m give index 1; if all are 500 m or more, the index
	 * stays -1 and bustation becomes null.
	 */
	private void jiSuanZuiJingStop(List<BusStation> mDatas) {
		Double mindis = Double.MAX_VALUE;
		Double dis;
		latelyStopId = -1;
		for (int i = 0; i < mDatas.size(); i++) {
			dis = getDistance(mDatas.get(i).getLocation(), new LatLng(
					Conten.latitude, Conten.Longitude));
			if (mindis > dis && dis < 500) {
				mindis = dis;
				latelyStopId = i;
			}
			
		}
		if(latelyStopId!=-1)
			bustation = mDatas.get(latelyStopId);
			else
			bustation = null;
	}

	/**
	 * Spherical law of cosines on a 6371 km radius, converted to metres. Example: points 0.01° of
	 * latitude apart on one meridian give 0.01·π/180·6371 ≈ 1.112 km, returned as about 1112.
	 */
	public double getDistance(LatLng p1, LatLng p2) {// 获取两点之间的距离
		double result;
		double lat1 = (Math.PI / 180) * p1.latitude;
		double lat2 = (Math.PI / 180) * p2.latitude;
		double lon1 = (Math.PI / 180) * p1.longitude;
		double lon2 = (Math.PI / 180) * p2.longitude;
		double R = 6371; // 地球半径
		result = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.cos(lon2 - lon1))
				* R; // return KM;
		return result * 1000;
	}
	private Handler mHandler;

	/**
	 * The no-argument Handler binds to the looper of the thread that first calls this. Later calls
	 * reuse it and just send an immediate poll.
	 */
	private void initHandler() {
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == MESSAGE_GET_BUS_STATUS) {
						getBusPostionMessage();
					}
				}
			};
		}
		mHandler.sendEmptyMessage(MESSAGE_GET_BUS_STATUS);
	}

	/**
	 * One poll, skipped while another runs or before stations have loaded. onBefore and onAfter
	 * wrap the request with the spinning button and isRefreshing. Only a handled success queues
	 * the next poll, so an error or empty reply stops the loop until onResume or a direction
	 * switch.
	 */
	private void getBusPostionMessage() {
		if (isRefreshing || !isSearchSuccess) {
			return;
		}
		BusHttpManager
				.getInstance()
				.get(BusURLs
						.makeUrl("http://203.0.113.10:9999/busapi/index.php/gps/index/id/?/sxx/?",
								new String[] {
								curLine.getLineCode(), curLine.getIntSxx() }),
						this, new BusResultCallBack<ResultList<BusPosition>>() {
							@Override
							public void onBefore() {
								getBusPositionStart();
								super.onBefore();
							}

							@Override
							public void onAfter() {
								getBusPositonEnd();
								super.onAfter();
							}

							@Override
							public void onSuccess(
									ResultList<BusPosition> result) {
								if (result != null && result.getStatus() == 1
										&& result.getResults() != null) {
									refreshMsg.setText(BusUtil.getTimeHMS());
									handleBusPositionData(result.getResults());
								} else {
									refreshMsg.setText(R.string.no_data);
								}
							}

							@Override
							public void onError(Exception e) {
								refreshMsg.setText(R.string.get_error);
							}
						});
	}

	/**
	 * Rebuilds the per-station counts from zero. It then adds each bus at the station it last
	 * passed: flag 1 counts as inside, flag 2 as away, any other value as running.
	 */
	private void handleBusPositionData(List<BusPosition> datas) {
		for (int i = 0; i < mStationDatas.size(); i++) {
			try {
				mStationDatas.get(i).setBusNum(0);
				mStationDatas.get(i).setBusRunNum(0);
				mStationDatas.get(i).setBusAwayNum(0);
			} catch (Exception e) {
			}
		}

		for (int i = 0; i < datas.size(); i++) {
			try {
				// For sxx "0" the order counts from the far end: with 20 stations and
				// preStationOrder 3 the bus goes to index 17; in the other direction order 3 maps
				// to index 2.
				if (curLine.getIntSxx().equals("0")) {
					if (datas.get(i).getBusFlag() == 1) {
						mStationDatas.get(
								mStationDatas.size()
										- datas.get(i).getPreStationOrder())
								.addBusInsideNum();
					} else if (datas.get(i).getBusFlag() == 2) {
						mStationDatas.get(
								mStationDatas.size()
										- datas.get(i).getPreStationOrder())
								.addBusAwayNum();
					} else {
						mStationDatas.get(
								mStationDatas.size()
										- datas.get(i).getPreStationOrder())
								.addBusRunNum();
					}
				} else {
					if (datas.get(i).getBusFlag() == 1) {
						mStationDatas.get(
								datas.get(i).getPreStationOrder() - 1)
								.addBusInsideNum();
					} else if (datas.get(i).getBusFlag() == 2) {
						mStationDatas.get(
								datas.get(i).getPreStationOrder() - 1)
								.addBusAwayNum();
					} else {
						mStationDatas.get(
								datas.get(i).getPreStationOrder() - 1)
								.addBusRunNum();
					}
				}
			} catch (Exception e) {
			}
		}
		// The nearest stop is recomputed on every poll from Conten's current coordinates.
		jiSuanZuiJingStop(mStationDatas);
		mAdapter.notifyDataSetChanged();
		sendRefreshMesage();
	}

	/**
	 * Queues the next poll after REFRESH_TIME; this does nothing once onDestroyView has nulled the
	 * Handler.
	 */
	public void sendRefreshMesage() {
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(MESSAGE_GET_BUS_STATUS,
					REFRESH_TIME);
		}
	}

	/**
	 * Builds the popup on first use. Its dismiss listener turns the arrow back and clears the
	 * flag, so both an outside touch and a second click reset the state.
	 */
	private void openOrCloseWindow() {
		if (otherLineWindow == null) {
			otherLineWindow = new PopupWindow(LayoutInflater.from(getContext())
					.inflate(R.layout.other_line_window_layout, null),
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			otherLineWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.popupwindow_bg));
			otherLineWindow.setFocusable(true);
			otherLineWindow.setOutsideTouchable(true);
			otherLineWindow.setAnimationStyle(R.style.PopupWindowStyle);
			otherLineWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					startRotateAnim();
					isOtherLineWindowOpen = false;
				}
			});
		}
		if (isOtherLineWindowOpen) {
			otherLineWindow.dismiss();
		} else {
			startRotateAnim();
			int[] location = new int[2];
			curLineTV.getLocationOnScreen(location);
			otherLineWindow.showAsDropDown(curLineTV);
			
			isOtherLineWindowOpen = true;
		}
	}

	/**
	 * Rotates the arrow 0→180 when opening and 180→360 when closing; the flag is read before it
	 * flips, and fillAfter keeps the final angle.
	 */
	private void startRotateAnim() {
		RotateAnimation rotate = new RotateAnimation(
				isOtherLineWindowOpen ? 180 : 0, isOtherLineWindowOpen ? 360
						: 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setFillAfter(true);
		rotate.setDuration(600);
		rotate.setInterpolator(new LinearInterpolator());
		otherLineBtn.startAnimation(rotate);
	}

	private void getBusPositionStart() {
		isRefreshing = true;
		refreshMsg.setText("刷新中");
		// Keyframes 0, curAnimTime−360 and curAnimTime repeat every 2 s until getBusPositonEnd
		// ends them; the listener saves each value into curAnimTime.
		refreshAnim = ObjectAnimator.ofFloat(refreshBtn, "rotation", 0f,
				curAnimTime - 360f, curAnimTime);
		refreshAnim.setDuration(2000);
		refreshAnim.setRepeatCount(ValueAnimator.INFINITE);
		refreshAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				curAnimTime = (Float) animation.getAnimatedValue();
			}
		});
		refreshAnim.start();
	}

	private void getBusPositonEnd() {
		isRefreshing = false;

		refreshAnim.end();
		refreshBtn.clearAnimation();
		// Cancels every request tagged with this fragment once a poll finishes, unless a station
		// request is still loading.
		if (!isLoadingStations) {
			BusHttpManager.cancel(this);
		}
	}

	/**
	 * Deletes when collected and inserts otherwise. The flag and button flip only when the DAO
	 * call returns true, and a broadcast with action "abroadcoadcs" follows each change; a false
	 * return keeps the state and shows a toast.
	 */
	private void startToCollection() {
		if ((isCollected && dao.delete(curCollLine))
				|| (!isCollected && dao.insert(curCollLine))) {
			isCollected = !isCollected;
			collectionBtn.setSelected(isCollected);
			getActivity().sendBroadcast(
					new Intent("abroadcoadcs"));
		} else {
			showToastShort(R.string.bus_handle_exception);
		}
	}

	private void startToChangeDirection() {
		// With a single direction there is nothing to switch to, and a switch already loading
		// must finish first.
		if (lines.size() == 1 || isLoadingStations) {
			return;
		}
		// Picks the other direction by sxx; the collection record and button are updated for it
		// before its stations load.
		curLine = lines.get(curLine.getIntSxx().equals("0") ? 1 : 0);
		isLoadingStations = true;
		copyCurLineToCollLine();
		isCollected = isCollection();
		collectionBtn.setSelected(isCollected);

		BusHttpManager
				.getInstance()
				.get(BusURLs
						.makeUrl(
								"http://203.0.113.10:9999/busapi/index.php/line/stations/id/?/sxx/?",
								new String[] { curLine.getLineCode(),
										curLine.getIntSxx() }), this,
						new BusResultCallBack<ResultList<BusStation>>() {
							@Override
							public void onBefore() {
								// Drops queued polls and empties the shared list before the
								// request, so old bus counts never show on the new direction's
								// stations.
								if (mHandler != null) {
									mHandler.removeMessages(MESSAGE_GET_BUS_STATUS);
								}
								mStationDatas.clear();
								super.onBefore();
							}

							@Override
							public void onError(Exception e) {
								showToastShort(R.string.get_error);
							}

							@Override
							public void onSuccess(
									ResultList<BusStation> result) {
								if (result != null && result.getStatus() == 1
										&& result.getResults() != null) {
									mStationDatas.addAll(result.getResults());
									// The title changes only on success; after a failure the old
									// title stays above an empty list.
									curLineTV.setText(curLine.getLineCode()
											+ "路->开往" + curLine.getLastStation());
								}
							}

							// Runs after success or error: it releases the switch lock, redraws
							// the list, and resumes polling only if stations arrived.
							@Override
							public void onAfter() {
								isLoadingStations = false;
								jiSuanZuiJingStop(mStationDatas);
								mAdapter.notifyDataSetChanged();
								if (mStationDatas.size() > 0) {
									sendRefreshMesage();
								}
								super.onAfter();
							}
						});
	}

	/**
	 * Sends the current direction, its stations and the nearest-stop index to the "line_on_map"
	 * screen; mStationDatas is an ArrayList, so the Serializable cast holds.
	 */
	private void startToShowLineOnMap() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bus_line", curLine);
		bundle.putSerializable("bus_stop_list", (Serializable) mStationDatas);
		bundle.putInt("lately_stop_id",latelyStopId);
		BusActivity.startActivity(getContext(), "line_on_map",
				bundle);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == otherLineBtn || v == curLineTV) {
			openOrCloseWindow();
		} else if (v == changeDirectionBtn) {
			startToChangeDirection();
		} else if (v == collectionBtn) {
			startToCollection();
		} else if (v == showMapBtn) {
			startToShowLineOnMap();
		}
	}

	private void removeCollection() {
		dao.delete(curCollLine);
		collectionBtn.setSelected(false);
	}

	@Override
	public void onDestroyView() {
		// Clears pending polls and nulls the Handler, so a late reply's sendRefreshMesage does
		// nothing after the view is gone.
		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_GET_BUS_STATUS);
			mHandler = null;
		}
		if (refreshAnim != null) {
			refreshAnim.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Restarts polling only after a successful first load; before that, the station callback
		// starts it.
		if (isSearchSuccess) {
			sendRefreshMesage();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Removing queued polls pauses the loop, but a request already in flight still completes
		// and calls sendRefreshMesage.
		if (mHandler != null) {
			mHandler.removeMessages(MESSAGE_GET_BUS_STATUS);
		}
		super.onPause();
	}
}

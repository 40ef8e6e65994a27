/*
 * Lets the user pick a start and an end for a transfer search, then opens the change-scheme page
 * with them. Each side is held in addresss as a "<shown text> <station>" string: the start
 * defaults to the nearest station once the station list loads in the background, and either side
 * can be replaced by a map pick that returns as a broadcast. The swap button only animates the
 * rows and flips the static changeCount, so every later use of the pair checks
 * isDirectionChange(). A search is validated, saved as a "start&end" entry in the "search"
 * preferences and launched, and tapping a saved entry launches it again.
 */
package com.smart.bus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.smart.bus.adapter.HistroyAdapter;
import com.smart.bus.been.BusStation;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.widget.Conten;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BusChangeFragment extends BusDelayFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static, so it outlives the fragment; the background query replaces the whole list, and
	 * getAddrest scans it.
	 */
	public static List<BusStation> busStations = new ArrayList<>();
	/**
	 * Static swap counter shared by all instances, reset when a page is set up (delayInit). An odd
	 * value means the start and end rows are shown swapped.
	 */
	private static int changeCount = 0;
	private EditText startPositionET;
	private EditText endPositionET;
	private View startPositionView;
	private View endPositionView;
	private View chooseStartPositon;
	private View chooseEndPosition;
	private View changeDirection;// 切换方向的按钮
	private Button searhBtn;
	private ListView historyLayout;
	private String[] hisarray;
	private SharedPreferences sp;
	private TextView no_history;
	/**
	 * Index 0 belongs to the start row and index 1 to the end row whatever the swap state; each is
	 * the full broadcast address, split later at its first space.
	 */
	private String[] addresss = new String[2];
	/**
	 * Coordinates handed to the map chooser for each row, as "lat,lng" text at first and then
	 * whatever the broadcast carried.
	 */
	String[] latLngs = new String[2];
	/**
	 * Set by the map buttons just before the chooser opens and read by the receiver when its
	 * broadcast arrives; together with startedittext it decides which row the pick fills.
	 */
	int schoosspotion = 0;
	private BusStationsDao dao;
	boolean startedittext = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); // 注册一个广播接受者
		// Registered here and unregistered in onDestroy, so a pick broadcast while this fragment
		// exists reaches it.
		broad = new MyBroadCastReservi();
		getActivity().registerReceiver(broad, new IntentFilter(BusActivity.SEND_BROAD_BUSMAPCHOOSE));

	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_bus_change_layout;
	}

	@Override
	protected void delayInit() {
		historyLayout = (ListView) findViewById(R.id.bus_change_histroy_layout);
		startPositionET = (EditText) findViewById(R.id.bus_start_postion);
		startPositionView = findViewById(R.id.bus_start_postion_layout);
		chooseStartPositon = findViewById(R.id.bus_start_position_map_btn);
		endPositionET = (EditText) findViewById(R.id.bus_end_postion);
		endPositionView = findViewById(R.id.bus_end_postion_layout);

		chooseEndPosition = findViewById(R.id.bus_end_position_map_btn);
		changeDirection = findViewById(R.id.bus_direction_change);
		searhBtn = (Button) findViewById(R.id.bus_search_btn);
		no_history = (TextView) findViewById(R.id.no_history);

		startPositionET.setOnClickListener(this);
		endPositionET.setOnClickListener(this);
		chooseEndPosition.setOnClickListener(this);
		chooseStartPositon.setOnClickListener(this);
		changeDirection.setOnClickListener(this);
		chooseStartPositon.setOnClickListener(this);
		chooseEndPosition.setOnClickListener(this);
		searhBtn.setOnClickListener(this);
		latLngs[0] = String.valueOf(Conten.latitude) + "," + String.valueOf(Conten.Longitude);
		latLngs[1] = latLngs[0];
		// Rows are laid out unswapped here, so the swap state starts over.
		changeCount = 0;
		getAllStation();
		initHistory();
	}

	/**
	 * The DAO is created once with the application context; the query runs off the UI thread, and
	 * only the default start is set afterwards on the UI thread.
	 */
	private void getAllStation() {

		if (dao == null) {
			dao = new BusStationsDao(getContext().getApplicationContext());
		}
		AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				busStations = dao.query();
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Runs on the UI thread and keeps a start already chosen from the map. The stored
				// form is "<field text> <nearest station>", and later code splits it at the first space.
				if (addresss[0] == null) {
					addresss[0] = startPositionET.getText().toString() + " " + getAddrest(new LatLng(Conten.latitude, Conten.Longitude));
				}
			}
		};
		task.execute();
	}

	// 是否显示无数据的背景
	private void hideOrShowNoDataView(boolean isShow) {
		no_history.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		historyLayout.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
	}

	// 获取地址
	public String getAddrest(LatLng latlng) {
		// Returns the name of the closest station, or the too-far marker when the closest is 5000
		// m or more away. Example: with stations at 6000 m then 3000 m, the first sets the marker
		// on a fresh BusStation, and the second is closer and under the limit, so it replaces it.
		Double mindis = Double.MAX_VALUE;
		BusStation bustation = new BusStation();
		for (int i = 0; i < busStations.size(); i++) {
			Double dis = getDistance(busStations.get(i).getLocation(), latlng);
			if (mindis > dis) {
				mindis = dis;
				if (mindis >= 5000) {
					bustation.setStatName("距离太远");
				} else {
					bustation = busStations.get(i);
				}
			}
		}
		return bustation.getStatName();
	}

	// 算出两坐标之间的距离
	public double getDistance(LatLng start, LatLng end) {
		// Spherical law of cosines on a 6371 km sphere, returned in metres. Example: two points
		// 0.01 degrees of latitude apart give 0.01 × π/180 × 6371 ≈ 1.112 km, so about 1112.
		double lat1 = (Math.PI / 180) * start.latitude;
		double lat2 = (Math.PI / 180) * end.latitude;

		double lon1 = (Math.PI / 180) * start.longitude;
		double lon2 = (Math.PI / 180) * end.longitude;

		double R = 6371;
		double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;
		return d * 1000;
	}

	/**
	 * History is one comma-separated string: an empty one shows the no-data view, otherwise the
	 * split entries become the list and its click target.
	 */
	private void initHistory() {

		sp = getActivity().getSharedPreferences("search", Context.MODE_PRIVATE);
		String his_str = sp.getString("history", "");
		if (his_str.equals("")) {
			hideOrShowNoDataView(true);
		} else {
			hisarray = his_str.split(",");
			HistroyAdapter histroyAdapter = new HistroyAdapter(getActivity(), hisarray);
			historyLayout.setAdapter(histroyAdapter);
			historyLayout.setOnItemClickListener(this);
		}
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 15 dp at density 1.5 gives 22.5 +
	 * 0.5 = 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Unswapped, each row animates from its place to the other row's place and stays there;
	 * swapped, each animates from that offset back to 0. Example: a start row at y 300 and an end
	 * row at y 420 give the end row 0 to -120 and the start row 0 to 120. Only the drawing moves
	 * and the fields keep their roles, so the counter records the swap.
	 */
	private void changeDirection() {
		int[] localPostion1 = new int[2];
		startPositionView.getLocationOnScreen(localPostion1);
		int[] localPostion2 = new int[2];
		endPositionView.getLocationOnScreen(localPostion2);

		TranslateAnimation animation1 = new TranslateAnimation(0, 0, //
				isDirectionChange() ? localPostion1[1] - localPostion2[1] : 0,//
				isDirectionChange() ? 0 : localPostion1[1] - localPostion2[1]);
		animation1.setDuration(1000);
		animation1.setFillAfter(true);
		animation1.setRepeatMode(Animation.REVERSE);
		endPositionView.startAnimation(animation1);

		TranslateAnimation animation2 = new TranslateAnimation(0, 0, //
				isDirectionChange() ? localPostion2[1] - localPostion1[1] : 0,//
				isDirectionChange() ? 0 : localPostion2[1] - localPostion1[1]);
		animation2.setDuration(1000);
		animation2.setFillAfter(true);
		animation2.setRepeatMode(Animation.REVERSE);
		startPositionView.startAnimation(animation2);

		changeCount++;
	}

	public static boolean isDirectionChange() {
		return changeCount % 2 != 0;
	}

	private void startToSearch() {

		hideOrShowNoDataView(false);
		String startPosition = addresss[0];
		String endPosition = addresss[1];
		// Checks run in order: both sides set, neither station part is the too-far marker, then
		// the two station parts differ. The station part is the text after the first space, and
		// with no space indexOf gives -1, so the whole string is used; for example, "Home Central"
		// gives "Central".
		if (TextUtils.isEmpty(startPosition) || TextUtils.isEmpty(endPosition)) {
			showToastShort(R.string.bus_map_change_input_tip);
			return;
		} else if (addresss[0].substring(addresss[0].indexOf(" ") + 1, addresss[0].length()).equals("距离太远")
				|| addresss[1].substring(addresss[1].indexOf(" ") + 1, addresss[1].length()).equals("距离太远")) {
			showToastShort(R.string.bus_map_address_julitaiyuan);
			return;
		}else if(addresss[0].substring(addresss[0].indexOf(" ") + 1, addresss[0].length()).equals(addresss[1].substring(addresss[1].indexOf(" ") + 1, addresss[1].length()))){
			showToastShort(R.string.bus_map_change_address);
			return;
		}else if(addresss[0].substring(0, addresss[0].length()).equals(addresss[1].substring(0, addresss[1].length()))){
			showToastShort(R.string.bus_map_address_xiangtong);
			return;
		}
		changeHistroyTiem();
	}

	/**
	 * History is scanned for the entry exactly as shown on screen, and a match launches the search
	 * without saving. Otherwise the entry plus a trailing comma is appended (split(",") later
	 * drops the empty last piece), the search is launched and the list is reloaded.
	 */
	private void changeHistroyTiem() {

		String save_str = sp.getString("history", "");
		String[] histry = save_str.split(",");
		// Entries are stored in the order shown on screen.
		String entry = isDirectionChange() ? addresss[1] + "&" + addresss[0] : addresss[0] + "&" + addresss[1];

		for (int i = 0; i < histry.length; i++) {
			if (histry[i].equals(entry)) {
				goBusChangeDetail(addresss[0], addresss[1]);
				return;
			}
		}

		StringBuilder sb = new StringBuilder(save_str);
		sb.append(entry + ",");
		SharedPreferences.Editor et = sp.edit();
		et.putString("history", sb.toString()).commit();
		goBusChangeDetail(addresss[0], addresss[1]);
		initHistory();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if (v == changeDirection) {
			changeDirection();
		} else if (v == chooseStartPositon) {
			bundle.putBoolean(BusActivity.IS_CHOOSE_ENDSTOP, false);
			bundle.putString(BusActivity.SEND_BUS_STOP_LALNG, latLngs[0]);
			BusActivity.startActivity(getContext(), BusActivity.FRAGMENT_MAP_CHOOSE_POSITION, bundle);
			// Routing example: the start button unswapped records START with startedittext true,
			// so the pick fills the start row, and swapped it records END, so the pick fills the
			// end row. The end button mirrors this, filling the end row unswapped and the start
			// row swapped.
			schoosspotion = isDirectionChange() ? BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_END : BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_START;
			startedittext = true;
		} else if (v == chooseEndPosition) {
			bundle.putBoolean(BusActivity.IS_CHOOSE_ENDSTOP, true);
			bundle.putString(BusActivity.SEND_BUS_STOP_LALNG, latLngs[1]);
			getActivity().startActivity(BusActivity.getIntent(getContext(), BusActivity.FRAGMENT_MAP_CHOOSE_POSITION, bundle));
			schoosspotion = isDirectionChange() ? BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_END : BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_START;
			startedittext = false;
		} else if (v == searhBtn) {
			startToSearch();
		}
	}

	private MyBroadCastReservi broad;

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(broad);
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A click at the position just past the last stored entry clears the whole history instead
		// of searching.
		if (position == hisarray.length) {
			sp.edit().putString("history", "").commit();
			hideOrShowNoDataView(true);
			return;
		}
		String s = hisarray[position];
		String first = s.substring(0, s.indexOf("&"));
		String second = s.substring(s.indexOf("&") + 1, s.length());
		// goBusChangeDetail applies the current swap, so pass the stored order pre-swapped.
		goBusChangeDetail(isDirectionChange() ? second : first, isDirectionChange() ? first : second);
	}

	/**
	 * Applies the current swap so the row shown on top is sent as the start; the scheme slot is
	 * sent empty and the page is marked as not coming from the collection.
	 */
	private void goBusChangeDetail(String startaddress, String endaddress) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(BusActivity.IS_COLLECTION_FRAGMENT, false);
		bundle.putSerializable(BusActivity.SEND_CHANGE_SCHEME, null);
		bundle.putString(BusActivity.SEND_START_POSITION, isDirectionChange() ? endaddress : startaddress);
		bundle.putString(BusActivity.SEND_END_POSITION, isDirectionChange() ? startaddress : endaddress);
		BusActivity.startActivity(getActivity(), BusActivity.FRAGMENT_CHANGE_SCHEME, bundle);

	}

	class MyBroadCastReservi extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收到的内容
			String address = intent.getStringExtra(BusActivity.SEND_ADDRESS);
			// Addresses without a space are ignored, because the shown text is the part before the
			// first space and the station part is the rest.
			if (address == null || address.indexOf(" ") < 0) {
				return;
			}
			String showaddress = address.substring(0, address.indexOf(" "));
			String llng = intent.getStringExtra(BusActivity.SEND_BUS_STOP);

			if (startedittext) {
				if (schoosspotion == BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_START) {
					startPositionET.setText(showaddress);
					addresss[0] = address;
					latLngs[0] = llng;
				} else if (schoosspotion == BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_END) {
					endPositionET.setText(showaddress);
					addresss[1] = address;
					latLngs[1] = llng;
				}
			} else {
				if (schoosspotion == BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_START) {
					endPositionET.setText(showaddress);
					addresss[1] = address;
					latLngs[1] = llng;
				} else if (schoosspotion == BusRequestCode.REQUESTCODE_MAP_CHOOSE_POISITION_END) {
					startPositionET.setText(showaddress);
					addresss[0] = address;
					latLngs[0] = llng;
				}
			}
		}
	}
}

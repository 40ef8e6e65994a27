/*
 * Hosts each bus page in one activity: callers build an intent whose SEND_STRING extra names the
 * page, and onCreate turns that key into a fragment placed in R.id.bus_frame. The other constants
 * are extra keys and page keys that the bus fragments pass to each other through these intents and
 * bundles, and most pages receive the full extras of the launching intent.
 */
package com.smart.bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.smartlib.layout.SmartSwipeBackActivity;

public class BusActivity extends SmartSwipeBackActivity {

	public static final String SEND_STRING = "bus_string";
	public static final String IS_CHOOSE_ENDSTOP = "is_choose_endstop";
	public static final String SEND_ADDRESS = "bus_address";
	public static final String SEND_BUS_STOP = "send_bus_stop";
	public static final String SEND_BROAD_BUSMAPCHOOSE = "bus_broadcost";
	public static final String FRAGMENT_LINE_ON_MAP = "line_on_map";

	public static final String IS_COLLECTION_FRAGMENT = "is_collection_fragment";
	public static final String come_1 = "come_1";
	public static final String come_2 = "come_2";

	public static final String SEND_BUS_STOP_LALNG = "send_bus_stop_lalng";

	public static final String SEND_TITLE = "bus_title";

	public static final String SEND_LINE = "bus_line";

	public static final String SEND_START_POSITION = "bus_start_position";

	public static final String SEND_END_POSITION = "bus_end_position";

	public static final String SEND_STOP_LIST = "bus_stop_list";

	public static final String LATELY_STOP_ID = "lately_stop_id";

	//查线
	public static final String FRAGMENT_LINE_DETAILS = "line_details";
	// 输入线路收藏
	public static final String FRAGMENT_INPUT_LINE = "input_line";
	// 地图选点
	public static final String FRAGMENT_MAP_CHOOSE_POSITION = "map_choose_position";
	//选乘详情查看
	public static final String FRAGMENT_CHANGE_SCHEME = "change_scheme";
	//选乘详情查看
	public static final String SEND_CHANGE_SCHEME = "send_change_scheme";

	/**
	 * Shorthand for opening a page with no extra arguments.
	 */
	public static void startActivity(Context context, String page) {
		startActivity(context, page, null);
	}

	public static void startActivity(Context context, String page, Bundle bundle) {
		context.startActivity(getIntent(context, page, bundle));
	}

	public static Intent getIntent(Context context, String page) {
		return getIntent(context, page, null);
	}

	/**
	 * The page key is stored before the bundle is merged, so a bundle that also holds SEND_STRING
	 * replaces the page chosen here.
	 */
	public static Intent getIntent(Context context, String page, Bundle bundle) {
		Intent intent = new Intent(context, BusActivity.class);
		intent.putExtra(SEND_STRING, page);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus);
		// A missing extra gives null, which matches no page key and reaches the final branch.
		String str = getIntent().getStringExtra(SEND_STRING);
		Fragment fragment = null;
		if (FRAGMENT_LINE_DETAILS.equals(str)) {
			fragment = BusLineDetailsFragment.createFragment(getIntent().getExtras());
		} else if(FRAGMENT_LINE_ON_MAP.equals(str)){
			fragment = BusLineOnMapFragment.createFragment(getIntent().getExtras());
		}else if (FRAGMENT_INPUT_LINE.equals(str)) {
			// The only page built without the intent's extras.
			fragment = new BusInputLineFragment();
		} else if (FRAGMENT_MAP_CHOOSE_POSITION.equals(str)) {
			fragment = BusMapChoosePositionFragment.createFragment(getIntent().getExtras());
		}else if(FRAGMENT_CHANGE_SCHEME.equals(str)){
			fragment = BusChangeSchemeFragment.createFragment(getIntent().getExtras());
		}else {
			// An unknown key leaves the activity showing the bare layout with no fragment, because
			// the transaction below is skipped.
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.bus_frame, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Back always ends with finish(), whatever super.onBackPressed() did first.
		super.onBackPressed();
		finish();
	}

}

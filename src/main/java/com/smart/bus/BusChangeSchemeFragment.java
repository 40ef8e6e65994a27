/*
 * Fetches bus transfer schemes between a start place and an end place from the bus web API, turns
 * each result into one or two ride steps, lists them, and opens a map of whichever scheme is
 * tapped. firstInit reads both place strings from the bundle and splits each at its first space
 * into a display name and a query name. It starts the request before it looks up the list view,
 * and results only reach that view through the success callback and getchangestep. A collection
 * dao and one shared SqlChangeCo record mark which schemes are already saved. onStop cancels every
 * request tagged with this fragment.
 */
package com.smart.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.bus.adapter.ChangeSchemeAdapter;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.ChangeScheme;
import com.smart.bus.been.ChangeSchemeStep;
import com.smart.bus.been.Changeschemecontent;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.been.SqlChangeCo;
import com.smart.bus.dao.BusChangeHistryCollectionDao;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BusChangeSchemeFragment extends BusBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	private View back;

	/**
	 * Filled by getchangestep in the server's result order, so a row position in onItemClick
	 * indexes straight into it.
	 */
	private List<ChangeScheme> mLists=new ArrayList<ChangeScheme>();
	private ProgressBar mdisection;
	private ListView mListView;
	private ChangeSchemeAdapter changeSchemeAdapter;
	/**
	 * The part of each bundle string after its first space; it is sent as a query parameter and
	 * used as a step endpoint.
	 */
	private String startStr;
	private String endStr;
	private BusChangeHistryCollectionDao dao;
	private SqlChangeCo data;
	/**
	 * The full bundle strings; the text before the first space is what the screen shows.
	 */
	String startDetailAddress;
	String endDeatilAddress;
	/**
	 * The bundle must carry "bus_start_position" and "bus_end_position", each holding a
	 * space-separated display part and query part, because firstInit splits them on the first
	 * space.
	 */
	public static BusChangeSchemeFragment createFragment(Bundle bundle) {
		BusChangeSchemeFragment fragment = new BusChangeSchemeFragment();
		fragment.setBundle(bundle);
		return fragment;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_bus_change_scheme_layout;
	}

	@Override
	protected void firstInit() {
		 startDetailAddress = getBundle().getString("bus_start_position");
		 endDeatilAddress = getBundle().getString("bus_end_position");
		// Example: "Park Gate" gives startStr "Gate", and the title below shows "Park"; with
		// several spaces, everything after the first one is kept.
		startStr=startDetailAddress.substring(startDetailAddress.indexOf(" ")+1,startDetailAddress.length());
	    endStr=endDeatilAddress.substring(endDeatilAddress.indexOf(" ")+1,endDeatilAddress.length());
		// Must follow the two substring lines, because the request reads startStr and endStr.
		inintdata();
		mListView= (ListView) findViewById(R.id.change_scheme_listview);
		((TextView) findViewById(R.id.title)).setText("换乘方案");
		((TextView) findViewById(R.id.change_start_position)).setText("起点："+startDetailAddress.substring(0,startDetailAddress.indexOf(" ")));
		((TextView) findViewById(R.id.change_end_position)).setText("终点："+endDeatilAddress.substring(0,endDeatilAddress.indexOf(" ")));
		// The bar is hidden on error, in onAfter, and again once getchangestep has filled the
		// list.
		mdisection= (ProgressBar) findViewById(R.id.line_change_direction);
		back=findViewById(R.id.back);
		back.setOnClickListener(this);
		setLinster();
	}
	private void setLinster(){
		mListView.setOnItemClickListener(this);
    }

	private void inintdata(){
      getChange(startStr,endStr);

	}
	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		}

	}
	/**
	 * Cancels requests already tagged with this fragment, then issues a GET with both names
	 * URL-encoded as UTF-8. An encoding exception is caught and only printed.
	 */
	private void getChange(String startPosition,String endPosition){
		try{
			BusHttpManager.cancel(this);
			BusHttpManager.getInstance().get("http://203.0.113.10:9999/busapi/index.php/line/change/?from="+ URLEncoder.encode(startPosition, "utf-8")+"&to="+URLEncoder.encode(endPosition, "utf-8"), this, new BusResultCallBack<ResultList<Changeschemecontent>>() {
				@Override
				public void onSuccess(ResultList<Changeschemecontent> result) {
					// Status 1 counts as success. An empty result set shows a toast and closes the
					// screen; a null result or any other status shows an error toast and closes
					// it.
					if (result != null&&result.getStatus()==1){
						if(result.getResults().size()==0){
							showToastShort(R.string.no_change);
							finish();
						}else{
						getchangestep(result.getResults());
						}
					}else{
						showToastShort(R.string.search_error);
						finish();
					}

				}
				@Override
				public void onError(Exception e) {
				e.printStackTrace();
				mdisection.setVisibility(View.GONE);
				showToastShort(R.string.service_errer);
				finish();
				}
			@Override
			public void onAfter() {
				// Hides the progress bar again after the outcome handlers.
				super.onAfter();
				mdisection.setVisibility(View.GONE);
			}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
private void getchangestep(List<Changeschemecontent> list ){
	if(list!=null){
		// data holds the two display names and, on each pass, the current scheme's line code,
		// which is what dao.query matches against.
		dao=new BusChangeHistryCollectionDao(getActivity());
		data=new SqlChangeCo();
		data.setFromPositionName(startDetailAddress.substring(0,startDetailAddress.indexOf(" ")));
		data.setToPositionName(endDeatilAddress.substring(0,endDeatilAddress.indexOf(" ")));
		for (int i=0;i<list.size();i++){
			Changeschemecontent changeschemecontent=list.get(i);
			List<ChangeSchemeStep> changeSchemeSteps=new ArrayList<ChangeSchemeStep>();
			ChangeScheme changeScheme=new ChangeScheme();
			if(changeschemecontent.getFlag().equals("0")){
				ChangeSchemeStep changeSchemeStep=new ChangeSchemeStep();
				changeSchemeStep.setFromCodeToCode(changeschemecontent.getFromlinecode());
				changeSchemeStep.setFromgo(startStr);
				changeSchemeStep.setFromcome(endStr);
				changeSchemeStep.setStationnums("5");
				changeSchemeSteps.add(changeSchemeStep);
				data.setFromlinetocode(changeschemecontent.getFromlinecode());
			}else{
				ChangeSchemeStep changeSchemeStep01=new ChangeSchemeStep();
				changeSchemeStep01.setFromCodeToCode(changeschemecontent.getFromlinecode()+"   "+">"+"   "+changeschemecontent.getTolinecode());
				changeSchemeStep01.setFromgo(startStr);
				changeSchemeStep01.setFromcome(changeschemecontent.getStatName());
				changeSchemeStep01.setStationnums("6");
				changeSchemeSteps.add(changeSchemeStep01);
				ChangeSchemeStep changeSchemeStep02=new ChangeSchemeStep();
				changeSchemeStep02.setFromCodeToCode(changeschemecontent.getFromlinecode()+"   "+">"+"   "+changeschemecontent.getTolinecode());
				changeSchemeStep02.setFromgo(changeschemecontent.getStatName());
				changeSchemeStep02.setFromcome(endStr);
				changeSchemeStep02.setStationnums("6");
				changeSchemeSteps.add(changeSchemeStep02);
				data.setFromlinetocode(changeschemecontent.getFromlinecode()+"   "+">"+"   "+changeschemecontent.getTolinecode());
			}
			changeScheme.setList(changeSchemeSteps);
			// The scheme is flagged as collected if any stored record matches data as it stands on
			// this pass.
			changeScheme.setCollectioned(dao.query(data).size()>0);
			mLists.add(changeScheme);
		}
		// data was overwritten on every pass, so the adapter receives the record built for the
		// last scheme.
		changeSchemeAdapter=new ChangeSchemeAdapter(getActivity(),mLists,data);
		mListView.setAdapter(changeSchemeAdapter);
		mdisection.setVisibility(View.GONE);
	}
}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChangeScheme changeScheme=mLists.get(position);
		Line curLine=new Line();
		List<BusStation> mStationDatas=new ArrayList<BusStation>();
		// The map line takes its code, first station and last station from the first step.
		if(changeScheme.getList().size()==1){
			curLine.setLineCode(changeScheme.getList().get(0).getFromCodeToCode());
			curLine.setFirstStation(changeScheme.getList().get(0).getFromgo());
			curLine.setLastStation(changeScheme.getList().get(0).getFromcome());
		}else{
			curLine.setLineCode(changeScheme.getList().get(0).getFromCodeToCode());
			curLine.setFirstStation(changeScheme.getList().get(0).getFromgo());
			curLine.setLastStation(changeScheme.getList().get(0).getFromcome());
		}
		// Loads every stored station and linear-scans it for the first stop whose name matches. A
		// name with no match is skipped, so the stop list can be shorter than the number of names
		// looked up.
		BusStationsDao dao=new BusStationsDao(getActivity());
		List<BusStation> dbStations=dao.query();
		if(changeScheme.getList().size()==1){
			for (int i=0;i<dbStations.size();i++){
				BusStation sta=dbStations.get(i);
				if(sta.getStatName().equals(changeScheme.getList().get(0).getFromgo())){
					mStationDatas.add(sta);
					break;
				}
			}
			for (int i=0;i<dbStations.size();i++){
				BusStation sta=dbStations.get(i);
				if(sta.getStatName().equals(changeScheme.getList().get(0).getFromcome())){
					mStationDatas.add(sta);
					break;
				}
			}
		}else{
			// Two-step schemes add the start, then the transfer stop (the first step's end), then
			// the second step's end.
			for (int i=0;i<dbStations.size();i++){
				BusStation sta=dbStations.get(i);
				if(sta.getStatName().equals(changeScheme.getList().get(0).getFromgo())){
					mStationDatas.add(sta);
					break;
				}
			}
			for (int i=0;i<dbStations.size();i++){
				BusStation sta=dbStations.get(i);
				if(sta.getStatName().equals(changeScheme.getList().get(0).getFromcome())){
					mStationDatas.add(sta);
					break;
				}
			}
			for (int i=0;i<dbStations.size();i++){
				BusStation sta=dbStations.get(i);
				if(sta.getStatName().equals(changeScheme.getList().get(1).getFromcome())){
					mStationDatas.add(sta);
					break;
				}
			}
		}
	startActivity(curLine,mStationDatas);
	}
	/**
	 * Packs the line under "bus_line" and the stops under "bus_stop_list", then opens the
	 * "line_on_map" page. The cast holds because the list passed in is an ArrayList.
	 */
	private void startActivity(Line curLine,List<BusStation> mStationDatas) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bus_line", curLine);
		bundle.putSerializable("bus_stop_list", (Serializable) mStationDatas);
		BusActivity.startActivity(getContext(), "line_on_map", bundle);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Drops pending requests tagged with this fragment when it stops.
		BusHttpManager.cancel(this);
	}

}

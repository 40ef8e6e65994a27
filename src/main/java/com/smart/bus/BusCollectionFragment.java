/*
 * Shows the user's saved transfer schemes and saved bus lines in a pinned-header expandable list,
 * reading both from local collection daos through cursors. A receiver registered in
 * onActivityCreated for the action "abroadcoadcs" clears both lists, rereads them and notifies the
 * adapter. This only works because the adapter holds these same list objects. Tapping a saved
 * scheme builds a Line and a stop list from the stored record and opens the map page. Tapping a
 * saved line fetches that line from the web API and opens its details page. The receiver is
 * unregistered in onDestroy.
 */
package com.smart.bus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.smart.bus.adapter.CollectionDataAdapter;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.been.SqlChangeCo;
import com.smart.bus.been.sqlLine;
import com.smart.bus.dao.BusChangeHistryCollectionDao;
import com.smart.bus.dao.BusLineCollectionDao;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.BusURLs;
import com.smart.bus.widget.PinnedHeaderExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//我的收藏
public class BusCollectionFragment extends BusDelayFragment {



    private PinnedHeaderExpandableListView expandableListView;
    private BusLineCollectionDao lineCollectionDao;
    /**
     * Saved transfer schemes; the click handler reads them for group 0.
     */
    private List<SqlChangeCo> mList1;
    BusChangeHistryCollectionDao changhistroycollection;
    private CollectionDataAdapter collectionDataAdapter;
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private MyBroadCastReser broad;
    /**
     * Saved lines; the click handler reads them for every group other than 0.
     */
    private List<sqlLine> mList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_bus_collection_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        broad=new MyBroadCastReser();
        // Any broadcast with this action triggers a reload of both collections.
        getActivity().registerReceiver(broad,new IntentFilter("abroadcoadcs"));
    }

    @Override
    protected void delayInit() {
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.collection_ExpandableListView);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 0 maps to saved schemes and any other group to saved lines. Returning
                // false leaves the click reported as not handled.
                if(groupPosition==0){
                    goChange(mList1.get(childPosition));
                }else{
                    goLin(mList.get(childPosition));
                }
                return false;
            }
        });
        getCollectionData();
    }
    /**
     * The lists and daos are created only when null, and the same list objects are handed to the
     * adapter. The receiver refills these instances in place rather than replacing them.
     */
    private void getCollectionData(){
        if (mList==null){
            mList=new ArrayList<sqlLine>();
        }
        if(lineCollectionDao==null){
            lineCollectionDao=new BusLineCollectionDao(getContext().getApplicationContext());
        }
        getLinecoole();
        if(changhistroycollection==null){
            changhistroycollection=new BusChangeHistryCollectionDao(getContext().getApplicationContext());
         }
        if(mList1==null){
            mList1=new ArrayList<SqlChangeCo>();
        }
        getSqlChang();
        // The header view is set before the adapter is attached.
        expandableListView.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.collection_group_view, expandableListView, false));
        //构造ListView的适配器
        collectionDataAdapter = new CollectionDataAdapter(getActivity(),expandableListView,mList,mList1);
        expandableListView.setAdapter(collectionDataAdapter);
    }
    private void getLinecoole(){
        // Each cursor row becomes one sqlLine; the "stattime" and "endtime" columns fill planBegin
        // and planEnd. An empty cursor fails moveToFirst and adds nothing. The cursor is closed
        // either way.
        Cursor c1= lineCollectionDao.queryt(null,0);
        if(c1.moveToFirst()){
            do{
                sqlLine sqlLine=new sqlLine();
                sqlLine.setFirstStation(c1.getString(c1.getColumnIndex("firstStation")));
                sqlLine.setLastStation(c1.getString(c1.getColumnIndex("lastStation")));
                sqlLine.setLineCode(c1.getString(c1.getColumnIndex("lineCode")));
                sqlLine.setPlanBegin(c1.getString(c1.getColumnIndex("stattime")));
                sqlLine.setPlanEnd(c1.getString(c1.getColumnIndex("endtime")));
                sqlLine.setSxx(c1.getString(c1.getColumnIndex("sxx")));
                mList.add(sqlLine);
            }while(c1.moveToNext());
        }
        c1.close();

    }
    private void getSqlChang(){
        // Column mapping: "station" is the start stop, "endstation" the end stop, "changelinecode"
        // the line code, "changelinname" the transfer stop, and "stataddree" and "endaddree" the
        // display names.
        Cursor c= changhistroycollection.queryt(null,0);
        if(c.moveToFirst()){
            do{
                SqlChangeCo data=new SqlChangeCo();
                data.setEndStation(c.getString(c.getColumnIndex("endstation")));
                data.setFromlinetocode(c.getString(c.getColumnIndex("changelinecode")));
                data.setStartStation(c.getString(c.getColumnIndex("station")));
                data.setFromPositionName(c.getString(c.getColumnIndex("stataddree")));
                data.setToPositionName(c.getString(c.getColumnIndex("endaddree")));
                data.setStatName(c.getString(c.getColumnIndex("changelinname")));
                mList1.add(data);
            }while(c.moveToNext());
        }
        c.close();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    private void goLin(sqlLine data){
        // Cancels this fragment's pending requests, then searches the API by the saved line code.
        // An error is only printed.
        BusHttpManager.cancel(this);
        BusHttpManager.getInstance().get(
                BusURLs.makeUrl("http://203.0.113.10:9999/busapi/index.php/line/search/id/?", new String[] {data.getLineCode()}),
                this, new BusResultCallBack<ResultList<Line>>() {

                    @Override
                    public void onSuccess(ResultList<Line> result) {
                        // The getActivity check skips navigation if the fragment is no longer
                        // attached when the response arrives. The whole result list goes under
                        // "bus_line".
                        if (result != null&&result.getStatus()==1&&getActivity()!=null) {
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("bus_line",(Serializable)result.getResults());
                            BusActivity.startActivity(getActivity(),"line_details",bundle);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * A code whose ">" sits at index 1 or later is treated as a transfer. Example: "12" gives -1,
     * so it is a direct line; "12   >   30" gives 5, so it is a transfer. Either way the Line
     * takes the stored code and display names.
     */
    private void goChange(SqlChangeCo data){
        Line curLine=new Line();
        List<BusStation> mStationDatas=new ArrayList<BusStation>();
        if(data.getFromlinetocode().indexOf(">")<1){
            curLine.setLineCode(data.getFromlinetocode());
            curLine.setFirstStation(data.getFromPositionName());
            curLine.setLastStation(data.getToPositionName());
        }else{
            curLine.setLineCode(data.getFromlinetocode());
            curLine.setFirstStation(data.getFromPositionName());
            curLine.setLastStation(data.getToPositionName());
        }
        BusStationsDao dao=new BusStationsDao(getActivity());
        List<BusStation> dbStations=dao.query();
        if(data.getFromlinetocode().indexOf(">")<1){
            for (int i=0;i<dbStations.size();i++){
                BusStation sta=dbStations.get(i);
                if(sta.getStatName().equals(data.getStartStation())){
                    // Inserting at index 0 of the still-empty list places the start stop first.
                    mStationDatas.add(0,sta);
                    break;
                }
            }
            for (int i=0;i<dbStations.size();i++){
                BusStation sta=dbStations.get(i);
                if(sta.getStatName().equals(data.getEndStation())){
                    // Appended after the start stop, or alone if the start stop was not
                    // found in the station table.
                    mStationDatas.add(sta);
                    break;
                }
            }
        }else{
            // A transfer adds the start, the transfer stop (statName) and the end. Each is the
            // first station with a matching name, and names with no match are skipped.
            for (int i=0;i<dbStations.size();i++){
                BusStation sta=dbStations.get(i);
                if(sta.getStatName().equals(data.getStartStation())){
                    mStationDatas.add(sta);
                    break;
                }
            }
            for (int i=0;i<dbStations.size();i++){
                BusStation sta=dbStations.get(i);
                if(sta.getStatName().equals(data.getStatName())){
                    mStationDatas.add(sta);
                    break;
                }
            }
            for (int i=0;i<dbStations.size();i++){
                BusStation sta=dbStations.get(i);
                if(sta.getStatName().equals(data.getEndStation())){
                    mStationDatas.add(sta);
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bus_line", curLine);
        bundle.putSerializable("bus_stop_list", (Serializable) mStationDatas);
        BusActivity.startActivity(getActivity(), "line_on_map", bundle);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onActivityCreated.
        getActivity().unregisterReceiver(broad);
        super.onDestroy();
    }

    class MyBroadCastReser extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // A broadcast that arrives before delayInit has built the lists and adapter is
                // ignored. Exceptions during the reload are printed and swallowed.
                if(mList!=null&&mList1!=null&&collectionDataAdapter!=null){
                mList.clear();
                mList1.clear();
                getSqlChang();
                getLinecoole();
                collectionDataAdapter.notifyDataSetChanged();}
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    }

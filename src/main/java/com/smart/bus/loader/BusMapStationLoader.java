/*
 * Loads every bus station from the DAO and keeps only those strictly inside the rectangle spanned
 * by two corner points. getLa and getLo return each axis as {larger, smaller}, so the corners may
 * be given in any order.
 */
package com.smart.bus.loader;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.smart.bus.been.BusStation;
import com.smart.bus.dao.BusBaseDao;

import java.util.LinkedList;
import java.util.List;

public class BusMapStationLoader extends BusDataBaseLoader<BusStation> {

	/**
	 * Only the first two entries are read, and fewer than two throw outside the per-station try.
	 */
	private LatLng[] latLngs;
	
	public BusMapStationLoader(Context context, BusBaseDao<BusStation> dao, LatLng[] latLngs) {
		super(context, dao);
		this.latLngs = latLngs;
	}

	
	
	private double[] getLa(){
		boolean max = latLngs[0].latitude > latLngs[1].latitude;
		return new double[]{
				max ? latLngs[0].latitude : latLngs[1].latitude, 
				!max ? latLngs[0].latitude : latLngs[1].latitude};
	}
	
	private double[] getLo(){
		boolean max = latLngs[0].longitude > latLngs[1].longitude;
		return new double[]{
				max ? latLngs[0].longitude : latLngs[1].longitude, 
				!max ? latLngs[0].longitude : latLngs[1].longitude};
	}
	
	/**
	 * 是位于屏幕显示的地图范围之内
	 */
	@Override
	protected List<BusStation> onLoadInBackground(){
		List<BusStation> data = dao.query();
		List<BusStation> lists = new LinkedList<BusStation>();
		double[] la = getLa();
		double[] lo = getLo();
		
		for (int i = 0; i < data.size(); i++) {
			try {
				BusStation temp = data.get(i);
				LatLng temLatLng = temp.getLocation();
				
				// Bounds are exclusive, so a station exactly on an edge is dropped. Corners (31,
				// 121) and (30, 120) give la = {31, 30} and lo = {121, 120}, so a station at
				// (30.5, 120.5) is kept.
				if (temLatLng.latitude < la[0] 
				&& temLatLng.latitude > la[1]
				&& temLatLng.longitude < lo[0]
				&& temLatLng.longitude > lo[1]) {
					lists.add(temp);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lists;
	}
	
}

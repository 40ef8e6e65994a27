/*
 * Stores bus stations in stations_table as a name with latitude and longitude. Stations can be
 * inserted one by one, looked up by exact name, listed all at once or wiped together; single-row
 * update and delete are not supported and return false. Lookups catch any exception and return an
 * empty list, so an error looks like an unknown station.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.been.BusStation;
import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  站点信息数据表DAO
 */

public class BusStationsDao extends BusBaseDao<BusStation> {

    public BusStationsDao(Context context) {
        super(context);
    }


    @Override
    public boolean insert(BusStation busStation) {
        ContentValues values = new ContentValues();
        values.put("statName", busStation.getStatName());
        // Latitude and longitude are stored exactly as the getters return them, with no range
        // check.
        values.put("statLatitude", busStation.getStatLatitude());
        values.put("statLongitude", busStation.getStatLongitude());
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("stations_table", values);
        // A row id of zero or below is reported as failure; nothing stops a second row with the
        // same name.
        return rowId > 0;
    }

    @Override
    public boolean update(BusStation busStation) {
        return false;
    }

    @Override
    public boolean delete(BusStation busStation) {
        return false;
    }

    @Override
    public List<BusStation> query(BusStation busStation) {
        List<BusStation> query;
        try {
            // Exact name match; because names are not unique here, more than one station may come
            // back.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM stations_table WHERE statName =?", new String[]{busStation.getStatName()}, new BusStation());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    @Override
    public boolean delete() {
        // Null selection deletes every station; an empty table returns false.
        int delete = BusDataBaseManager.getInstance(getContext()).delete("stations_table", null, null);

        return delete>0;
    }

    @Override
    public List<BusStation> query() {
        List<BusStation> query;
        try {
            // Returns every station, in no defined order since no ORDER BY is given.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM stations_table WHERE 1 = 1", null, new BusStation());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * No Cursor form is offered; the result is always null.
     */
    @Override
    public Cursor queryt(BusStation busStation, int arg) {
        return null;
    }
}

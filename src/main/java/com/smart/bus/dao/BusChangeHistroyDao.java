/*
 * Stores transfer-search history in change_history_table through the BusDataBaseManager singleton,
 * fetched with the inherited Context on every call. A record is written once by insert and later
 * refreshed by update, which finds it by its start and end address pair and rewrites only the
 * time. Both query methods catch any exception and return an empty list, so a failed read looks
 * the same as no matches.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.been.ChangeHistory;
import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘历史记录数据表DAO
 */

public class BusChangeHistroyDao extends BusBaseDao<ChangeHistory> {

    public BusChangeHistroyDao(Context context) {
        super(context);
    }

    @Override
    public boolean insert(ChangeHistory sqlChangeHis) {
        ContentValues values = new ContentValues();
        values.put("stataddree", sqlChangeHis.getFromPositionName());
        values.put("station", sqlChangeHis.getStartStation());
        values.put("endstation", sqlChangeHis.getEndStation());
        values.put("endaddree", sqlChangeHis.getToPositionName());
        values.put("time", sqlChangeHis.getTime());
        // A returned row id of zero or below is reported as failure.
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("change_history_table", values);
        return rowId > 0L;
    }

    @Override
    public boolean update(ChangeHistory sqlChangeHis) {
        ContentValues values = new ContentValues();
        values.put("time",sqlChangeHis.getTime());
        // Every row with this start and end address gets the new time, including duplicates
        // inserted earlier; false means no row matched.
        int rows = BusDataBaseManager.getInstance(getContext()).update("change_history_table", values, "stataddree=? and endaddree=?", new String[]{sqlChangeHis.getFromPositionName(),sqlChangeHis.getToPositionName()});
        return rows>0;
    }

    @Override
    public boolean delete(ChangeHistory t) {
        return false;
    }

    @Override
    public List<ChangeHistory> query(ChangeHistory changeHistory) {
        List query;
        try {

            // The destination is wrapped in % wildcards, so a destination of "Park" also matches
            // "Central Park East".
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM change_history_table WHERE endaddree LIKE ?", new String[]{"%" + changeHistory.getToPositionName() + "%"}, new String());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    @Override
    public boolean delete() {
        // Null selection removes every row; on an already empty table this returns false even
        // though nothing failed.
        int delete = BusDataBaseManager.getInstance(getContext()).delete("change_history_table", null, null);

        return delete>0;
    }

    @Override
    public List<ChangeHistory> query() {
        List query;
        try {

            // The always-true condition returns every row, in no defined order because there is no
            // ORDER BY.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM change_history_table WHERE 1 = 1", null, new String());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    @Override
    public Cursor queryt(ChangeHistory changeHistory, int arg) {
        return null;
    }
}

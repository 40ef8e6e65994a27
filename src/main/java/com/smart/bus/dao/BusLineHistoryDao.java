/*
 * Records recently viewed bus lines in line_history_table, keyed by line code. A record is added
 * with insert and refreshed with update, both located by the same lineCode that query(lineHistory)
 * and delete(lineHistory) use, so a caller can check query first to tell whether update will hit a
 * row. query() lists all history ordered by time, while clearing the whole table is not supported.
 * Read failures are caught and returned as an empty list.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.been.LineHistory;
import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路历史记录数据表DAO
 */

public class BusLineHistoryDao extends BusBaseDao<LineHistory> {

    public BusLineHistoryDao(Context context) {
        super(context);
    }

    /**
     * 增加一条线路历史
     */
    @Override
    public boolean insert(LineHistory LineHistory) {
        ContentValues values = new ContentValues();
        values.put("lineCode", LineHistory.getLineCode());
        values.put("firstStation", LineHistory.getFirstStation());
        values.put("lastStation", LineHistory.getLastStation());
        values.put("time", LineHistory.getTime());
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("line_history_table", values);
        // A row id of zero or below is treated as failure.
        return rowId > 0L;
    }

    /**
     * 修改一条线路历史
     */
    @Override
    public boolean update(LineHistory lineHistory) {
        ContentValues values = new ContentValues();
        values.put("time",lineHistory.getTime());
        // Only the time column changes; every row with this line code gets it, and false means
        // none existed.
        int rows = BusDataBaseManager.getInstance(getContext()).update("line_history_table", values, "lineCode=?", new String[]{lineHistory.getLineCode()});
        return rows>0;
    }

    /**
     * 删除一条线路历史
     */
    @Override
    public boolean delete(LineHistory lineHistory) {
        // Removes all history rows for this line code, so duplicates disappear together.
        int rows = BusDataBaseManager.getInstance(getContext()).delete("line_history_table", "lineCode=?", new String[]{lineHistory.getLineCode()});
        return rows>0;
    }

    /**
     * 根据数据查询线路历史
     */
    @Override
    public List<LineHistory> query(LineHistory lineHistory) {
        List<LineHistory> query;
        try {
            // Exact match on line code; other fields of lineHistory do not narrow the search.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM line_history_table WHERE lineCode=?",new String[]{lineHistory.getLineCode()}, new LineHistory());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * 不支持删除所有线路历史，始终返回false
     */
    @Override
    public boolean delete() {
        // Unlike the other DAOs, this one leaves the table untouched and reports false.
        return false;
    }

    /**
     * 查询所有的线路历史
     */
    @Override
    public List<LineHistory> query() {
        List<LineHistory> query;
        try {
            // Ascending by time, so the smallest time value comes first in the list.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM line_history_table ORDER BY time", null, new LineHistory());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * No Cursor form is offered; always null.
     */
    @Override
    public Cursor queryt(LineHistory linehistory, int arg) {
        return null;
    }
}

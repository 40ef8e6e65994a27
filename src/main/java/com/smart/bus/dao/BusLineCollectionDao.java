/*
 * Keeps favourite bus lines in line_collection_table, keyed by line code. insert stores the code,
 * end stations, planned start and end times, the sxx value and a time stamp; query and delete both
 * look rows up by that same line code. All favourites can be read either as a list or as a Cursor,
 * each ordered by the time column. Exceptions in list reads are caught and turned into an empty
 * list.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.been.sqlLine;
import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路收藏数据表DAO
 */

public class BusLineCollectionDao extends BusBaseDao<sqlLine> {

    public BusLineCollectionDao(Context context) {
        super(context);
    }

    /**
     * 插入一条线路收藏
     */
    @Override
    public boolean insert(sqlLine line) {
        ContentValues values = new ContentValues();
        // lineCode is the only column used to find or delete rows, so it acts as the key even
        // though no uniqueness is enforced here.
        values.put("lineCode", line.getLineCode());
        values.put("firstStation", line.getFirstStation());
        values.put("lastStation", line.getLastStation());
        // The planned begin and end are stored under stattime and endtime, so a reader must map
        // those column names back.
        values.put("stattime",line.getPlanBegin());
        values.put("endtime",line.getPlanEnd());
        values.put("sxx",line.getSxx());
        values.put("time",line.getTime());
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("line_collection_table", values);
        return rowId > 0L;
    }

    /**
     * 不支持修改，始终返回false
     */
    @Override
    public boolean update(sqlLine line) {
        return false;
    }

    /**
     * 根据一条线路删除数据库中相同线路的线路收藏
     */
    @Override
    public boolean delete(sqlLine line) {
        // All rows sharing the line code go, so a line saved twice is removed entirely by one
        // call.
        int rows = BusDataBaseManager.getInstance(getContext()).delete("line_collection_table", "lineCode=?", new String[]{line.getLineCode()});
        return rows>0;
    }

    /**
     * 根据line数据内容查询该线路是否在收藏线路数据库中
     */
    @Override
    public List<sqlLine> query(sqlLine line) {
        List<sqlLine> query;
        try {
            // Matching is exact, unlike the LIKE search in BusLineDao; "12" does not find "120".
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM line_collection_table WHERE lineCode=?",new String[]{line.getLineCode()}, new sqlLine());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * 删除所有收藏线路
     */
    @Override
    public boolean delete() {
        // Returns false on an empty table, since zero rows were deleted.
        int delete = BusDataBaseManager.getInstance(getContext()).delete("line_collection_table", null, null);

        return delete>0;
    }

    /**
     * 查询出所有收藏线路
     */
    @Override
    public List<sqlLine> query() {
        List<sqlLine> query;
        try {
            // Ascending time order puts the smallest time value first.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM line_collection_table ORDER BY time", null, new sqlLine());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Same rows as query(), returned as a Cursor; both arguments are ignored and the ORDER BY sits
     * inside the table-name string.
     */
    @Override
    public Cursor queryt(sqlLine line, int arg) {
        return BusDataBaseManager.getInstance(getContext()).query("line_collection_table ORDER BY time");
    }
}

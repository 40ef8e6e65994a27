/*
 * Maintains the list of known line codes in lines_table, with each row holding only a lineCode
 * string. insert adds one code, query(s) does a substring search over them, query() returns them
 * all and delete() clears the table. Single-row update and delete are not supported. Read errors
 * are caught and reported as an empty list.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路数据表DAO
 */

public class BusLineDao extends BusBaseDao<String> {


    public BusLineDao(Context context) {
        super(context);
    }

    /**
     * 添加一条线路
     */
    @Override
    public boolean insert(String s) {
        ContentValues values = new ContentValues();
        // Only the code is stored, so the same code can be added more than once.
        values.put("lineCode", s);
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("lines_table", values);
        return rowId > 0;
    }

    /**
     * 不支持修改，始终返回false
     */
    @Override
    public boolean update(String s) {
        return false;
    }

    /**
     * 不支持删除单条线路，始终返回false
     */
    @Override
    public boolean delete(String s) {
        return false;
    }

    /**
     * 根据条件查询数据
     */
    @Override
    public List<String> query(String s) {
        List<String> query;

        try {
            // Wrapping the text in % makes this a substring search: s = "12" matches "12", "112"
            // and "120"; an empty s matches every row.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM lines_table WHERE lineCode LIKE ?", new String[]{"%" + s + "%"}, new String());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * 删除所有数据
     */
    @Override
    public boolean delete() {
        // Clears every line code; false when the table was already empty.
        int delete = BusDataBaseManager.getInstance(getContext()).delete("lines_table", null, null);

        return delete>0;
    }

    /**
     * 查询所有数据
     */
    @Override
    public List<String> query() {
        List<String> query;
        try {
            // The always-true filter returns all codes in no defined order.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM lines_table WHERE 1 = 1", null, new String());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    @Override
    public Cursor queryt(String s, int arg) {
        return null;
    }
}

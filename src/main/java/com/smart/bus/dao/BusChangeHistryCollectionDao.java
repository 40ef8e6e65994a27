/*
 * Saves favourite transfer routes in change_collection_table, each identified by its start and end
 * address pair. insert writes one row, query checks whether that pair is stored, and delete
 * removes it by the same pair, so the three agree on one key. update and query() are not
 * supported, and queryt is the path for reading every favourite, as a time-ordered Cursor. Failed
 * list reads come back as an empty list, not an exception.
 */
package com.smart.bus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.bus.been.SqlChangeCo;
import com.smart.bus.db.BusDataBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘收藏数据表DAO操作类
 */
public class BusChangeHistryCollectionDao extends BusBaseDao<SqlChangeCo> {

    public BusChangeHistryCollectionDao(Context context) {
        super(context);
    }

    /**
     * 插入一条换乘信息
     */
    @Override
    public boolean insert(SqlChangeCo sqlChangeCo) {
        ContentValues values = new ContentValues();
        values.put("stataddree", sqlChangeCo.getFromPositionName());
        values.put("endaddree", sqlChangeCo.getToPositionName());
        values.put("station", sqlChangeCo.getStartStation());
        values.put("endstation", sqlChangeCo.getEndStation());
        values.put("changelinecode", sqlChangeCo.getFromlinetocode());
        values.put("changelinname", sqlChangeCo.getStatName());
        values.put("time", sqlChangeCo.getTime());
        // Nothing here checks for an existing row first, so inserting the same pair twice stores
        // two rows; a row id of zero or below reports failure.
        long rowId = BusDataBaseManager.getInstance(getContext()).insert("change_collection_table", values);
        return rowId > 0L;
    }

    /**
     * 不支持修改，始终返回false
     */
    @Override
    public boolean update(SqlChangeCo sqlChangeCo) {
        return false;
    }

    /**
     * 根据收藏数据删除数据库中的一条收藏数据
     */
    @Override
    public boolean delete(SqlChangeCo sqlChangeCo) {
        // Every row with this start and end address is removed, duplicates included; the other
        // fields of sqlChangeCo are ignored.
        int rows = BusDataBaseManager.getInstance(getContext()).delete("change_collection_table", "stataddree=? and endaddree=?", new String[]{sqlChangeCo.getFromPositionName(),sqlChangeCo.getToPositionName()});
        return rows>0;
    }

    /**
     * 根据数据查询收藏数据
     */
    @Override
    public List<SqlChangeCo> query(SqlChangeCo sqlChangeCo) {
        List<SqlChangeCo> query;
        try {
            // Exact equality on both addresses, so a non-empty result means the pair is already a
            // favourite.
            query = BusDataBaseManager.getInstance(getContext()).query("SELECT * FROM change_collection_table WHERE stataddree=? and endaddree=?",new String[]{sqlChangeCo.getFromPositionName(),sqlChangeCo.getToPositionName()}, new SqlChangeCo());
        } catch (Exception e) {
            query=new ArrayList<>();
            e.printStackTrace();
        }
        return query;
    }

    /**
     * 删除所有的收藏数据
     */
    @Override
    public boolean delete() {
        // Null selection clears the table; an empty table yields false.
        int delete = BusDataBaseManager.getInstance(getContext()).delete("change_collection_table", null, null);

        return delete>0;
    }

    /**
     * 未实现，始终返回null
     */
    @Override
    public List<SqlChangeCo> query() {
        return null;
    }

    /**
     * 获取按时间排序的收藏数据cursor
     */
    @Override
    public Cursor queryt(SqlChangeCo sqlChangeCo, int arg) {
        // Both arguments are ignored; the ORDER BY clause travels inside the table-name string
        // handed to the manager, so the cursor lists every favourite by ascending time.
        return BusDataBaseManager.getInstance(getContext()).query("change_collection_table ORDER BY time");
    }
}

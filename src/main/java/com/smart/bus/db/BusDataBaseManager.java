/*
 * Wraps one shared SQLite connection for inserts, updates, deletes and reflective queries.
 * getInstance builds a single instance whose constructor opens the database through
 * BusDataBaseHelper. insert, update and delete swallow exceptions and return 0 when the database
 * is closed or the call throws. query(sql, ...) turns each row either into a String or into a new
 * object of the sample's class. close() releases the connection and clears the instance, so the
 * next getInstance opens a fresh one.
 */
package com.smart.bus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.bus.BusUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类,数据库访问接口
 */
public class BusDataBaseManager {

    private BusDataBaseHelper helper;
    /**
     * Opened once in the constructor and shared by insert, update, delete and the reflective
     * query.
     */
    private SQLiteDatabase db;

    /**
     * 类的实例
     * */
    public static BusDataBaseManager mInstance = null;

    /**
     * 类的构造函数
     * */
    private BusDataBaseManager(Context context) {
        helper = new BusDataBaseHelper(context);
        db= helper.getReadableDatabase();
    }

    /**
     * 单例的实现
     * */
    public static final BusDataBaseManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BusDataBaseManager(context);
        }
        return mInstance;
    }
    /**
     * 数据插入
     * @return 返回插入数据的id
     * */
    public long  insert(String table_name, ContentValues values){
        // Stays 0 if the database is closed or insert throws. SQLiteDatabase.insert itself returns
        // -1 on failure, so callers can see either value.
        long id = 0;
        if (db.isOpen()) {
            try {
                id = db.insert(table_name, null, values);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 数据更新
     * @return 返回更新的数量
     * */
    public int update(String table_name, ContentValues values, String where, String[] whereValue){
        int count = 0;
        if (db.isOpen()) {
            try {
                count = db.update(table_name, values, where, whereValue);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * 数据删除
     * @return 返回删除的数量
     * */
    public int delete(String table_name, String where, String[] whereValue){
        int count = 0;
        if (db.isOpen()) {
            try {
                count = db.delete(table_name, where, whereValue);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * 与查询相关的函数实现
     * */
    public List query(String sql, String[] whereValue, Object object) throws Exception {
        List mList = new ArrayList();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery(sql, whereValue);
            try {
            List<Field> filds = BusUtil.getFields(object);
            boolean isList = false;
            // A String sample means "return column 1 as text". With select * that is the first
            // column after _id, for example lineCode from lines_table.
            if (object instanceof String) {
                isList = true;
            }
            Class<?> clazz = object.getClass();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    if (isList) {
                        mList.add(cursor.getString(1));
                    } else {
                        // Needs a no-arg constructor. Each field whose name matches a column gets
                        // that column's text through BusUtil.invokeSet, unmatched fields keep
                        // their defaults, and a failed set is printed and skipped.
                        Object o = clazz.newInstance();
                        filds = BusUtil.getFields(o);
                        for (int i = 0; i < filds.size(); i++) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filds.get(i).getName());
                                if (columnIndex != -1) {
                                    BusUtil.invokeSet(o, filds.get(i), cursor.getString(columnIndex));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mList.add(o);
                    }
                }
            }
            } finally {
                // The cursor is closed even when newInstance throws; that exception then reaches
                // the caller.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return mList;
    }
    public Cursor query(String tableName) {
        String sql = "select * from " + tableName;
        // Returns the cursor still open; the caller has to close it.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        String[] stuArray = null;
        cursor = db.rawQuery(sql, stuArray );
        return cursor;
    }

    /**
     * 关闭数据库
     * */
    public void close() {
        if (db.isOpen()){
            db.close();
        }
        if (helper != null){
            helper.close();
        }
        if (mInstance != null) {
            // Nulling the instance makes the next getInstance build a new helper, since this
            // connection is now closed.
            mInstance = null;
        }
    }

}

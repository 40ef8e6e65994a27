/*
 * Creates and upgrades the SQLite file named in BusDataBaseContent. It runs the CREATE TABLE
 * statements at first open and rebuilds part of the schema when the version changes.
 */
package com.smart.bus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.bus.BusUtil;

public class BusDataBaseHelper extends SQLiteOpenHelper {
    /**
     * Kept only so onUpgrade can reach BusUtil.setDownloadAllLine.
     */
    private Context context;
    public BusDataBaseHelper(Context context) {
        super(context, BusDataBaseContent.DATABASE_NAME, null, BusDataBaseContent.DATABSE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 创建历史线路表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForLineHistory());
        // 创建收藏线路表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForLineCollection());
        // 创建站点信息表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForStations());
        // 创建线路信息表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForLines());
        // 创建换乘收藏表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForChangeHistroycollection());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only line history and lines are dropped, so their rows are lost while the collection and
        // station tables keep theirs. The version arguments are not read.
        String sql_line_his = "DROP TABLE IF EXISTS " + BusDataBaseContent.TABLE_LINE_HISTORY;
        String sql_line = "DROP TABLE IF EXISTS " + BusDataBaseContent.TABLE_LINES;
        // 删除表
        sqLiteDatabase.execSQL(sql_line_his);
        sqLiteDatabase.execSQL(sql_line);
        // 更新线路信息
        BusUtil.setDownloadAllLine(context, false);
        // 建表
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForLineHistory());
        sqLiteDatabase.execSQL(BusDataBaseContent.getSqlForLines());
    }
}

/*
 * Defines the SQLite schema: database name and version, table and column names, and one CREATE
 * TABLE statement per table built from those names. BusDataBaseHelper runs these statements.
 * BusDataBaseManager.query fills object fields whose names equal the column strings, so changing a
 * column's string value also changes which field it fills.
 */
package com.smart.bus.db;

import android.util.Log;

public class BusDataBaseContent {
    // 常量定义
    public static final String DATABASE_NAME = "SmartBusDB.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes an existing database run
     * BusDataBaseHelper.onUpgrade the next time it is opened.
     */
    public static final int DATABSE_VERSION = 2;

    /**
     * Every table uses this as its INTEGER autoincrement primary key. In a select * it is
     * therefore column 0, and the first declared data column is column 1.
     */
    public static final String _ID = "_id";

    public static final String TABLE_STATIONS = "stations_table";
    public static final String STAT_NAME = "statName";
    public static final String STATLONGITUDE = "statLongitude";
    public static final String STATLATITUDE = "statLatitude";

    public static final String TABLE_LINES = "lines_table";
    public static final String LINE_CODE = "lineCode";

    public static final String TABLE_LINE_HISTORY = "line_history_table";
    public static final String FIRST_STATION = "firstStation";
    public static final String LAST_STATION = "lastStation";
    public static final String TIME = "time";

    public static final String TABLE_LINE_COLLECTION = "line_collection_table";
    /**
     * The SQL column name is the string value, not the constant's name: STARTTIME creates a column
     * called stattime.
     */
    public static final String STARTTIME="stattime";
    public static final String ENDTIME="endtime";
    public static final String SXX="sxx";

    public static final String TABLE_CHANGE_HISTORY = "change_history_table";
    /**
     * Shared by the change history and change collection tables. The collection table declares
     * these four columns in a different order, so column positions differ between the two.
     */
    public static final String STATADDRESS="stataddree";
    public static final String STATSTATION= "station";
    public static final String ENDSTATION= "endstation";
    public static final String ENDADDRESS="endaddree";

    public static final String TABLE_CHANGE_COLLECTION = "change_collection_table";
    public static final String CHAGELINENAME ="changelinname";
    public static final String changeLineCode="changelinecode";
    // 公交站点表建表语句
    public static String getSqlForStations() {
        StringBuffer sb = new  StringBuffer();
        // IF NOT EXISTS makes running the statement on a database that already has the table a
        // no-op. That is why onUpgrade drops a table before recreating it.
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_STATIONS + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        // SQLite gives NVARCHAR(n) text affinity and does not enforce the length, so 20 or 50 is
        // no limit on what is stored; coordinates are kept as text.
        sb.append(STAT_NAME + " NVARCHAR(20), ");
        sb.append(STATLONGITUDE + " NVARCHAR(50), ");
        sb.append(STATLATITUDE + " NVARCHAR(50))");
        return sb.toString();
    }

    // 线路信息表建表语句
    public static String getSqlForLines() {
        StringBuffer sb = new  StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_LINES + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(LINE_CODE + " NVARCHAR(20))");
        return sb.toString();
    }

    // 线路历史表建表语句
    public static String getSqlForLineHistory() {
        StringBuffer sb = new  StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_LINE_HISTORY + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(LINE_CODE + " NVARCHAR(20), ");
        sb.append(FIRST_STATION + " NVARCHAR(100), ");
        sb.append(LAST_STATION + " NVARCHAR(100), ");
        // TIME is the only INTEGER data column in any table; every other data column holds text.
        sb.append(TIME + " INTEGER)");
        return sb.toString();
    }
    // 线路收藏表建表语句
    public static String getSqlForLineCollection() {
        Log.i("TAG", "获取线路收藏表的sql语句");
        StringBuffer sb = new  StringBuffer();
        // Repeats the line history columns and adds start time, end time and sxx before TIME.
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_LINE_COLLECTION + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(LINE_CODE + " NVARCHAR(20), ");
        sb.append(FIRST_STATION + " NVARCHAR(100), ");
        sb.append(LAST_STATION + " NVARCHAR(100), ");
        sb.append(STARTTIME + " NVARCHAR(100),");
        sb.append(ENDTIME + " NVARCHAR(100),");
        sb.append(SXX + " NVARCHAR(100),");
        sb.append(TIME + " INTEGER)");
        return sb.toString();
    }
    // 换乘信息表的建表语句
    public static String getSqlForChangeHistroy() {
        StringBuffer sb = new  StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_CHANGE_HISTORY + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(STATADDRESS + " NVARCHAR(100), ");
        sb.append(STATSTATION + " NVARCHAR(100), ");
        sb.append(ENDSTATION + " NVARCHAR(100), ");
        sb.append(ENDADDRESS + " NVARCHAR(100),");
        sb.append(TIME + " INTEGER)");
        return sb.toString();
    }
    // 换乘收藏表的建表语句
    public static String getSqlForChangeHistroycollection() {
        StringBuffer sb = new  StringBuffer();
        // changeLineCode and CHAGELINENAME appear only in this table.
        sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_CHANGE_COLLECTION + " (");
        sb.append(_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
        sb.append(STATADDRESS + " NVARCHAR(100), ");
        sb.append(ENDADDRESS + " NVARCHAR(100),");
        sb.append(STATSTATION + " NVARCHAR(100),");
        sb.append(ENDSTATION + " NVARCHAR(100),");
        sb.append(changeLineCode + " NVARCHAR(100),");
        sb.append(CHAGELINENAME + " NVARCHAR(100),");
        sb.append(TIME + " INTEGER)");
        return sb.toString();
    }

}

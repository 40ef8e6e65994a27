/*
 * Loads, off the main thread, the list of line strings that the given DAO returns for one search
 * string.
 */
package com.smart.bus.db;

import android.content.Context;

import com.smart.bus.dao.BusBaseDao;
import com.smart.bus.loader.BusDataBaseLoader;

import java.util.List;

/**
 * 按搜索字符串从数据库加载线路
 */
public class BusLinesLoader extends BusDataBaseLoader<String> {
    private String searchStr = "";


    public BusLinesLoader(Context context, BusBaseDao<String> dao,String str) {
        super(context, dao);
        this.searchStr = str;
    }

    @Override
    public List<String> loadInBackground() {
        // dao comes from the BusDataBaseLoader superclass, and searchStr is the constructor
        // argument.
        return dao.query(searchStr);
    }
}

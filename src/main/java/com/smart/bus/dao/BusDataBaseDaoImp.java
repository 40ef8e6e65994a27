/*
 * Common insert, update, delete and query contract for the DAOs built on BusBaseDao, keyed by one
 * element type.
 */
package com.smart.bus.dao;

import android.database.Cursor;

import java.util.List;

/**
 * 数据库操作类的顶级接口
 */
public interface BusDataBaseDaoImp<T> {
    boolean insert(T t);
    boolean update(T t);
    boolean delete(T t);
    List<T> query(T t);
    Cursor queryt(T t, int arg);
    boolean delete();
    List<T> query();
}

/*
 * Holds the Android Context that every DAO subclass passes to BusDataBaseManager.getInstance on
 * each call.
 */
package com.smart.bus.dao;

import android.content.Context;

public abstract class BusBaseDao<T> implements BusDataBaseDaoImp<T> {

    private Context context;

    public BusBaseDao(Context context){
        this.context=context;
    }

    protected Context getContext() {
        return context;
    }
}

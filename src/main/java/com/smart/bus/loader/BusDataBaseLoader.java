/*
 * Runs the DAO query on a background thread and keeps delivered rows in a cache that grows with
 * every load, because deliverResult appends each new result to the previous cached list. Starting
 * redelivers the cache, or forces a first load when there is none. Stopping cancels a pending
 * load, and reset drops the cache.
 */
package com.smart.bus.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.smart.bus.dao.BusBaseDao;

import java.util.LinkedList;
import java.util.List;

public class BusDataBaseLoader<T> extends AsyncTaskLoader<List<T>> {

	protected BusBaseDao<T> dao;
	
	public BusDataBaseLoader(Context context, BusBaseDao<T> dao) {
		super(context);
		this.dao = dao;
	}
	
	 @Override
	public List<T> loadInBackground() {
		 return dao.query();
	}
	 
	@Override
	public void deliverResult(List<T> data) {
		if (!isReset()) {
			List<T> mOldLists = mLists;
			// A fresh list is built on every delivery. For example, a cache of [a, b] and a new
			// result of [c] deliver [a, b, c].
			mLists = new LinkedList<T>();
			
            // Redelivering the cached list must not append it to itself
            if (mOldLists != null && mOldLists != data) {
            	mLists.addAll(mOldLists);
            }
            
            mLists.addAll(data);
			if (isStarted()) {
				super.deliverResult(mLists);
			}
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
		super.onStopLoading();
	}

	@Override
	protected void onStartLoading() {
		if (mLists != null) {
			// While a cache exists, nothing is queried again; only a reset, which nulls the cache,
			// leads to a new load.
			deliverResult(mLists);
		}

		if (mLists == null) {
			forceLoad();
		}
	}
	
	@Override
	protected void onReset() {
		super.onReset();
		onStartLoading();
		if (mLists != null) {
			mLists = null;
		}
	
	}

	private List<T> mLists;
}

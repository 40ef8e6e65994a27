/*
 * Fixed loader IDs, one for each history, collection and search list, so the loaders can be told
 * apart. The six values must stay distinct.
 */
package com.smart.bus.loader;

public class BusLoaderId {
	/**
	 * 公交线路搜索历史
	 */
	public static final int LOADER_ID_LINE_HISTORY = 1;
	/**
	 * 公交换乘搜索历史
	 */
	public static final int LOADER_ID_CHANGE_HISTORY = 2;
	/**
	 * 公交线路收藏
	 */
	public static final int LOADER_ID_LINE_COLLECTION = 3;
	/**
	 * 公交换乘收藏
	 */
	public static final int LOADER_ID_CHANGE_COLLECTION = 4;
	/**
	 * 线路搜索
	 */
	public static final int LOADER_ID_BUS_LINES = 5;
	
	/**
	 * 站点快搜
	 */
	public static final int LOADER_ID_BUS_STATIONS = 6;
}

/*
 * Request codes for activity results, kept distinct so each returned result can be told apart.
 */
package com.smart.bus;

public class BusRequestCode{ 
	 public static int  REQUESTCODE_LINE=999;  
	 //路线换乘，起始终止站点选择
	 public static int  REQUESTCODE_CHANGE=998;
	 //地图选点起始点
	 public static int REQUESTCODE_MAP_CHOOSE_POISITION_START=997;
	//地图选点终点
	 public static int REQUESTCODE_MAP_CHOOSE_POISITION_END=996;

}

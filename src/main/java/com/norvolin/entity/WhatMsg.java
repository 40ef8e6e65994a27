/*
 * Defines four distinct int constants, a negative one for failure and positive ones otherwise.
 */
package com.norvolin.entity;

public class WhatMsg {

	
	public static final int 	GET_DATA_FAIL=-1;
	public static final int 	GET_WEATHER_DATA_SUCCESS=1;
	public static final int 	GET_AQI_DATA_SUCCESS=2;
	public static final int     OTHER=3;
}

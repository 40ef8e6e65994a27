package com.smart.bus.widget;

/**
 * The user's last known position and city, written by the nearby page's location fixes and read by
 * the line details and transfer pages.
 */
public class Conten {
	public static double latitude;
	public static double Longitude;
	public static String CHANGZHOU;
}

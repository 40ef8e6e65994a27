/*
 * Builds a City with the given name and the value after the first "woeid=", up to the next "&" or
 * the end.
 */
package com.norvolin.tools;

import com.norvolin.entity.City;

public class XmlParse {
	public static City getCity(String xml, String name) {
		City city = new City();
		city.setName(name);
		int begin = xml.indexOf("woeid=");
		if (begin < 0) {
			return city;
		}
		String id = xml.substring(begin + "woeid=".length());
		int and = id.indexOf("&");
		city.setId(and < 0 ? id : id.substring(0, and));
		return city;
	}
}

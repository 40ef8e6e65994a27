/* Stand-in for the Baidu map SDK's MapPoi (a place the map itself labels; the stand-in map has none). */
package com.baidu.mapapi.map;

public class MapPoi {
}

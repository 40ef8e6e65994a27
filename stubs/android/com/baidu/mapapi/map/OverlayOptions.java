/* Stand-in for the Baidu map SDK's OverlayOptions: what describes an overlay before it is added. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

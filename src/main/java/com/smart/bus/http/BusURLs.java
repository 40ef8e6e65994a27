/*
 * Holds REST endpoint addresses built on one base URL, and fills the "?" slots in the templates
 * with parameters.
 */
package com.smart.bus.http;

import java.util.StringTokenizer;

public class BusURLs {
    // HTTP
    public final static String HTTP = "http://";

    public final static String HOST = "203.0.113.39:9999";
    public final static String API = "/busapi/index.php/";

    public final static String URL_API = HTTP + HOST + API;

    public static final String BUS_BY_STATIONSNAME_LINE= URL_API+"stations/info?stat=";
    public static final String BUS_ALL_LINES = URL_API + "lines";
    public static final String BUS_ALL_STATIONS = URL_API + "stations";

    /**
     * Each "?" is a slot that makeUrl fills in order.
     */
    public static final String BUS_LINE_STATIONS = URL_API + "line/stations/id/?/sxx/?";
    public static final String BUS_BUS_POSITION = URL_API + "gps/index/id/?/sxx/?";
    public static final String BUS_LINE_CHANGE= URL_API + "line/change/";
    public static final String BUS_SEARCH_LINE = URL_API  + "line/search/id/?";

    // 依次把每个"?"之前的片段与对应参数拼接
    public static String makeUrl(String url, String[] param )
    {
        String url_ = "";
        // StringTokenizer drops the "?" marks and skips empty tokens, so param needs one entry per
        // remaining text piece. For example, BUS_LINE_STATIONS with {"12","0"} yields URL_API +
        // "line/stations/id/12/sxx/0".
        StringTokenizer st = new StringTokenizer( url, "?" );
        int i = 0;
        while ( st.hasMoreElements() )
        {
            url_ += st.nextToken() + param[i];
            i++;
        }

        return url_;
    }
}

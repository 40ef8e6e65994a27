/*
 * Static client for the app's HTTP back ends, built on Apache Commons HttpClient and org.json.
 * Each public fetch method builds a query string with _MakeURL, sends it through http_get (or
 * through _post for form posts), turns the text reply into a JSONObject with
 * StringUtils.toJSONObject and passes that to an entity parse method. Many calls also send a time
 * value and an apitoken, which is the MD5 of that time, the application's token and an action
 * name. The cookie and user-agent strings are cached in static fields, and _post and the avatar
 * upload replace the cookie after a 200 reply and also persist it through CommonUtil. Most public
 * methods catch every exception and return null or false, so callers must treat those as failure.
 */
package com.smart.cvms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.smart.app.AppException;
import com.smart.app.MyApplication;
import com.smart.cangzhou.UpdateResult;
import com.smart.cvms.httpuploadfile.CustomMultipartRequestEntity;
import com.smart.entity.BaoliaoList;
import com.smart.entity.ColList;
import com.smart.entity.CommentList;
import com.smart.entity.EmergencyFirst;
import com.smart.entity.EmergencyList;
import com.smart.entity.GameList;
import com.smart.entity.HomePageItemList;
import com.smart.entity.ImageNewsContent;
import com.smart.entity.ImageNewsList;
import com.smart.entity.LiveList;
import com.smart.entity.LiveProgramList;
import com.smart.entity.MessageList;
import com.smart.entity.NewsList;
import com.smart.entity.Result;
import com.smart.entity.ShangQuanList;
import com.smart.entity.SplashUrl;
import com.smart.entity.SubjectContentList;
import com.smart.entity.SubjectList;
import com.smart.entity.TopPicList;
import com.smart.entity.UserResult;
import com.smart.tools.CommonUtil;
import com.smart.tools.DateUtil;
import com.smart.tools.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so the cached cookie and user agent are shared by every caller in the
 * process; nothing in the class locks them, and each request reads whatever value was last
 * written.
 */
public class HttpApi {

    /**
     * Cached Cookie header value. When it is null or empty, getCookie reloads it from the stored
     * "cookie" property, and it is overwritten after a 200 reply in _post and updateUserHeadImage
     * whenever the server set at least one cookie.
     */
    private static String appCookie;
    /**
     * Built on first use by getUserAgent and then reused unchanged for every later request in the
     * process.
     */
    private static String appUserAgent;
    /**
     * Total number of attempts in each retry loop, not the number of extra tries: with 2, a
     * transport failure is retried once after a one-second pause, and the second failure ends the
     * call.
     */
    private static final int RETRY_TIME = 2;
    /**
     * Connection timeout in milliseconds, applied to each new client's connection manager.
     */
    private static final int TIMEOUT_CONNECTION = 8000;
    /**
     * Read timeout in milliseconds, set both on the connection manager and again on every GET and
     * POST method.
     */
    private static final int TIMEOUT_SOCKET = 8000;
    public static final String UTF_8 = "UTF-8";
    public final static String DESC = "descend";
    public final static String ASC = "ascend";

    /**
     * 清空cookie
     */
    public static void defaultCleanCookie() {
        // Only the in-memory value is cleared and the stored property is kept, so the next
        // getCookie call finds an empty cache and reads the saved cookie back from storage.
        appCookie = "";
    }

    public static void cleanCookie() {
        // Clears the cache and also overwrites the persisted property with the empty value, so a
        // later getCookie reload gets nothing useful back and requests go out without a session
        // cookie.
        appCookie = "";
        // 设置cookie
        new CommonUtil().setProperty("cookie", appCookie);
    }

    /**
     * 获取cookie
     */
    public static String getCookie() {
        // Lazy load: the property store is read only while the cache is null or empty, so after
        // _post saves a cookie the value is served from memory from then on.
        if (appCookie == null || appCookie == "") {
            appCookie = new CommonUtil().getProperty("cookie");
        }
        return appCookie;
    }

    /**
     * 获取userAgent
     */
    private static String getUserAgent() {
        if (appUserAgent == null || appUserAgent == "") {
            // The app version is offset by 47 before it goes into the agent prefix; for example
            // version 3 gives 50 and the string starts "APP50".
            int r = CommonUtil.getAppVersion() + 47;
            StringBuilder ua = new StringBuilder("APP");
            ua.append(r);
            ua.append("/Android");
            ua.append('/' + Build.VERSION.RELEASE);//系统版本
            ua.append('/' + Build.MODEL); //手机型号
            ua.append('/' + new CommonUtil().getAppId());//客户端唯一标识
            // The finished string has the form APP<n>/Android/<release>/<model>/<app id>, one
            // slash-separated segment per append, and it is cached so the device fields are read
            // only once.
            appUserAgent = ua.toString();
        }
        return appUserAgent;
    }

    /**
     * 获取HttpClient对象
     */
    private static HttpClient getHttpClient() {
        // A new client is created for every attempt, so no connection pool or cookie state carries
        // over between requests; the session reaches the server only through the Cookie header set
        // by the method builders.
        HttpClient httpClient = new HttpClient();
        // 设置 HttpClient 接收 Cookie,用与浏览器一样的策略
        httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
        // 设置 默认的超时重试处理策略
        httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
        // 设置 连接超时时间
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
        // 设置 读数据超时时间
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
        // 设置 字符集
        httpClient.getParams().setContentCharset(UTF_8);
        // 设置 代理(标准的 http.proxyHost/http.proxyPort)
        if (System.getProperty("http.proxyHost") != null)
            httpClient.getHostConfiguration().setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));

        // The client's charset, retry handler and browser-compatible cookie policy are fixed here,
        // and a proxy is configured only when the standard http.proxyHost system property is set,
        // with port 80 when http.proxyPort is absent.
        return httpClient;
    }

    /**
     * 获取HttpGet对象
     */
    private static GetMethod getHttpGet(String url, String cookie, String userAgent) {
        // The url is used as given; callers are responsible for building and encoding the query,
        // normally through _MakeURL.
        GetMethod httpGet = new GetMethod(url);
        // 设置 读数据超时时间
        httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpGet.setRequestHeader("Host", "192.168.2.108:86");
        httpGet.setRequestHeader("Connection", "Keep-Alive");
        // The cookie string is sent as it was stored; _post builds it as each cookie's toString
        // followed by a semicolon, for example "a=1;b=2;".
        httpGet.setRequestHeader("Cookie", cookie);
        httpGet.setRequestHeader("User-Agent", userAgent);

        // The caller owns the returned method and must execute it and call releaseConnection, as
        // http_get and getHttpImage do in their finally blocks.
        return httpGet;
    }

    /**
     * 获取HttpPost对象
     */
    private static PostMethod getHttpPost(String url, String cookie, String userAgent) {
        // Same header setup as getHttpGet; both builders must stay in step so that GET and POST
        // requests carry the same cookie and agent.
        PostMethod httpPost = new PostMethod(url);
        // 设置 读数据超时时间
        httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpPost.setRequestHeader("Host", "192.168.2.108:86");
        httpPost.setRequestHeader("Connection", "Keep-Alive");
        httpPost.setRequestHeader("Cookie", cookie);
        httpPost.setRequestHeader("User-Agent", userAgent);

        // Makes form values added with setRequestBody go out encoded as UTF-8 rather than the
        // library's default charset.
        httpPost.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "utf-8");

        return httpPost;
    }

    /**
     * Appends every map entry as &name=value, first adding a '?' when the url has none, and then
     * turns each "?&" into "?". Values are not URL-encoded here, so callers encode free text
     * beforehand. For example a base with no query and {lmid=5} becomes base?&lmid=5 and then
     * base?lmid=5. The order of parameters follows HashMap iteration, not insertion order.
     */
    private static String _MakeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        // A url that already carries a query keeps it, and the new entries follow it as
        // &name=value; with an empty map such a url comes back unchanged.
        if (url.indexOf("?") < 0)
            url.append('?');

        for (String name : params.keySet()) {
            url.append('&');
            url.append(name);
            url.append('=');
            // String.valueOf turns a null value into the text "null", so a null id is sent as
            // id=null instead of being left out.
            url.append(String.valueOf(params.get(name)));
        }

        return url.toString().replace("?&", "?");
    }

    /**
     * get请求URL
     *
     * @param url
     * @throws AppException
     */
    private static String http_get(String url) throws AppException {
        // The cookie and agent are read once before the loop, so every attempt sends the same
        // headers even if another thread saves a new cookie in the meantime.
        String cookie = getCookie();
        String userAgent = getUserAgent();

        HttpClient httpClient = null;
        GetMethod httpGet = null;

        String responseBody = "";
        // time counts failed attempts; the loop ends either by break on success or by a throw once
        // time reaches RETRY_TIME.
        int time = 0;
        do {
            try {
                httpClient = getHttpClient();
                // The method is rebuilt on every attempt, so a retry never reuses a connection
                // that was released in finally.
                httpGet = getHttpGet(url, cookie, userAgent);
                int statusCode = httpClient.executeMethod(httpGet);
                // Any status other than 200 becomes an AppException carrying the code, and the
                // body is not read.
                if (statusCode != HttpStatus.SC_OK) {
                    throw AppException.http(statusCode);
                }
                responseBody = httpGet.getResponseBodyAsString();

                break;
            } catch (HttpException e) {
                // The first HttpException sleeps one second and loops again; the second is printed
                // and rethrown wrapped as an HTTP error.
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag before giving up, so code further up the
                        // stack can still see that the thread was interrupted.
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                    // continue passes through finally, so the failed attempt's connection is
                    // released before the next attempt builds a new one.
                    continue;
                }
                // 发生致命的异常，可能是协议不对或者返回的内容有问题
                e.printStackTrace();
                throw AppException.http(e);
            } catch (IOException e) {
                // IOExceptions, which include timeouts, follow the same one-retry rule but are
                // wrapped as network errors instead.
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                    continue;
                }
                // 发生网络异常
                throw AppException.network(e);
            } finally {
                // 释放连接
                httpGet.releaseConnection();
            }

        } while (time < RETRY_TIME);

        // Removes every control character, including line breaks and tabs, before the text reaches
        // the JSON parser; an empty reply stays empty.
        return responseBody.replaceAll("\\p{Cntrl}", "");
    }

    /**
     * 公用post方法
     *
     * @throws AppException
     */

    private static String _post(String url, NameValuePair[] data, Map<String, File> files) throws AppException {
        // Same retry and release scheme as http_get, but it sends the name-value pairs as a form
        // body and records cookies from a successful reply.
        String cookie = getCookie();
        String userAgent = getUserAgent();
        HttpClient httpClient = null;
        PostMethod httpPost = null;

        String responseBody = "";
        int time = 0;
        do {
            try {
                httpClient = getHttpClient();
                // getHttpPost sets the UTF-8 content charset, which is how non-ASCII form values
                // are encoded.
                httpPost = getHttpPost(url, cookie, userAgent);

                //NameValuePair
                httpPost.setRequestBody(data);

                int statusCode = httpClient.executeMethod(httpPost);
                // A non-200 status throws before any cookie handling, so a failed request never
                // replaces the stored session.
                if (statusCode != HttpStatus.SC_OK) {
                    throw AppException.http(statusCode);
                } else if (statusCode == HttpStatus.SC_OK) {
                    // The client is new for this attempt, so its state holds only cookies the
                    // server set in this reply. They are joined into a string that replaces the
                    // old cookie instead of merging with it; two cookies a=1 and b=2 give
                    // "a=1;b=2;".
                    Cookie[] cookies = httpClient.getState().getCookies();
                    String tmpcookies = "";
                    for (Cookie ck : cookies) {
                        tmpcookies += ck.toString() + ";";
                    }
                    //保存cookie
                    if (tmpcookies != "") {
                        // This is reached only when at least one cookie arrived, so a reply
                        // without Set-Cookie leaves the previous session cookie in place both in
                        // memory and in storage.
                        new CommonUtil().setProperty("cookie", tmpcookies);
                        appCookie = tmpcookies;
                    }
                }
                // The body is read after the cookies are saved; if reading it fails, the
                // IOException retry runs and sends the whole form again.
                responseBody = httpPost.getResponseBodyAsString();

                break;
            } catch (HttpException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.http(e);
                    }
                    continue;
                }
                // 发生致命的异常，可能是协议不对或者返回的内容有问题
                e.printStackTrace();
                throw AppException.http(e);
            } catch (IOException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw AppException.network(e);
                    }
                    continue;
                }
                // 发生网络异常
                e.printStackTrace();
                throw AppException.network(e);
            } finally {
                // 释放连接
                httpPost.releaseConnection();
            }

        } while (time < RETRY_TIME);
        // Control characters are stripped as in http_get, so both paths hand the parsers the same
        // kind of text.
        return responseBody.replaceAll("\\p{Cntrl}", "");
    }

    //---------------------------------application---------------------------------

    //获取启动页面的url
    public static List<SplashUrl> getSplashUrl() {
        // A null return covers every failure: transport errors, non-200 statuses and JSON or parse
        // errors are all caught and printed.
        List<SplashUrl> list = null;
        String newUrl = "http://192.168.2.108:86/do/myapi/startimg.php";
        try {
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = SplashUrl.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取头条大图片
    public static TopPicList getTopPicList() {
        TopPicList list = null;
        String newUrl = "http://192.168.2.108:86/do/myapi/index_top.php";
        try {
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = TopPicList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    /**
     * Calls the same endpoint as getEmergencyFirstForNoti but sends no id parameter.
     */
    public static EmergencyFirst getEmergencyFirst() {
        EmergencyFirst list = null;
        String newUrl = "http://192.168.2.108:86/do/myapi/index_contingency.php";
        try {
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = EmergencyFirst.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //点击推送时，获取应急信息
    public static EmergencyFirst getEmergencyFirstForNoti(Integer id) {
        EmergencyFirst list = null;

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // With id 12 the url gains ?id=12, while a null id is sent as the text null because
            // _MakeURL uses String.valueOf.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/index_contingency.php", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = EmergencyFirst.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取应急信息列表
    public static EmergencyList getEmergencyList() {
        // Unsigned request: no time or apitoken is added, unlike the calls to the signed content
        // endpoints.
        EmergencyList list = null;
        String newUrl = "http://192.168.2.108:86/do/myapi/index_contingencyb.php";
        try {
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = EmergencyList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }


    //获取新闻栏目列表
    public static ColList getNewsColList(int id) {
        ColList list = null;
        try {
            String newUrl = null;
            String time = DateUtil.getTempDate();
            // The apitoken is the MD5 of time, the application's token and the action name, joined
            // in that order. In every signed call in this class the action name equals the
            // endpoint's last path segment, so a change to one must be matched in the other.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getsublmlist");


            // -1 selects the bare endpoint with no lmid, time or apitoken; the token is still
            // computed but is not sent, and both branches parse with parse_v2.
            if (id != -1) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("lmid", id);
                params.put("time", time);
                params.put("apitoken", apitoken);
                newUrl = _MakeURL("http://wap.tvnews.example/api/content/getsublmlist", params);
                JSONObject res = StringUtils.toJSONObject(http_get(newUrl));


                list = ColList.parse_v2(res);
            } else {
                newUrl = "http://wap.tvnews.example/api/content/getsublmlist";

                JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

                list = ColList.parse_v2(res);
            }


        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取新闻二级列表
    public static NewsList getNewsList(Integer id) {
        NewsList list = null;
        String newUrl = null;
        try {

            String time = DateUtil.getTempDate();
            // The params are always built, but when id is -1 they are dropped and a different,
            // unsigned list endpoint is called instead.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlminfolist");
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("lmid", id);
            params.put("time", time);
            params.put("apitoken", apitoken);
            // The comparison unboxes id, so a null id throws a NullPointerException that is caught
            // and turned into a null result.
            if (id != -1) {
                newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlminfolist", params);
            } else {
                newUrl = "http://192.168.2.108:86/do/myapi/waptplist.php";
            }
            String s = http_get(newUrl);
            // The first page is parsed with parse_v2, while the search and "more" calls use
            // parsemore_v2 on their replies.
            list = NewsList.parse_v2(StringUtils.toJSONObject(s));
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //搜索新闻列表
    public static NewsList getNewsSearchList(String key) {
        NewsList list = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "searchinfolist");
            Map<String, Object> params = new HashMap<String, Object>();

            // The key is URL-encoded here because _MakeURL appends values raw; a null key makes
            // encode throw, and the method then returns null.
            params.put("key", URLEncoder.encode(key,"utf-8"));
            params.put("time", time);
            params.put("apitoken", apitoken);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/searchinfolist", params);

            String s = http_get(newUrl);
            list = NewsList.parsemore_v2(StringUtils.toJSONObject(s));
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    /**
     * Uses the same signing and key encoding as getNewsSearchList, with the searchinfomore action
     * and an extra id sent as given.
     */
    public static NewsList getSearchMoreNewsList(String key, Integer id) {
        NewsList list = null;

        try {
            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "searchinfomore");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key", URLEncoder.encode(key,"utf-8"));
            params.put("id", id);
            params.put("time", time);
            params.put("apitoken", apitoken);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/searchinfomore", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = NewsList.parsemore_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取新闻更多列表
    public static NewsList getMoreNewsList(Integer id, Integer page) {
        NewsList list = null;
        String newUrl = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlminfomore");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", id);
            // The page argument is sent under the name id, not page.
            params.put("id", page);
            params.put("time", time);
            params.put("apitoken", apitoken);
            // With id -1 the unsigned endpoint is called with no parameters at all, so page has no
            // effect on that request.
            if (id != -1) {
                newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlminfomore", params);
            } else {
                newUrl = "http://192.168.2.108:86/do/myapi/waptplist.php";
            }

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = NewsList.parsemore_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    /**
     * Unsigned endpoint with the older reply format, which is read by ColList.parse rather than
     * parse_v2.
     */
    public static ColList getColColList() {
        ColList list = null;
        try {
            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/vodlm.php"));
            list = ColList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    /**
     * Same as getColColList apart from the endpoint path; both replies go through ColList.parse.
     */
    public static ColList getColColSList() {
        ColList list = null;
        try {
            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/vodlms.php"));
            list = ColList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }


    public static NewsList getRecommendColList(int id) {
        NewsList list = null;
        try {

            String time = DateUtil.getTempDate();
            // Signed with the get_tjinfo action and parsed with parsemore_v2, the same reader used
            // for the "more" news pages.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "get_tjinfo");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", id);
            params.put("time", time);
            params.put("apitoken", apitoken);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/get_tjinfo", params);
            String s = http_get(newUrl);
            list = NewsList.parsemore_v2(StringUtils.toJSONObject(s));
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //一级频道下有新闻列表
    public static NewsList getColInfosList(Integer id) {
        // Unsigned, older-format list read by NewsList.parse; getMoreColInfosList adds only the
        // page as id.
        NewsList list = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", id);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/xwlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = NewsList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    public static NewsList getMoreColInfosList(Integer id, Integer page) {
        NewsList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", id);
            // The page goes out under the name id beside lmid, on the same endpoint as the first
            // page.
            params.put("id", page);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/xwlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = NewsList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //直播，电台节目单
    public static LiveProgramList getLiveProgramList(String id, String temTime, boolean ischeeck, boolean isxuni) {
        LiveProgramList list = null;

        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getplaybill");

            // temTime must be in yyyy-MM-dd form; the value DateUtil returns is divided by 1000
            // with integer division before being sent, for example 1500000000000 becomes
            // 1500000000.
            long day = DateUtil.getStringToDate(temTime, "yyyy-MM-dd");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("liveid", id);
            params.put("day", day / 1000);
            params.put("time", time);
            params.put("apitoken", apitoken);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getplaybill", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            // temTime and ischeeck are also passed to the parser together with the reply.
            list = LiveProgramList.parse_v2(res, temTime, ischeeck);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //图片列表一级频道
    public static ColList getImageColList() {
        ColList list = null;
        try {

            // Unsigned image category list, parsed with the older ColList.parse.
            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/imglm.php"));
            list = ColList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //图片列表一级频道下二级列表
    public static ImageNewsList getImagesList(Integer id) {
        ImageNewsList list = null;
        try {

            String time = DateUtil.getTempDate();
            // Uses the same getlminfolist action and endpoint as getNewsList, but reads the reply
            // as an image list.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlminfolist");
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("lmid", id);
            params.put("time", time);
            params.put("apitoken", apitoken);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlminfolist", params);


            list = ImageNewsList.parse_v2(StringUtils.toJSONObject(http_get(newUrl)));

        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //图片列表一级频道下二级列表  奖励页
    public static ImageNewsList getRewardList() {

        ImageNewsList list = null;
        String newUrl = null;
        try {
            // Unsigned request to a separate service, parsed with ImageNewsList.parse1;
            // getMoreRewardList adds only an id.
            newUrl = "http://mall.tvnews.example:83/InvoiceApi/activitylist";

            list = ImageNewsList.parse1(StringUtils.toJSONObject(http_get(newUrl)));
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }


    //图片列表二级列表更多
    public static ImageNewsList getMoreImagesList(Integer id, Integer page) {
        ImageNewsList list = null;
        String newUrl = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlminfomore");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", id);
            params.put("time", time);
            params.put("id", page);
            params.put("apitoken", apitoken);
            newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlminfomore", params);
            // The page goes out as id, as in the other "more" calls, and the reply is read by
            // parsemore_v2.
            list = ImageNewsList.parsemore_v2(StringUtils.toJSONObject(http_get(newUrl)));
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    public static ImageNewsList getMoreRewardList(Integer page) {
        ImageNewsList list = null;
        String newUrl = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", page);

            // The first page and later pages share this unsigned endpoint and the parse1 reader;
            // only the id parameter differs.
            newUrl = _MakeURL("http://mall.tvnews.example:83/InvoiceApi/activitylist", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

            list = ImageNewsList.parse1(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取图片信息
    public static ImageNewsContent getImageInfos(Integer id) {
        ImageNewsContent list = null;
        try {
            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getdetailphoto");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            params.put("time", time);
            params.put("apitoken", apitoken);

            // Signed with the getdetailphoto action; the single-item reply is read by
            // ImageNewsContent.parse_v2.
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getdetailphoto", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = ImageNewsContent.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }

        return list;
    }

    //获取专题列表
    public static SubjectList getSubjectList() {
        SubjectList list = null;
        try {

            // Unsigned subject list in the older format, read by SubjectList.parse.
            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/ztlist.php"));
            list = SubjectList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取专题更多频道列表
    public static SubjectList getMoreSubjectList(Integer id) {
        SubjectList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);

            // Requests a different endpoint from getSubjectList but reads the reply with the same
            // SubjectList.parse, so both replies must share one shape.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/imglist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = SubjectList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取专题列表内容
    public static SubjectContentList getSubjectContentList(Integer id) {
        SubjectContentList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);

            // The subject id goes out under the name id here.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/ztlistshow.php", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = SubjectContentList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取专题列表内容更多
    public static SubjectContentList getMoreSubjectContentList(Integer id, Integer page) {
        SubjectContentList list = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            // In the "more" request the subject goes out as specialid and the page as id, unlike
            // getSubjectContentList, which sends the subject itself as id.
            params.put("specialid", id);
            params.put("id", page);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/ztlistshow.php", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = SubjectContentList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取直播列表
    public static LiveList getLiveList() {
        LiveList list = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlivelist");
            Map<String, Object> params = new HashMap<String, Object>();

            // Fixed category and type values; getBroadcastList calls the same signed endpoint and
            // differs only in these two numbers.
            params.put("lmid", 142);
            params.put("type", 1);
            params.put("time", time);
            params.put("apitoken", apitoken);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlivelist", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = LiveList.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取直播广播列表
    public static LiveList getBroadcastList() {
        LiveList list = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getlivelist");
            Map<String, Object> params = new HashMap<String, Object>();

            // Same getlivelist action and parser as getLiveList, with a different fixed lmid and
            // type.
            params.put("lmid", 144);
            params.put("type", 2);
            params.put("time", time);
            params.put("apitoken", apitoken);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getlivelist", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = LiveList.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //投票
    public static Result vote(Integer id) {
        Result list = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);

            // The vote is sent as an unsigned GET with the id in the query, and the reply is read
            // by Result.parse.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/vote.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = Result.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }

        return list;
    }

    //用户注册接口
    public static UserResult registerUser(String reusername, String phone, String repwd, String reemail, int tag, String yancode) {
        UserResult list = null;
        try {

            String time = DateUtil.getTempDate();
            // Only phone, password, time, apitoken and code are sent: phone goes out URL-encoded
            // as username, and the password is sent as its MD5 hash rather than in plain form.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "register");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", URLEncoder.encode(phone, "utf-8"));
            params.put("pwd", StringUtils.md5(repwd));
            params.put("time", time);
            params.put("apitoken", apitoken);
            // The verification code is appended raw, without URL encoding.
            params.put("code", yancode);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/user/register", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

            list = UserResult.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    public static UserResult registerUserNew(String reusername, String phone, String repwd, String reemail, int tag, String yancode, String phone1) {
        UserResult list = null;
        try {

            String time = DateUtil.getTempDate();
            // Signed with the real_nameregister action; the code goes out as vccode and phone1 as
            // target, and phone1 is not URL-encoded.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "real_nameregister");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", URLEncoder.encode(phone, "utf-8"));
            params.put("pwd", StringUtils.md5(repwd));
            params.put("time", time);
            params.put("apitoken", apitoken);
            params.put("vccode", yancode);
            params.put("target", phone1);

            String newUrl = _MakeURL("http://wap.tvnews.example/api/user/real_nameregister", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

            list = UserResult.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }


    //修改用户信息
    public static UserResult updateUserMsg(String[] username, String[] value, String uid) {
        UserResult list = null;
        // username[0] picks the operation: "101" posts a password change, "102" updates the
        // invitation value, and anything else is a generic field update that sends the string as
        // type. It is read outside any try, so a null or empty username array throws to the
        // caller, while index errors on value are caught and give null.
        if (username[0].equals("101")) { //修改密码
            try {


                String time = DateUtil.getTempDate();
                String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "updatepwd");


                // The password change is a form POST through _post, so a cookie set in its reply
                // replaces the stored session; both passwords are sent as MD5 hashes, and value
                // needs two elements.
                NameValuePair[] data = new NameValuePair[5];
                data[0] = new NameValuePair("time", time);
                data[1] = new NameValuePair("apitoken", apitoken);
                data[2] = new NameValuePair("sid", uid);
                data[3] = new NameValuePair("oldpwd", StringUtils.md5(value[0]));
                data[4] = new NameValuePair("newpwd", StringUtils.md5(value[1]));

                JSONObject res = StringUtils.toJSONObject(_post("http://wap.tvnews.example/api/user/updatepwd", data, null));

                list = UserResult.parse_v2(res);
            } catch (Exception e) {
                System.out.println(e);
            }
        } else if (username[0].equals("102")) {//修改邀请码   sid  value
            try {


                String time = DateUtil.getTempDate();
                String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "user_lnvitation");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("sid", uid);
                // Free text is URL-encoded because _MakeURL appends values raw; a null value[0]
                // makes encode throw and the method returns null.
                params.put("value", URLEncoder.encode(value[0], "utf-8"));

                params.put("time", time);
                params.put("apitoken", apitoken);

                String newUrl = _MakeURL("http://wap.tvnews.example/api/user/user_lnvitation", params);
                JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
                // The two update branches read the reply with parseUpdateMsg_v2, while the
                // password branch uses parse_v2.
                list = UserResult.parseUpdateMsg_v2(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {

                String time = DateUtil.getTempDate();
                String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "updateuinfo");

                Map<String, Object> params = new HashMap<String, Object>();

                params.put("sid", uid);
                params.put("value", URLEncoder.encode(value[0], "utf-8"));

                // The selector string itself is sent as type, unencoded.
                params.put("type", username[0]);
                params.put("time", time);
                params.put("apitoken", apitoken);

                String newUrl = _MakeURL("http://wap.tvnews.example/api/user/updateuinfo", params);


                JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

                list = UserResult.parseUpdateMsg_v2(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    //修改用户头像
    public static UserResult updateUserHeadImage(File file, String uid) throws JSONException {
        // Repeats _post's retry and cookie handling inline, but sends a multipart body and never
        // throws AppException. A non-200 status, a second transport failure or an interrupt all
        // return null, while a JSONException from reading the reply is passed on to the caller.
        UserResult list = null;
        String cookie = getCookie();
        String userAgent = getUserAgent();

        HttpClient httpClient = null;
        PostMethod httpPost = null;

        String responseBody = "";
        int time = 0;
        do {
            try {
                httpClient = getHttpClient();
                httpPost = getHttpPost("http://192.168.2.108:86/do/myapi/icon.php", cookie, userAgent);

                // A missing file makes FilePart throw FileNotFoundException, which the IOException
                // branch handles: one retry after a second, then null.
                Part[] parts = {new StringPart("uid", uid), new FilePart("file", file)};
                CustomMultipartRequestEntity multipartRequestEntity = new CustomMultipartRequestEntity(
                        parts, httpPost.getParams(),
                        new CustomMultipartRequestEntity.InlineProgressListener() {

                            // Progress callbacks are accepted and ignored, so the upload reports
                            // nothing while it runs.
                            @Override
                            public void transferred(long transferedBytes) {
                            }
                        });
                httpPost.setRequestEntity(multipartRequestEntity);


                int statusCode = httpClient.executeMethod(httpPost);
                if (statusCode != HttpStatus.SC_OK) {
                    // Returning from inside the try still runs finally, so the connection is
                    // released on this path too.
                    return null;
                } else if (statusCode == HttpStatus.SC_OK) {
                    Cookie[] cookies = httpClient.getState().getCookies();
                    String tmpcookies = "";
                    for (Cookie ck : cookies) {
                        tmpcookies += ck.toString() + ";";
                    }
                    //保存cookie
                    if (tmpcookies != "") {
                        new CommonUtil().setProperty("cookie", tmpcookies);
                        appCookie = tmpcookies;
                    }
                }
                responseBody = httpPost.getResponseBodyAsString();

                break;
            } catch (HttpException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                    continue;
                }

                e.printStackTrace();
                return null;
            } catch (IOException e) {
                time++;
                if (time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                    continue;
                }
                // 发生网络异常
                e.printStackTrace();
                return null;
            } finally {
                // 释放连接
                httpPost.releaseConnection();
            }

        } while (time < RETRY_TIME);

        // This line is reached only after the break on a 200 reply, so responseBody holds that
        // reply.
        responseBody = responseBody.replaceAll("\\p{Cntrl}", "");
        // The reply is read with parseUpdateMsg, not the _v2 readers that the signed user
        // endpoints use.
        list = UserResult.parseUpdateMsg(StringUtils.toJSONObject(responseBody));
        return list;

    }

    //用户登陆接口
    public static UserResult login(String username, String password) {
        UserResult list = null;
        NameValuePair[] data = null;
        try {
            data = new NameValuePair[2];
            data[0] = new NameValuePair("username", username);
            data[1] = new NameValuePair("password", password);

            // Username and password are posted as given; because this goes through _post, any
            // session cookie the server sets becomes the stored cookie for all later requests.
            JSONObject res = StringUtils.toJSONObject(_post("http://192.168.2.108:86/do/myapi/login.php", data, null));

            list = UserResult.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    public static boolean loginOut(int userId) {
        boolean flag = false;
        try {
            // The query is built by hand instead of through _MakeURL. Success means a status field
            // equal to 1; a missing field makes getInt throw, and the method then returns false.
            String newUrl = "http://192.168.2.108:86/do/myapi/logout.php?" + "uid=" + userId;

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));

            if (res.getInt("status") == 1)
                flag = true;
        } catch (Exception e) {
            System.out.println(e);
        }
        return flag;
    }

    //升级
    public static UpdateResult checkUpdateInfo() {
        UpdateResult list = null;
        try {
            // Unsigned update check; a null result means the check failed, not that no update
            // exists.
            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/update.php"));

            list = UpdateResult.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }


    /**
     * Public overload that gives other classes a POST method with the current cookie, agent and
     * timeouts; the caller must execute it and release its connection.
     */
    public static PostMethod getHttpPost(String url) {
        String cookie = getCookie();
        String userAgent = getUserAgent();
        return getHttpPost(url, cookie, userAgent);
    }

    public static HttpClient getHttpClientPublic() {
        // Each call returns a new client with this class's timeouts, retry handler, charset and
        // proxy settings.
        return getHttpClient();
    }

    /**
     * A single attempt with no retry: a non-200 status or an IOException returns null, and
     * BitmapFactory also returns null when the bytes do not decode as an image.
     */
    public static Bitmap getHttpImage(String url) {
        Bitmap image = null;
        GetMethod httpGet = null;
        try {
            httpGet = getHttpGet(url, getCookie(), getUserAgent());
            int statusCode = getHttpClient().executeMethod(httpGet);
            if (statusCode == HttpStatus.SC_OK) {
                byte[] body = httpGet.getResponseBody();
                if (body != null) {
                    image = BitmapFactory.decodeStream(new ByteArrayInputStream(body));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The null check covers the case where getHttpGet throws before the method is
            // assigned.
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
        }
        return image;
    }

    public static boolean sentComment(String content, Integer id) {
        return false;
    }

    //评论列表
    public static CommentList getCommentList(Integer id) {
        CommentList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("aid", id);
            // The article id is sent under the name aid.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/blconmmentlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = CommentList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //评论更多列表
    public static CommentList getMoreCommentList(Integer type, Integer moreid) {
        CommentList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The first argument goes out as aid and moreid as id, matching the first-page call
            // plus a paging id.
            params.put("aid", type);
            params.put("id", moreid);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/blconmmentlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = CommentList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //视频播放地址
    public static JSONObject getVideoUrl(int id) {
        JSONObject list = null;
        try {

            String time = DateUtil.getTempDate();
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getdetailart");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            params.put("time", time);
            params.put("apitoken", apitoken);
            // Signed with the getdetailart action; the raw JSON is returned unparsed, and it is
            // null on any failure.
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getdetailart", params);


            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));


            list = res;
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //商券
    public static ShangQuanList getShangQuanList() {
        ShangQuanList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The category is already part of the base url, so with the empty map _MakeURL returns
            // the url unchanged.
            String newUrl = _MakeURL("http://cms.tvnews.example/do/myapi/jumpurl.php?lmid=71", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = ShangQuanList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //商超
    public static ShangQuanList getShangChaoList() {
        ShangQuanList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Same endpoint and parser as getShangQuanList, with a different category value
            // already in the url.
            String newUrl = _MakeURL("http://cms.tvnews.example/do/myapi/jumpurl.php?lmid=86", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = ShangQuanList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取首页二级栏目列表
    public static HomePageItemList getHomePageItemList() {
        HomePageItemList list = null;
        try {

            String time = DateUtil.getTempDate();
            // Signed with the get_fu_sublmlist action under the index path, with a fixed lmid of
            // 1.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "get_fu_sublmlist");


            Map<String, Object> params = new HashMap<String, Object>();
            params.put("time", time);
            params.put("apitoken", apitoken);
            params.put("lmid", 1);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/index/get_fu_sublmlist", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = HomePageItemList.parse_v2(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取专区游戏列表
    public static GameList getGameList() {
        GameList list = null;
        try {

            JSONObject res = StringUtils.toJSONObject(http_get("http://192.168.2.108:86/do/myapi/downloadlist.php"));
            // Unlike most calls, a failure here prints a stack trace instead of the exception
            // text; the result is still null.
            list = GameList.parse(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取个人信息
    public static UserResult getUserMessage(String uid) {
        UserResult result = null;

        try {
            String time = DateUtil.getTempDate();
            // Signed with the userinfo action; the uid goes out as sid and the reply is read by
            // parseMsg_v2.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "userinfo");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sid", uid);
            params.put("time", time);
            params.put("apitoken", apitoken);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/user/userinfo", params);
            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            result = UserResult.parseMsg_v2(res);
        } catch (Exception e1) {
            System.out.println(e1);
        }

        return result;
    }

    //获取爆料
    public static BaoliaoList getBaoLiaoList(Integer id) {
        BaoliaoList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Unsigned; getMoreBaoLiaoList calls the same endpoint with an added id and reads the
            // reply with the same parser.
            params.put("lmid", id);

            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/baoliao.php", params);

            String s = http_get(newUrl);
            JSONObject res = StringUtils.toJSONObject(s);
            list = BaoliaoList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取爆料更多
    public static BaoliaoList getMoreBaoLiaoList(Integer lmid, Integer id) {
        BaoliaoList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lmid", lmid);
            params.put("id", id);

            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/baoliao.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = BaoliaoList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取未读消息数
    public static JSONObject getUserMsgCount(String uid) {
        JSONObject count = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", uid);
            // The raw JSON is returned for the caller to read the count from, and it is null on
            // any failure.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/pmlistcount.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            count = res;
        } catch (Exception e) {
            System.out.println(e);
        }

        return count;
    }

    //获取消息列表
    public static MessageList getMessageList(String uid) {
        MessageList list = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", uid);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/pmlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = MessageList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //获取消息列表更多
    public static MessageList getMoreMessageList(String uid, int page) {
        MessageList list = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("uid", uid);
            // The page goes out as id beside uid, on the same endpoint as getMessageList.
            params.put("id", page);
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/pmlist.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            list = MessageList.parse(res);
        } catch (Exception e) {
            System.out.println(e);
        }
        return list;
    }

    //消息已读
    public static JSONObject sendMsgRead(int id) {
        JSONObject jsonobj = null;
        try {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            // Marks a message read through an unsigned GET and returns the raw reply, or null on
            // failure.
            String newUrl = _MakeURL("http://192.168.2.108:86/do/myapi/pmread.php", params);

            JSONObject res = StringUtils.toJSONObject(http_get(newUrl));
            jsonobj = res;
        } catch (Exception e) {
            System.out.println(e);
        }

        return jsonobj;
    }

    public static void sendPlayRecord(int id) {

        try {

            String time = DateUtil.getTempDate();
            // Signed with the getplay_live action; the reply is discarded and failures are only
            // printed, so the caller gets no signal either way.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getplay_live");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            params.put("time", time);
            params.put("apitoken", apitoken);
            String newUrl = _MakeURL("http://wap.tvnews.example/api/content/getplay_live", params);

            http_get(newUrl);

        } catch (Exception e) {
            System.out.println(e);
        }

    }


    //推送打开
    public static boolean on(String deviceid) {
        NameValuePair[] data = null;
        boolean flag = false;
        try {
            String time = DateUtil.getTempDate();
            // Form POST through _post with the device identifier and type "1"; true only when the
            // reply's status field is 1.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "opendevice");
            data = new NameValuePair[4];
            data[0] = new NameValuePair("Identifier", deviceid);

            data[1] = new NameValuePair("type", "1");
            data[2] = new NameValuePair("time", time);
            data[3] = new NameValuePair("apitoken", apitoken);

            JSONObject res = StringUtils.toJSONObject(_post("http://wap.tvnews.example/api/app/opendevice", data, null));
            // A missing status field makes getInt throw, which is caught, so the method returns
            // false.
            int status = res.getInt("status");
            if (status == 1) flag = true;
        } catch (Exception e) {
            System.out.println(e);
        }
        return flag;
    }

    //推送关闭
    public static boolean exit(String deviceid) {
        NameValuePair[] data = null;
        boolean flag = false;
        try {
            String time = DateUtil.getTempDate();
            // Mirrors on with the exitdevice action and no type field; any exception or a status
            // other than 1 gives false.
            String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "exitdevice");
            data = new NameValuePair[3];
            data[0] = new NameValuePair("Identifier", deviceid);

            data[1] = new NameValuePair("time", time);
            data[2] = new NameValuePair("apitoken", apitoken);
            JSONObject res = StringUtils.toJSONObject(_post("http://wap.tvnews.example/api/app/exitdevice", data, null));
            int status = res.getInt("status");
            if (status == 1) flag = true;

        } catch (Exception e) {
            System.out.println(e);
        }
        return flag;
    }


}

package com.galnetra.analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnetra.analytics.util.Logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带统计JS接口的WebView
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SHWWebView extends WebView {

    private static final String TAG = "ZYWebView";
    /**
     * Null means no host is allowed in this view, so every absolute URL with a host is handed to
     * the browser.
     */
    private List<Pattern> mAllowedHosts;

    public SHWWebView(Context context) {
        super(context);
        postInit();
    }

    public SHWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit();
    }

    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInit();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        postInit();
    }

    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        postInit();
    }

    private void postInit() {
        // Below API 17 nothing is set up: no JavaScript, no bridge and no client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setJavaScriptEnabled(true);
            // Pages reach the bridge as window.shw_analytics.record(jsonString). JavaScript must
            // be enabled for that call to exist.
            addJavascriptInterface(new JsInterface(getContext().getApplicationContext()), "shw_analytics");

            // 设置跳回在本webview，或者使用浏览器
            setWebViewClient(new ZYWebClient());
        }
    }

    /**
     * 设置允许在本webview中加载的host，使用正则式
     * @param hosts 正则式的host
     */
    public void setAllowedHostPatterns(Collection<String> hosts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Null or empty clears the list, and each call replaces the whole list. An invalid
            // regex makes Pattern.compile throw PatternSyntaxException.
            if (hosts != null && hosts.size() > 0) {
                mAllowedHosts = new ArrayList<>(hosts.size());
                for (String p : hosts) {
                    mAllowedHosts.add(Pattern.compile(p));
                }
            }
            else {
                mAllowedHosts = null;
            }
        }
    }

    private static class JsInterface {

        JsInterface(Context appContext) {
        }

        @JavascriptInterface
        public void record(String jsonStr) {
            Logs.d(TAG, "JsInterface.record() invoked: " + jsonStr);
            // Null or empty input is ignored. Invalid JSON is logged and recorded as a throwable
            // instead of an H5 event.
            if (jsonStr != null && jsonStr.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    SHWAnalytics.recordH5(jsonObject);
                } catch (JSONException e) {
                    Logs.e(TAG, "json string from webview is not valid", e);
                    SHWAnalytics.recordThrowable(e);
                }
            }
        }
    }

    private class ZYWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // The string overload parses the URL and forwards it, so both callback paths share one
            // decision.
            return shouldOverrideUrlLoading(view, Uri.parse(urlString));
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            return shouldOverrideUrlLoading(view, req.getUrl());
        }

        /**
         * 判断是本webview 加载，还是移交浏览器加载
         * @param webview  webview组件
         * @param url 必须是一个URL
         * @return true（由浏览器加载）/false（本webview加载）
         */
        private boolean shouldOverrideUrlLoading(WebView webview, Uri url) {
            Uri nUrl = url.normalizeScheme();
            String host = nUrl.getHost();

            if (nUrl.isRelative() || host == null || host.length() <= 0) {
                // 相对路径或无host时使用当前的webview
                return false;
            }

            if (mAllowedHosts != null && mAllowedHosts.size() > 0) {
                for (Pattern p : mAllowedHosts) {
                    // matches() requires the whole host to match: the pattern "a\\.b" accepts
                    // "a.b" but not "x.a.b".
                    if (p.matcher(host).matches()) { // 需要找到完全匹配
                        return false;
                    }
                }
            }

            // Returning true stops this WebView from loading the URL.
            useBrowser(url);
            return true;
        }

        private void useBrowser(Uri url) {
            Intent i = new Intent(Intent.ACTION_VIEW, url);
            getContext().startActivity(i);
        }
    }
}

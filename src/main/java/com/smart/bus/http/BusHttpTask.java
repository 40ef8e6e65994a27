package com.smart.bus.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request to the bus server, run on its own thread. The body goes to the callback as
 * UTF-8 text; a cancelled task reports nothing.
 */
public class BusHttpTask implements Runnable {

    private String url;
    private BusHttpCallBack callBack;
    private volatile boolean cancelled;

    public BusHttpTask url(String url) {
        this.url = url;
        return this;
    }

    public BusHttpTask resultCallBack(BusHttpCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            if (!cancelled && callBack != null) {
                callBack.onFailure(e);
            }
            return;
        }
        if (!cancelled && callBack != null) {
            callBack.onSuccess(body);
        }
    }
}

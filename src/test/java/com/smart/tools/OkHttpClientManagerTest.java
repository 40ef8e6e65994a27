package com.smart.tools;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.entity_v1.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import stubserver.StubServer;

/** The answer reaches the callback on the main thread, parsed into its type; a failed call reaches onError there. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    @Before
    public void setUp() {
        StubServer.get();
    }

    private static class Recorder<T> extends OkHttpClientManager.ResultCallback<T> {
        volatile Object result;
        volatile Looper looper;

        @Override
        public void onError(Request request, Exception e) {
            looper = Looper.myLooper();
            result = e;
        }

        @Override
        public void onResponse(T response) {
            looper = Looper.myLooper();
            result = response;
        }
    }

    private static void await(Recorder<?> r) throws InterruptedException {
        // The answer is only handed over when the main thread runs.
        Thread.sleep(300);
        assertNull(r.result);
        long end = System.currentTimeMillis() + 10000;
        while (r.result == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertSame(getMainLooper(), r.looper);
    }

    @Test
    public void tokenParsedOnTheMainThread() throws Exception {
        Recorder<Token> r = new Recorder<Token>() { };
        OkHttpClientManager.getAsyn("http://wap.tvnews.example/api/index/apitoken", r);
        await(r);
        Token token = (Token) r.result;
        assertEquals(1, token.getStatus());
        assertEquals("http://wap.tvnews.example", token.getWap_url());
    }

    @Test
    public void missingRouteGoesToOnError() throws Exception {
        Recorder<Token> r = new Recorder<Token>() { };
        OkHttpClientManager.postAsyn("http://wap.tvnews.example/api/no/such", new OkHttpClientManager.Param[] {
                new OkHttpClientManager.Param("name", null) }, r);
        await(r);
        assertTrue(r.result instanceof Exception);
    }
}

package com.smart.live;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the live tests share: the server and the app's token, the media answers, waiting. */
public class LiveTestSupport {

    /** Starts the server and gives the app its token, as the start does. */
    public static void start() throws Exception {
        stubserver.AppToken.give();
    }

    /**
     * Tells Robolectric's MediaPlayer what the address holds, from the server's answer: the length
     * of the sound file it serves there (from its WAV header).
     */
    public static void media(String url) throws Exception {
        byte[] head = read(url, 44);
        int byteRate = le(head, 28);
        int dataSize = le(head, 40);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(dataSize * 1000 / byteRate, 0));
    }

    /** Runs the main looper until the condition holds (background calls go on meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        stubserver.Await.until(condition, 50);
    }

    private static byte[] read(String url, int max) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            if (max < 0) {
                return StubServer.readAll(in);
            }
            byte[] b = new byte[max];
            int n = 0;
            while (n < max) {
                int r = in.read(b, n, max - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return b;
        } finally {
            c.disconnect();
        }
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}

package com.smart.cangzhou;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (see README): plays the host's part for the app. It starts the replacement
 * server, launches Splash as the launcher would, runs the main thread, follows each screen to the
 * next (tapping through the guide pages as a user does) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        StubServer.get();
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        for (int step = 0; step < 3 && screen != null; step++) {
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                print(screen);
                if (screen instanceof Welcome) {
                    tap(screen.findViewById(R.id.welcome_images), 300, 10);
                    tap(screen.findViewById(R.id.welcome_images), 10, 10);
                }
                next = shadowOf(screen).getNextStartedActivity();
                if (screen instanceof MainTVActivity && i == 50) {
                    System.out.println("left menu: " + ((MainTVActivity) screen).TITLES_LEFT);
                    System.out.println("right menu: " + ((MainTVActivity) screen).TITLES_RIGHT);
                    return;
                }
            }
            if (next == null) {
                return;
            }
            System.out.println("==> " + next.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private String last = "";

    private void print(Activity screen) {
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts);
        String now = screen.getClass().getSimpleName() + ": " + texts;
        if (!now.equals(last)) {
            System.out.println(now);
            last = now;
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static void tap(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 10, 0));
    }
}

package stubserver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper, a step of its clock at a time, until the condition holds; background work goes on meanwhile. */
public final class Await {

    private Await() {
    }

    public static void until(Callable<Boolean> condition, long stepMillis) throws Exception {
        until(condition, stepMillis, 30000);
    }

    public static void until(Callable<Boolean> condition, long stepMillis, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}

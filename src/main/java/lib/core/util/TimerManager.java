package lib.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps countdown timers by key, so a screen that starts a new count under its key replaces the old
 * one.
 */
public class TimerManager {

    private static final TimerManager INSTANCE = new TimerManager();

    private final Map<String, CountdownTimer> timers = new HashMap<>();

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a timer of the given length under key, cancelling the one held there before. It counts
     * once start() is called.
     */
    public CountdownTimer create(String key, long millisInFuture) {
        CountdownTimer old = timers.remove(key);
        if (old != null) {
            old.cancel();
        }
        CountdownTimer timer = new CountdownTimer(key, millisInFuture);
        timers.put(key, timer);
        return timer;
    }

    public void cancel(CountdownTimer timer) {
        timer.cancel();
        finished(timer);
    }

    void finished(CountdownTimer timer) {
        if (timers.get(timer.getKey()) == timer) {
            timers.remove(timer.getKey());
        }
    }
}

/*
 * Runs a countdown on the main looper by posting one Runnable that reschedules itself, tracking
 * the remaining milliseconds rather than counting ticks. start resets the count and tells the
 * listener the full time at once. The tick and cancel both use the running flag to stop the chain,
 * and the end of the count reports to TimerManager before the listener hears 0.
 */
package lib.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread in whole seconds. The listener gets the time left at start, after
 * every second, and a last 0 when the time is up.
 */
public class CountdownTimer {

    private static final long INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String key;
    private final long millisInFuture;
    private OnTickListener listener;
    private long remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Takes off at most one interval, so remaining never drops below 0: from 2500, ticks
            // report 1500, then 500, then 0, and the last comes after only 500 ms.
            remaining -= Math.min(INTERVAL, remaining);
            if (remaining <= 0) {
                running = false;
                TimerManager.getInstance().finished(CountdownTimer.this);
                notifyTick(0);
                return;
            }
            notifyTick(remaining);
            scheduleNext();
        }
    };

    CountdownTimer(String key, long millisInFuture) {
        this.key = key;
        this.millisInFuture = millisInFuture;
    }

    String getKey() {
        return key;
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clears any pending tick so that a restart does not leave two chains running.
        handler.removeCallbacks(tick);
        running = true;
        remaining = millisInFuture;
        notifyTick(remaining);
        scheduleNext();
    }

    private void scheduleNext() {
        if (running) {
            handler.postDelayed(tick, Math.min(INTERVAL, remaining));
        }
    }

    /**
     * Stops the count; the listener hears nothing more.
     */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void notifyTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }
}

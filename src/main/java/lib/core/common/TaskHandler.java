package lib.core.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handler of the main thread, for delayed work on the UI (postDelayed, removeCallbacks).
 */
public class TaskHandler extends Handler {

    private static final TaskHandler INSTANCE = new TaskHandler();

    private TaskHandler() {
        super(Looper.getMainLooper());
    }

    public static TaskHandler getInstance() {
        return INSTANCE;
    }
}

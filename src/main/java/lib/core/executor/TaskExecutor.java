package lib.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.core.task.Task;
import lib.core.task.TaskCallback;

/**
 * Runs work on a shared pool of background threads and hands results back on the main thread.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable work) {
        pool.execute(work);
    }

    /**
     * Runs work in the background, then done on the main thread.
     */
    public void execute(final Runnable work, final Runnable done) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                work.run();
                mainHandler.post(done);
            }
        });
    }

    public void execute(Task task) {
        execute(task, null);
    }

    /**
     * Runs task.doInBackground() in the background and passes its result to callback.onResult on
     * the main thread.
     */
    public void execute(final Task task, final TaskCallback callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = task.doInBackground();
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }
        });
    }
}

package lib.core.task;

/**
 * Receives on the main thread the result of a Task run by TaskExecutor.
 */
public interface TaskCallback {
    void onResult(Object result);
}

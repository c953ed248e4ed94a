package lib.core.task;

/**
 * Work that TaskExecutor runs off the main thread. The result goes to the TaskCallback given with
 * it.
 */
public interface Task {
    Object doInBackground();
}

package lib.core.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The requests in flight, so they can be canceled by tag (RequestManager.cancel).
 */
public class TaskPool {

    private static final TaskPool INSTANCE = new TaskPool();

    final List<Request> tasks = new CopyOnWriteArrayList<>();

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    private TaskPool() {
    }

    void add(Request task) {
        tasks.add(task);
    }

    public void remove(Request task) {
        tasks.remove(task);
    }
}

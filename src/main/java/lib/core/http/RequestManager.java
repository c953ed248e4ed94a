package lib.core.http;

/**
 * Cancels requests in flight by tag (a request's tag is its url until HttpTask.setTag).
 */
public class RequestManager {

    public static void cancel(Object tag) {
        for (Request task : TaskPool.getInstance().tasks) {
            if (tag != null && tag.equals(task.tag)) {
                task.cancel();
            }
        }
    }
}

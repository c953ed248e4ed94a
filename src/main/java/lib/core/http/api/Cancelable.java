/*
 * Something that can be stopped and reports whether it was canceled or already run.
 */
package lib.core.http.api;

public interface Cancelable {

    void cancel();

    boolean isCanceled();

    boolean isExecuted();
}

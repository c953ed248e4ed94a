package lib.core.http;

import lib.core.http.api.ResultCallback;

/**
 * A callback that is given the object the response bytes hold (see ObjectConverter), not text.
 */
public interface ObjectCallback<T> extends ResultCallback<T> {
}

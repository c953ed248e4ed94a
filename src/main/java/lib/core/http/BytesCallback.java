package lib.core.http;

import lib.core.http.api.ResultCallback;

/**
 * A callback that is given the raw response bytes, not text.
 */
public interface BytesCallback<T> extends ResultCallback<T> {
}

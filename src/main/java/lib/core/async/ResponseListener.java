package lib.core.async;

/**
 * Receives the response a ResponseSupplier produced.
 */
public interface ResponseListener {
    void onResponse(Object response);
}

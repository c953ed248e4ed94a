package lib.core.async;

/**
 * Produces a response off the main thread.
 */
public interface ResponseSupplier {
    Object call();
}

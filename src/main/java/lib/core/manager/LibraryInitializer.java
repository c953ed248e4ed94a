package lib.core.manager;

/**
 * Library set-up that runs first in every process of the app.
 */
public class LibraryInitializer {

    private LibraryInitializer() {
    }

    /**
     * Creates the shared observer registries before any screen registers with them.
     */
    public static void init() {
        ObserverRegistry.getInstance();
        lib.core.c.ObserverRegistry.getInstance();
    }
}

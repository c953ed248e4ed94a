package lib.core.c;

import lib.core.bean.ActivityObserver;
import lib.core.d.ObserverCallback;

/**
 * Sends events by tag to the observers that screens registered in
 * {@link lib.core.manager.ObserverRegistry}.
 */
public class ObserverRegistry {

    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    private ObserverRegistry() {
    }

    /**
     * Runs callback on every observer now registered under tag.
     */
    public void dispatch(String tag, ObserverCallback callback) {
        for (ActivityObserver observer : lib.core.manager.ObserverRegistry.getInstance().getObservers(tag)) {
            callback.onEvent(observer);
        }
    }

    /**
     * Drops every registered observer, so no later event reaches them.
     */
    public void clear() {
        lib.core.manager.ObserverRegistry.getInstance().clear();
    }
}

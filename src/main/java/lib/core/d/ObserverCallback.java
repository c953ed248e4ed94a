package lib.core.d;

import lib.core.bean.ActivityObserver;

/**
 * Work done on each observer registered under an event's tag.
 */
public abstract class ObserverCallback {

    public abstract void onEvent(ActivityObserver observer);
}

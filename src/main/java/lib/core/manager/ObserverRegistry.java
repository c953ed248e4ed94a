/*
 * Keeps one process-wide list of observers, with every method locked on the single instance so
 * that registering and reading can happen from different threads. getObservers hands back a fresh
 * list, so callers may walk it while others register or unregister.
 */
package lib.core.manager;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.ActivityObserver;

/**
 * Holds the observers that screens register while they live.
 */
public class ObserverRegistry {

    private static final ObserverRegistry INSTANCE = new ObserverRegistry();

    private final List<ActivityObserver> observers = new ArrayList<>();

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    private ObserverRegistry() {
    }

    public synchronized void register(ActivityObserver observer) {
        // Null is ignored; the same observer may be added twice, and unregister removes only one
        // entry.
        if (observer != null) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(ActivityObserver observer) {
        observers.remove(observer);
    }

    public synchronized void clear() {
        observers.clear();
    }

    /**
     * Returns a copy of the observers registered under name, higher priority first.
     */
    public synchronized List<ActivityObserver> getObservers(String name) {
        List<ActivityObserver> result = new ArrayList<>();
        for (ActivityObserver observer : observers) {
            if (name == null ? observer.getName() == null : name.equals(observer.getName())) {
                int i = 0;
                // Skips entries of equal or higher priority, so ties keep registration order: with
                // [5, 3], a new 5 goes to index 1, giving [5, 5, 3].
                while (i < result.size() && result.get(i).getPriority() >= observer.getPriority()) {
                    i++;
                }
                result.add(i, observer);
            }
        }
        return result;
    }
}

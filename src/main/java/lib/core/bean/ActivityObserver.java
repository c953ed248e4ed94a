package lib.core.bean;

/**
 * An observer a screen registers under a tag name. Events sent for that tag reach every observer
 * registered under it, higher priority first.
 */
public abstract class ActivityObserver {

    private final int priority;
    private final String name;

    protected ActivityObserver(String name) {
        this(0, name);
    }

    protected ActivityObserver(Integer priority, String name) {
        this.priority = priority == null ? 0 : priority;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public abstract boolean isEnabled();

    public abstract void onReceive(Object bundle);
}

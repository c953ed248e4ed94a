package lib.component.ptr.base;

/**
 * The direction a pull-to-refresh view may be pulled from.
 */
public enum PtrOptions {
    /**
     * Pulled down from the top of the content.
     */
    PULL_FROM_START
}

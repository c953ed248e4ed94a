package lib.component.ptr.base;

/**
 * The axis a pull-to-refresh view scrolls on.
 */
public enum PtrOrientation {
    VERTICAL
}

package lib.component.ptr.indicator;

import android.widget.FrameLayout;

/**
 * A custom pull-to-refresh header: it fills the header frame and follows the pull states.
 */
public interface PtrIndicator {

    /**
     * Puts the header's views into container.
     */
    void onCreateHeader(FrameLayout container);

    /**
     * The header offset in pixels; negative while pulled down.
     */
    void onOffsetChanged(int offset);

    void onPullToRefresh();

    void onReleaseToRefresh();

    void onRefreshing();

    void onRefreshComplete();
}

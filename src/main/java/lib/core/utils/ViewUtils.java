/*
 * Gives a view's width or height, taking the laid-out size when it is above zero and otherwise
 * measuring the view unconstrained and returning the measured size; one shared instance serves all
 * callers.
 */
package lib.core.utils;

import android.view.View;

/**
 * Size of a view, measured first when it has not been laid out yet.
 */
public class ViewUtils {

    private static final ViewUtils INSTANCE = new ViewUtils();

    private ViewUtils() {
    }

    public static ViewUtils getInstance() {
        return INSTANCE;
    }

    public int getWidth(View view) {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        // Before layout getWidth is 0, so the view measures itself with no limit and reports the
        // size its content asks for.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public int getHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}

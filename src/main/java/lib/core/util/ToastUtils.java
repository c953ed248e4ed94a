/*
 * Shows short toasts on AppHolder's context, so callers need no context of their own; one overload
 * takes text, the other a string resource id.
 */
package lib.core.util;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(AppHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(AppHolder.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}

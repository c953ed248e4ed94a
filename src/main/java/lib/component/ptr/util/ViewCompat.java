/*
 * Chooses between newer View methods and their older equivalents by the runtime SDK level. Calls
 * to the newer methods sit in nested classes, which are reached only after the version check
 * passes.
 */
package lib.component.ptr.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Utility class for accessing Views in a backwards compatible way.
 */
public class ViewCompat {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static class Api16Impl {
        public static void postOnAnimation(View view, Runnable action) {
            view.postOnAnimation(action);
        }

        public static void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }
    }

    public static void postOnAnimationCompat(View view, Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Impl.postOnAnimation(view, action);
        } else {
            // Before API 16, a 16 ms delay approximates the next animation frame, about one frame
            // at 60 frames per second.
            view.postDelayed(action, 16);
        }
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Api16Impl.setBackground(view, background);
        } else {
            // The deprecated setter is used on versions where setBackground does not exist.
            view.setBackgroundDrawable(background);
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static class Api11Impl {
        public static void setLayerType(View view, int layerType) {
            // A null paint gives the layer default paint settings.
            view.setLayerType(layerType, null);
        }
    }

    public static void setLayerTypeCompat(View view, int layerType) {
        // Below API 11 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Api11Impl.setLayerType(view, layerType);
        }
    }
}

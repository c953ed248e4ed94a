package lib.core.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

import lib.core.annotation.view.ViewInject;

/**
 * Fills the view fields of a screen or holder that carry the ViewInject annotation,
 * looking each id up in the given root. Fields of superclasses are filled too.
 */
public class PageHelper {

    public static void init(Activity activity) {
        bind(activity, activity.getWindow().getDecorView());
    }

    public static void init(Fragment fragment, View rootView) {
        bind(fragment, rootView);
    }

    /**
     * Fills the annotated fields of target from rootView. A field whose id is not found is set to
     * null.
     */
    public static void bind(Object target, View rootView) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int id = viewId(field);
                if (id == 0) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, rootView.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot set " + field, e);
                }
            }
        }
    }

    /**
     * Returns the view id named by the field's ViewInject annotation, or 0 when it has none.
     */
    private static int viewId(Field field) {
        ViewInject viewInject = field.getAnnotation(ViewInject.class);
        return viewInject == null ? 0 : viewInject.id();
    }
}

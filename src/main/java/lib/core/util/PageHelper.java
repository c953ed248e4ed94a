package lib.core.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Fills the view fields of a screen or holder that carry one of the view-injection annotations,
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
     * Returns the view id named by the field's injection annotation, or 0 when it has none.
     */
    private static int viewId(Field field) {
        for (Annotation annotation : field.getDeclaredAnnotations()) {
            if (annotation instanceof lib.core.annotation.view.ViewInject) {
                return ((lib.core.annotation.view.ViewInject) annotation).id();
            } else if (annotation instanceof lib.core.annotation.view.InjectView) {
                return ((lib.core.annotation.view.InjectView) annotation).id();
            } else if (annotation instanceof lib.core.annotation.view.BindView) {
                return ((lib.core.annotation.view.BindView) annotation).id();
            } else if (annotation instanceof lib.core.annotation.inject.BindView) {
                return ((lib.core.annotation.inject.BindView) annotation).value();
            } else if (annotation instanceof lib.core.inject.view.ViewInject) {
                return ((lib.core.inject.view.ViewInject) annotation).id();
            } else if (annotation instanceof lib.core.inject.view.BindView) {
                return ((lib.core.inject.view.BindView) annotation).id();
            } else if (annotation instanceof lib.core.inject.view.FindViewById) {
                return ((lib.core.inject.view.FindViewById) annotation).id();
            } else if (annotation instanceof lib.core.inject.annotation.ViewInject) {
                return ((lib.core.inject.annotation.ViewInject) annotation).id();
            } else if (annotation instanceof lib.core.inject.annotation.ViewId) {
                return ((lib.core.inject.annotation.ViewId) annotation).id();
            }
        }
        return 0;
    }
}

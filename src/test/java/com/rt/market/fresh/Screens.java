package com.rt.market.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.FreshServer;

/** Test helpers: the stand-in server, waiting for the app's network results, following screens. */
public final class Screens {

    private Screens() {
    }

    /** A fresh stand-in server on the port the app's settings name. */
    public static FreshServer server() {
        try {
            return FreshServer.start(Integer.getInteger("fresh.server.port", 18080));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (!Boolean.TRUE.equals(condition.call()) && System.nanoTime() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ShadowLooper.idleMainLooper();
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the screen that {@code from} starts, checks its class and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Activity source = from;
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(source).getNextStartedActivity()) != null);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), started[0]);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

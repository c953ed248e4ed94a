package com.rt.market.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import java.util.concurrent.TimeUnit;

import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppSession;

import lib.core.http.RequestCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Test helpers: the stand-in server, waiting for the app's network results, following screens. */
public final class Screens {

    private Screens() {
    }

    /**
     * A fresh stand-in server on the port the app's settings name; WeChat's and QQ's servers are set
     * to its /weixin and /qq.
     */
    public static FreshServer server() {
        try {
            FreshServer server = FreshServer.start(Integer.getInteger("fresh.server.port", 18080));
            System.setProperty("fresh.weixin.server", server.url("weixin"));
            System.setProperty("fresh.qq.server", server.url("qq"));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's start-up work that WelcomeActivity does, for tests that open a screen directly:
     * a fresh server, the net config and a token loaded through AppConfig.
     */
    public static FreshServer ready() {
        FreshServer server = server();
        AppSession.getInstance().setToken(null);
        AppSession.getInstance().setGuid(null);
        final boolean[] done = {false};
        AppConfig.getInstance().loadConfig(new RequestCallback() {
            @Override
            public void onSucceed(int requestId, Object result) {
                done[0] = true;
            }
        });
        assertTrue("config and token loaded", waitUntil(() -> done[0]));
        return server;
    }

    /** A user signed in as the login screen leaves one: known to the server, its token and guid in the app. */
    public static ShopState.User signIn(FreshServer server, String phone, String password) {
        ShopState.User user = server.state.users.get(phone);
        if (user == null) {
            user = server.state.addUser(phone, password);
        }
        ShopState.Session session = server.state.newSession();
        session.user = user;
        AppSession.getInstance().setToken(session.token);
        AppSession.getInstance().setGuid(user.guid);
        return user;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (ten seconds at most). */
    public static boolean waitUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.nanoTime() > end) {
                    return false;
                }
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            return true;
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
        return start(expected, started[0]);
    }

    /** Starts a screen and shows its window, as the window manager does once the screen is up. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        if (activity.getWindow().getDecorView().getViewRootImpl() != null) {
            activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        }
        ShadowLooper.idleMainLooper();
        return activity;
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

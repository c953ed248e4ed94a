package com.rt.market.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.rt.market.fresh.account.login.ForgetPwdFragment;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;

import lib.core.http.RequestCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Test helpers: the stand-in server, waiting for the app's network results, following screens. */
public final class Screens {

    private Screens() {
    }

    /** A new process of the app: not yet initialized, with no token or user stored. */
    public static void freshProcess() {
        waitUntil(Screens::noRequestInFlight);
        MainActivity.initialized = false;
        AppSession.getInstance().setToken(null);
        AppSession.getInstance().setGuid(null);
    }

    /** A later start in a new process: a fresh server whose guide was shown, the device in the delivery area. */
    public static FreshServer laterStart() {
        freshProcess();
        FreshServer server = server();
        server.state.guideShown = true;
        System.setProperty("fresh.location", "31.230000,121.470000");
        return server;
    }

    /** What MainActivity.onDestroy does before it ends the process. */
    public static void closeApp() {
        LocationManager2.getInstance().deleteObservers();
        CartCountCache.getInstance().deleteObservers();
    }

    /** The process ended, and the device's settings that tests give (location, places, push id) cleared. */
    public static void endProcess() {
        for (String key : new String[] {"fresh.location", "fresh.location.address", "fresh.location.adcode",
                "fresh.location.city", "fresh.location.poi", "fresh.places.file", "fresh.getui.cid"}) {
            System.clearProperty(key);
        }
        closeApp();
    }

    /**
     * A fresh stand-in server on the port the app's settings name; WeChat's and QQ's servers are set
     * to its /weixin and /qq.
     */
    public static FreshServer server() {
        waitUntil(Screens::noRequestInFlight);
        try {
            FreshServer server = FreshServer.start(Integer.getInteger("fresh.server.port", 18080));
            System.setProperty("fresh.weixin.server", server.url("weixin"));
            System.setProperty("fresh.qq.server", server.url("qq"));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether no request of the app is still being sent: an earlier test's answers then come first. */
    private static boolean noRequestInFlight() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if ("lib.core.http.RequestCall".equals(frame.getClassName())) {
                    return false;
                }
            }
        }
        ShadowLooper.idleMainLooper();
        return true;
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

    /** Types the account and password into the screen's password login form and taps log in. */
    public static void passwordLogin(FragmentActivity screen, String account, String password) {
        View form = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForgetPwdFragment && fragment.getView() != null) {
                form = fragment.getView();
            }
        }
        assertNotNull("no password login form", form);
        // A tap on the account clears a remembered, masked one.
        TextView name = form.findViewById(R.id.et_login_account);
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        name.setText(account);
        ((TextView) form.findViewById(R.id.edt_login_pwd)).setText(password);
        form.findViewById(R.id.tv_login).performClick();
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

    /** The views of a type under a view (itself included), in layout order. */
    public static <T extends View> List<T> collect(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(collect(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** The first TextView under a view showing that text, or null. */
    public static View findText(View view, String text) {
        for (TextView each : collect(view, TextView.class)) {
            if (text.equals(each.getText().toString())) {
                return each;
            }
        }
        return null;
    }

    /** The first TextView under a view whose text holds that text, or null. */
    public static View containing(View view, String text) {
        for (TextView each : collect(view, TextView.class)) {
            if (each.getText().toString().contains(text)) {
                return each;
            }
        }
        return null;
    }

    /** The row at a position of a list, scrolled into view. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list showing that text, scrolled into view, once it is shown. */
    public static View row(RecyclerView rows, String text) {
        List<String> seen = new ArrayList<>();
        boolean shown = waitUntil(() -> {
            seen.clear();
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                seen.addAll(texts(row(rows, i)));
                if (texts(row(rows, i)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(text + " not among " + seen, shown);
        for (int i = 0; ; i++) {
            if (texts(row(rows, i)).contains(text)) {
                return row(rows, i);
            }
        }
    }

    /** The goods of a search list screen (its rv_search_list): how many it holds. */
    public static int count(Activity list) {
        return ((SearchResultAdapter) ((RecyclerView) list.findViewById(R.id.rv_search_list)).getAdapter()).getMerchandiseCount();
    }

    /** The names of the goods rows a search list screen (its rv_search_list) lays out. */
    public static List<String> names(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}

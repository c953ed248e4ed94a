package com.rt.market.fresh.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;

import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountEndpoints;
import stubs.server.FreshServer;

/** What the account tests share: the server's account part, typing, tapping, fragments, toasts. */
final class Account {

    private Account() {
    }

    static AccountEndpoints endpoints(FreshServer server) {
        return server.part(AccountEndpoints.class);
    }

    /** "No code received?" shows the help row on its first tap and hides it on the next. */
    static void assertNoCodeReceivedToggles(Activity screen) {
        View expand = screen.findViewById(R.id.tv_expand_sscode);
        View help = screen.findViewById(R.id.ll_failed_sscode);
        assertTrue(expand.isShown());
        assertFalse(help.isShown());
        expand.performClick();
        assertTrue(help.isShown());
        expand.performClick();
        assertFalse(help.isShown());
    }

    /** A tap (down and up) on a view, as a finger gives it. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps a field and types into it (a field showing a remembered, masked account clears first). */
    static void type(TextView field, String text) {
        tap(field);
        field.setText(text);
        if (!text.equals(field.getText().toString())) {
            field.setText(text);
        }
    }

    /** The view of the given id in the screen's shown fragment of that class. */
    @SuppressWarnings("unchecked")
    static <T extends View> T in(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Clicks a view and waits until the toast it leads to says something other than before. */
    static String clickForToast(View view) {
        ShadowToast.reset();
        view.performClick();
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Robolectric tests of MainActivity's tab host. Tabs other than Home create their fragments only
 * when first chosen, the cart badge follows the stub server's cart count on each resume, and the
 * launching intent from launchCart or launchCenter picks the tab. The intent also switches the tab
 * of a screen that is already running. Each test gets a fresh process and server in freshProcess
 * and ends it in endProcess. Two tests build MainActivity directly after Screens.ready instead of
 * going through the welcome screen.
 */
package com.rt.market.fresh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.category.child.CategoryFragment;
import com.rt.market.fresh.center.home.CenterFragment;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.b.HomeFragment;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.shopcart.action.CartFragment;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.CartEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 3: the main screen's four tabs, and the cart tab's badge following the server's cart count. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private FreshServer server;

    @Before
    public void freshProcess() {
        server = Screens.laterStart();
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void eachTabShowsItsFragmentOnceChosen() {
        MainActivity main = Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        // The tab labels are the last four texts in the host, after whatever the shown fragment
        // contributes.
        assertEquals("[Home, Categories, Cart, Me]", Screens.texts(tabs).subList(Screens.texts(tabs).size() - 4, Screens.texts(tabs).size()).toString());
        assertEquals(MainActivity.TAB_HOME, tabs.getCurrentTab());
        assertTrue(tabs.getTabFragment(MainActivity.TAB_HOME) instanceof HomeFragment);
        // Indexed by tab constant and read only for TAB_CATEGORY up to TAB_CENTER, the range the
        // loop covers.
        Class<?>[] shown = {null, CategoryFragment.class, CartFragment.class, CenterFragment.class};
        for (int tab = MainActivity.TAB_CATEGORY; tab <= MainActivity.TAB_CENTER; tab++) {
            // A tab never chosen has no fragment yet, so fragments are made on first selection.
            assertNull(tabs.getTabFragment(tab));
            // What a tap on the tab does (Robolectric's TabHost keeps the tab views out of the TabWidget).
            tabs.setCurrentTab(tab);
            // The lambda needs an effectively final copy of the loop variable.
            final int chosen = tab;
            assertTrue(Screens.waitUntil(() -> tabs.getTabFragment(chosen) != null));
            assertEquals(tab, tabs.getCurrentTab());
            Fragment fragment = tabs.getTabFragment(tab);
            assertEquals(shown[tab], fragment.getClass());
            assertTrue(fragment.isVisible());
            // Home's fragment stays alive but hidden while another tab shows.
            assertFalse(tabs.getTabFragment(MainActivity.TAB_HOME).isVisible());
        }
        // Back from another tab returns to the home tab.
        main.onBackPressed();
        assertEquals(MainActivity.TAB_HOME, tabs.getCurrentTab());
        assertTrue(Screens.waitUntil(() -> tabs.getTabFragment(MainActivity.TAB_HOME).isVisible()));
    }

    @Test
    public void cartBadgeFollowsTheServersCartCount() throws FreshServer.Failure {
        // This test builds MainActivity directly, skipping the welcome screen, on the server
        // Screens.ready returns.
        server = Screens.ready();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) controller.get().findViewById(R.id.tv_cart_num);
        assertEquals(View.GONE, badge.getVisibility());

        // Looks up the server session for the token the app holds, so cart changes land in the
        // cart the app asks about.
        ShopState.Session session = server.state.session(AppSession.getInstance().getToken(null));
        CartEndpoints cart = server.part(CartEndpoints.class);
        cart.add(session, "G1001", 3, null);
        // Pausing and resuming makes the screen ask for the count again; three of G1001 give a
        // badge of "3".
        controller.pause().resume();
        assertTrue(Screens.waitUntil(() -> "3".equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Removing every cart line brings the count to zero, and the badge hides again.
        cart.remove(session, new ArrayList<>(cart.lines(session)));
        controller.pause().resume();
        assertTrue(Screens.waitUntil(() -> badge.getVisibility() == View.GONE));
    }

    @Test
    public void theLaunchingIntentNamesTheTab() {
        Screens.ready();
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = running.get();
        // launchCart starts a new MainActivity on the Cart tab, which Screens.next takes up; Home
        // is never shown there, so it gets no fragment.
        MainActivity.launchCart(main);
        HomeTabHost tabs = (HomeTabHost) Screens.next(main, MainActivity.class).findViewById(android.R.id.tabhost);
        assertEquals(MainActivity.TAB_CART, tabs.getCurrentTab());
        assertTrue(Screens.waitUntil(() -> tabs.getTabFragment(MainActivity.TAB_CART) instanceof CartFragment));
        assertNull(tabs.getTabFragment(MainActivity.TAB_HOME));

        // A running main screen switches to the tab the new intent names.
        MainActivity.launchCenter(main);
        Intent center = shadowOf(main).getNextStartedActivity();
        // Delivering the center intent to the existing activity with newIntent, rather than
        // starting a new one, drives the running screen's new-intent path.
        running.newIntent(center);
        HomeTabHost runningTabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(MainActivity.TAB_CENTER, runningTabs.getCurrentTab());
        assertTrue(Screens.waitUntil(() -> runningTabs.getTabFragment(MainActivity.TAB_CENTER) instanceof CenterFragment));
    }
}

/*
 * Robolectric tests of the home tab, driven through a real launch from the welcome screen into
 * MainActivity. Before each test, freshProcess gets a new stub server from Screens.laterStart, and
 * after it endProcess tears the process down. Tests edit the server's "home" JSON data to shape
 * what the page loads. The helpers floors, pull, setNetwork and shownDialog then read the floors
 * list, act out a pull-to-refresh, switch the shadowed connectivity and find the gift or advert
 * popup. Screens.waitUntil waits for each asynchronous load to show its result.
 */
package com.rt.market.fresh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.search.activity.SearchActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import java.util.Arrays;
import java.util.List;

import lib.component.ptr.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FreshServer;

/** Jobs 4-6: the home tab's floors, its hot search word and its popups. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private FreshServer server;

    @Before
    public void freshProcess() {
        // The server handle is kept so a test can change the home page's data before the app loads
        // it or before a refresh.
        server = Screens.laterStart();
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private static MainActivity startApp() {
        // Starts WelcomeActivity with no intent and follows it to the MainActivity it opens, so
        // the home tab loads as on a real launch.
        return Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
    }

    /** The app started again: a new process, with the token the last one stored. */
    private static MainActivity restartApp() {
        Screens.closeApp();
        // MainActivity.initialized is static and so outlives closeApp in this JVM; resetting it
        // lets the restarted screen behave as in a new process.
        MainActivity.initialized = false;
        return startApp();
    }

    private static RecyclerView floors(MainActivity main) {
        // The floors live in the inner RecyclerView that PullToRefreshRecyclerView wraps, and
        // getRefreshableView returns it.
        return ((PullToRefreshRecyclerView) main.findViewById(R.id.prv_home_content)).getRefreshableView();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View view) {
        // All events share one down time, as events of one gesture must; each event time is offset
        // by its y, so the gesture spans 500 ms.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves from y=60 to y=400 in 20-pixel steps (18 moves), dragging 350 pixels below the
        // down point at y=50; the tests rely on this being long enough to start a refresh.
        for (int y = 60; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void setNetwork(boolean connected) {
        // Robolectric's shadow of the ConnectivityManager reports the NetworkInfo set here, so
        // code asking for the active network sees a WiFi network in the chosen state.
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0,
                true, connected ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void floorsLoadRefreshAndGoBackToTop() {
        MainActivity main = startApp();
        RecyclerView floors = floors(main);
        // Waiting on the Selective floor's title means the page's floors are bound before their
        // texts and count are checked.
        assertTrue(Screens.waitUntil(() -> Screens.texts(floors).contains("Selective")));
        List<String> shown = Screens.texts(floors);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Fruit", "Vegetables", "Dairy", "Red apple", "Green apple")));
        // Nine adapter items for the full floor list; removing one server floor later brings this
        // to 7, so that floor makes two items.
        assertEquals(9, floors.getAdapter().getItemCount());
        // The title bar lies over the banner; the Selective floor's rows hold its prices and units whole.
        int[] bar = new int[2];
        int[] banner = new int[2];
        main.findViewById(R.id.layout_home_title_bar).getLocationInWindow(bar);
        floors.getChildAt(0).getLocationInWindow(banner);
        // Equal window y positions show the title bar is drawn over the banner, not above it.
        assertEquals(banner[1], bar[1]);
        for (int id : new int[] {R.id.tv_top_left_price, R.id.tv_top_left_unit, R.id.tv_bottom_right_price}) {
            TextView text = (TextView) floors.findViewById(id);
            // A height of at least one line shows the row did not clip the text.
            assertTrue(text.getText() + " " + text.getHeight(), text.getHeight() >= text.getLineHeight());
        }

        // The shop drops its selective floor: Home keeps its floors across the other tabs, a pull reloads them.
        JSONArray serverFloors = server.state.data.getJSONObject("home").getJSONArray("floors");
        // Removes the third floor (index 2) from the server's data; the app sees this only after
        // it reloads.
        serverFloors.remove(2);
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        // Visits Categories and Cart and comes back to Home, each time waiting until that tab's
        // fragment exists and is visible.
        for (int tab : new int[] {MainActivity.TAB_CATEGORY, MainActivity.TAB_CART, MainActivity.TAB_HOME}) {
            tabs.setCurrentTab(tab);
            assertTrue(Screens.waitUntil(() -> tabs.getTabFragment(tab) != null && tabs.getTabFragment(tab).isVisible()));
        }
        // The same RecyclerView instance and the same texts show that switching tabs neither
        // recreated the home view nor reloaded it from the changed server.
        assertSame(floors, floors(main));
        assertEquals(shown, Screens.texts(floors));
        pull(main.findViewById(R.id.prv_home_content));
        // Only the pull reloads: 9 items drop to 7 once the trimmed floors arrive.
        assertTrue(Screens.waitUntil(() -> floors.getAdapter().getItemCount() == 7));
        assertFalse(Screens.texts(floors).contains("Selective"));

        // Scrolled past a screen's height the back-to-top button shows; it returns to the first floor.
        View backTop = main.findViewById(R.id.img_btn_back_top);
        assertEquals(View.GONE, backTop.getVisibility());
        // Scrolls in 200-pixel steps, at most 20 times (4000 pixels), stopping as soon as the
        // button shows, so the test does not depend on the screen height.
        for (int i = 0; i < 20 && backTop.getVisibility() != View.VISIBLE; i++) {
            floors.scrollBy(0, 200);
        }
        assertEquals(View.VISIBLE, backTop.getVisibility());
        // Confirms the list really moved before checking that the button brings it back.
        assertTrue(((LinearLayoutManager) floors.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        backTop.performClick();
        assertTrue(Screens.waitUntil(() -> ((LinearLayoutManager) floors.getLayoutManager()).findFirstVisibleItemPosition() == 0));
    }

    @Test
    public void aPageWithNoFloorsAndAFailedRefresh() {
        JSONArray serverFloors = server.state.data.getJSONObject("home").getJSONArray("floors");
        // Keeps a copy of the floors so they can be restored after the empty load; clear then
        // empties the live array the server serves.
        JSONArray saved = (JSONArray) serverFloors.clone();
        serverFloors.clear();
        MainActivity main = startApp();
        RecyclerView floors = floors(main);
        TextView hint = (TextView) main.findViewById(R.id.tv_search_hint);
        // The page still came: its hot search words roll in the search bar.
        assertTrue(Screens.waitUntil(() -> "Red apple".equals(hint.getText().toString())));
        // An empty floors array gives an adapter with no items, yet the search bar's hot words
        // still arrived above.
        assertEquals(0, floors.getAdapter().getItemCount());

        // Restores the floors in the server's data; the app shows them only after the pull below.
        serverFloors.addAll(saved);
        pull(main.findViewById(R.id.prv_home_content));
        assertTrue(Screens.waitUntil(() -> floors.getAdapter().getItemCount() == 9));

        // A refresh that fails keeps the floors shown and says so.
        FreshServer.stop();
        pull(main.findViewById(R.id.prv_home_content));
        assertTrue(Screens.waitUntil(() -> "Nothing to show here yet".equals(ShadowToast.getTextOfLatestToast())));
        // The failed refresh leaves the nine items from the last good load in place.
        assertEquals(9, floors.getAdapter().getItemCount());
        assertTrue(Screens.texts(floors).contains("Fruit"));
    }

    @Test
    public void withoutNetworkTheNoNetworkViewShowsAndRetryLoads() {
        // Set before the app starts, so the very first load already sees no network.
        setNetwork(false);
        MainActivity main = startApp();
        View noNetwork = main.findViewById(R.id.layout_no_network);
        RecyclerView floors = floors(main);
        assertTrue(Screens.waitUntil(() -> noNetwork.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, floors.getVisibility());

        main.findViewById(R.id.tv_net_error_refresh).performClick();
        // With the network still down, retry only shows a toast and the no-network view stays.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        setNetwork(true);
        main.findViewById(R.id.tv_net_error_refresh).performClick();
        // Once connected, retry swaps the no-network view back for the list, and then the floors
        // load.
        assertTrue(Screens.waitUntil(() -> noNetwork.getVisibility() == View.GONE && floors.getVisibility() == View.VISIBLE));
        assertTrue(Screens.waitUntil(() -> Screens.texts(floors).contains("Selective")));
    }

    @Test
    public void theHotSearchWordOpensSearchWithIt() {
        MainActivity main = startApp();
        TextView hint = (TextView) main.findViewById(R.id.tv_search_hint);
        // Before the page loads, the hint holds its default text; then it rolls through the hot
        // words, Red apple and then Orange.
        assertEquals("Search goods", hint.getText().toString());
        assertTrue(Screens.waitUntil(() -> "Red apple".equals(hint.getText().toString())));
        assertTrue(Screens.waitUntil(() -> "Orange".equals(hint.getText().toString())));

        // Tapping the bar while Orange shows passes that word to SearchActivity as the "key"
        // extra, which becomes the search box's hint.
        main.findViewById(R.id.layout_to_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        assertEquals("Orange", search.getIntent().getStringExtra("key"));
        EditText box = Screens.collect(search.getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("Orange", String.valueOf(box.getHint()));
        // Search lists the home page's hot words (HotSearchConfig).
        assertTrue(Screens.texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("Red apple", "Orange", "Whole milk")));
    }

    /** The shown dialog holding a view of the given id, or null. */
    private static Dialog shownDialog(int viewId) {
        // getShownDialogs can include dialogs that have since been closed, so isShowing picks the
        // open one, and the view id tells the gift popup from the advert.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theGiftThenTheAdvertEachShowOnce() {
        startApp();
        assertTrue(Screens.waitUntil(() -> shownDialog(R.id.list_gift_voucher) != null));
        Dialog gift = shownDialog(R.id.list_gift_voucher);
        android.widget.ListView coupons = (android.widget.ListView) gift.findViewById(R.id.list_gift_voucher);
        assertEquals(1, coupons.getAdapter().getCount());
        // One voucher row whose texts read amount, condition and label, in that order.
        assertEquals("[10, Orders from 50, Voucher]", Screens.texts(coupons.getAdapter().getView(0, null, coupons)).toString());
        gift.findViewById(R.id.v_close_btn).performClick();
        assertFalse(gift.isShowing());

        // The next start of the app gets the floating advert instead.
        restartApp();
        // The second start shows the advert popup, found by its picture view.
        assertTrue(Screens.waitUntil(() -> shownDialog(R.id.pic) != null));
        Dialog advert = shownDialog(R.id.pic);
        // Its close button shows once the picture has come and been sized.
        assertTrue(Screens.waitUntil(() -> advert.findViewById(R.id.exit).getVisibility() == View.VISIBLE));
        advert.findViewById(R.id.exit).performClick();
        assertFalse(advert.isShowing());
        assertNull(shownDialog(R.id.list_gift_voucher));

        // Once both were shown, the home page opens with no popup.
        MainActivity main = restartApp();
        RecyclerView floors = floors(main);
        // Waiting for the full page gives any popup the load would trigger its chance to appear.
        assertTrue(Screens.waitUntil(() -> floors.getAdapter().getItemCount() == 9));
        // waitUntil returning false means neither popup appeared within its wait.
        assertFalse(Screens.waitUntil(() -> shownDialog(R.id.pic) != null || shownDialog(R.id.list_gift_voucher) != null));
    }
}

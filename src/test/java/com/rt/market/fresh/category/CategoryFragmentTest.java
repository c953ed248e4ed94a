/*
 * Opens the main screen's category tab against the stub server and checks the first-level list and
 * the grid of the selected category's children. It also checks how a null second-level entry is
 * handled, and that a later start shows cached categories when the server fails. The @Before
 * starts the server through Screens.laterStart and fixes the device address, and categoryTab is
 * the shared path from the welcome screen to a loaded tab. server is kept in a field so a test can
 * replace an endpoint with register before it opens the tab.
 */
package com.rt.market.fresh.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FreshServer;

/** Job 19: the category tab lists the first-level categories and the selected one's children. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private FreshServer server;

    @Before
    public void freshProcess() {
        // The device's location: the app finds the shop that delivers there (job 7).
        server = Screens.laterStart();
        System.setProperty("fresh.location.address", "1 Market Street");
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private MainActivity categoryTab() {
        MainActivity main = Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost shadow keeps no tab views: a tap on the tab is its setCurrentTab.
        tabs.setCurrentTab(MainActivity.TAB_CATEGORY);
        // The switch is confirmed before any wait, so a failure points at the tab change rather
        // than at loading.
        assertEquals(MainActivity.TAB_CATEGORY, tabs.getCurrentTab());
        // The first-level list only exists once the tab's content has been inflated.
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.lv_first_category) != null));
        return main;
    }

    @Test
    public void firstLevelListAndTheSelectedOnesChildren() {
        MainActivity main = categoryTab();
        ListView first = (ListView) main.findViewById(R.id.lv_first_category);
        assertTrue(Screens.waitUntil(() -> first.getChildCount() == 3));
        assertEquals("[Fruit, Vegetables, Dairy]", Screens.texts(first).toString());
        RecyclerView second = (RecyclerView) main.findViewById(R.id.rv_second);
        // The second list holds second-level headers together with their third-level children, all
        // found by text.
        assertTrue(Screens.waitUntil(() -> Screens.texts(second).contains("Fuji apples")));
        assertTrue(Screens.texts(second).containsAll(java.util.Arrays.asList("Apples", "Gala apples", "Citrus", "Lemons")));
        // The header's arrow sits beside its name, not over it.
        View apples = Screens.findText(second, "Apples");
        // Both views share one parent; the name's right edge must not pass the arrow's left edge.
        assertTrue(apples.getRight() <= ((View) apples.getParent()).findViewById(R.id.img_arrow).getLeft());

        // Picking the second first-level category replaces the grid: its children appear and the
        // first category's are gone.
        first.getChildAt(1).findViewById(R.id.btn_first).performClick();
        assertTrue(Screens.waitUntil(() -> Screens.texts(second).contains("Spinach and lettuce")));
        assertTrue(!Screens.texts(second).contains("Apples"));

        // A third-level category opens its goods list.
        View cell = Screens.findText(second, "Spinach and lettuce");
        ((View) cell.getParent()).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C211", started.getStringExtra("si_seq"));
        // getIntExtra's default of 0 makes a missing level fail this check rather than pass.
        assertEquals(3, started.getIntExtra("level", 0));
        SearchListActivity leaf = Screens.start(SearchListActivity.class, started);
        assertTrue(Screens.waitUntil(() -> Screens.texts(leaf.findViewById(R.id.rv_search_list)).contains("Spinach")));
    }

    @Test
    public void aNullSecondLevelEntryIsSkipped() {
        // Registered before the tab opens, so the first load gets a tree whose first entry is
        // null, followed by one second-level category with one child.
        server.register("childCategory", call -> JSON.parseObject("{\"categoryTree\":[null,{\"categorySeq\":\"C11\","
                + "\"categoryName\":\"Apples\",\"child\":[{\"categorySeq\":\"C111\",\"categoryName\":\"Fuji apples\"}]}]}"));
        RecyclerView second = (RecyclerView) categoryTab().findViewById(R.id.rv_second);
        assertTrue(Screens.waitUntil(() -> Screens.texts(second).contains("Fuji apples")));
        // A fixed count of four pins down exactly what the adapter built from this reply once the
        // null entry is skipped.
        assertEquals(4, second.getAdapter().getItemCount());
    }

    @Test
    public void aLaterVisitShowsTheCachedListWhenTheServerFails() {
        MainActivity main = categoryTab();
        ListView first = (ListView) main.findViewById(R.id.lv_first_category);
        assertTrue(Screens.waitUntil(() -> first.getChildCount() == 3));
        // A new start of the app: the old screens are gone.
        main.finish();
        // The finished screen's observers would otherwise still be attached to the shared
        // LocationManager2 when the new screen starts.
        LocationManager2.getInstance().deleteObservers();
        // The first-level endpoint fails from now on; the earlier load is the only source of the
        // three rows.
        server.register("firstCategory", call -> {
            throw new FreshServer.Failure(1, "Busy");
        });
        // Cleared along with finishing the old screen and dropping the observers, so the next
        // categoryTab goes through start-up as a new launch.
        MainActivity.initialized = false;
        MainActivity again = categoryTab();
        ListView cached = (ListView) again.findViewById(R.id.lv_first_category);
        assertTrue(Screens.waitUntil(() -> cached.getChildCount() == 3));
        assertEquals("[Fruit, Vegetables, Dairy]", Screens.texts(cached).toString());
        // The cached rows take the place of the empty state, so the no-data view stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.layout_no_data).getVisibility());
    }
}

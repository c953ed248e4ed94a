/*
 * Opens a first-level category's goods list from the category tab's banner. It then checks that
 * second-level rows narrow the list and that the sort tabs reorder it and mark the active one. The
 * banner click only records the intended Intent, and the test starts FirstCategoryListActivity
 * itself with that Intent. It later re-delivers the Intent through onNewIntent to check that the
 * narrowing is dropped. The @Before and @After hooks set up and end the app process around the
 * test.
 */
package com.rt.market.fresh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.search.activity.FirstCategoryListActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: a first-level category's goods list, narrowed by its second-level row, sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class FirstCategoryListActivityTest {

    @Before
    public void freshProcess() {
        Screens.laterStart();
        // Sets a fixed location address as a system property before each test.
        System.setProperty("fresh.location.address", "1 Market Street");
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /**
     * Searches only the recycler's current children, which are the bound rows, for one whose texts
     * include the given text. It fails with all shown texts when there is none.
     */
    static View child(RecyclerView row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (Screens.texts(row.getChildAt(i)).contains(text)) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + Screens.texts(row));
    }

    @Test
    public void theCategoryBannerOpensItsGoodsNarrowedAndSorted() {
        MainActivity main = Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(MainActivity.TAB_CATEGORY);
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.img_banner) != null));
        main.findViewById(R.id.img_banner).performClick();
        // Robolectric does not launch the activity the click asks for. It only records the Intent,
        // which is checked here and started by hand below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FirstCategoryListActivity.class.getName(), intent.getComponent().getClassName());

        FirstCategoryListActivity list = Screens.start(FirstCategoryListActivity.class, intent);
        assertEquals("Fruit", ((TextView) list.findViewById(R.id.tv_category)).getText().toString());
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 10 && !Screens.names(list).isEmpty()));
        RecyclerView categories = (RecyclerView) list.findViewById(R.id.rv_category);
        // Three second-level rows are expected, with the all-goods row first.
        assertTrue(Screens.waitUntil(() -> Screens.texts(categories).size() == 3));
        assertEquals("[全部, Apples, Citrus]", Screens.texts(categories).toString());

        // Price twice: highest first, and page 2 goes on in that order.
        RecyclerView sorts = (RecyclerView) list.findViewById(R.id.rv_sort);
        child(sorts, "Price").performClick();
        // The first Price click puts Lemon first. The second click reverses the order and puts the
        // Fuji apple gift box first.
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 10 && !Screens.names(list).isEmpty() && "Lemon".equals(Screens.names(list).get(0))));
        child(sorts, "Price").performClick();
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 10 && !Screens.names(list).isEmpty() && "Fuji apple gift box".equals(Screens.names(list).get(0))));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        // Scrolling to the last row triggers loading of the next page, which raises the count from
        // 10 to 14.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 14));
        // The scroll is repeated on every poll because newly appended rows move the end of the
        // list.
        assertTrue(Screens.waitUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return Screens.names(list).contains("Lemon");
        }));
        java.util.List<String> shown = Screens.names(list);
        // The last three names show that page 2 continues the same price order.
        assertEquals("[Orange, Small apples, Lemon]", shown.subList(shown.size() - 3, shown.size()).toString());
        int chosen = list.getResources().getColor(R.color.color_main);
        // Only the active sort tab's label carries the main color, so Price has it and Default
        // does not.
        assertTrue(Screens.waitUntil(() -> ((TextView) child(sorts, "Price").findViewById(R.id.tv_name)).getCurrentTextColor() == chosen
                && ((TextView) child(sorts, "Default").findViewById(R.id.tv_name)).getCurrentTextColor() != chosen));

        // Citrus only, then by sales.
        ((android.view.ViewGroup) child(categories, "Citrus")).getChildAt(0).performClick();
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 3));
        child(sorts, "Sales").performClick();
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 3 && !Screens.names(list).isEmpty() && "Lemon".equals(Screens.names(list).get(0))));

        // The category opened again on this page shows all its goods: the Citrus choice is dropped.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(list, intent);
        // The reopened category lists all 10 goods again instead of the 3 Citrus goods.
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 10));
    }
}

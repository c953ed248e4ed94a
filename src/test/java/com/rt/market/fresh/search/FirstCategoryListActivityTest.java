package com.rt.market.fresh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.search.activity.FirstCategoryListActivity;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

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
        MainActivity.initialized = false;
        AppSession.getInstance().setToken(null);
        Screens.server().state.guideShown = true;
        System.setProperty("fresh.location", "31.230000,121.470000");
        System.setProperty("fresh.location.address", "1 Market Street");
    }

    @After
    public void clearSettings() {
        System.clearProperty("fresh.location");
        System.clearProperty("fresh.location.address");
        LocationManager2.getInstance().deleteObservers();
    }

    static int count(FirstCategoryListActivity list) {
        return ((SearchResultAdapter) ((RecyclerView) list.findViewById(R.id.rv_search_list)).getAdapter()).getMerchandiseCount();
    }

    static List<String> names(FirstCategoryListActivity list) {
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
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FirstCategoryListActivity.class.getName(), intent.getComponent().getClassName());

        FirstCategoryListActivity list = Screens.start(FirstCategoryListActivity.class, intent);
        assertEquals("Fruit", ((TextView) list.findViewById(R.id.tv_category)).getText().toString());
        assertTrue(Screens.waitUntil(() -> count(list) == 10 && !names(list).isEmpty()));
        RecyclerView categories = (RecyclerView) list.findViewById(R.id.rv_category);
        assertTrue(Screens.waitUntil(() -> Screens.texts(categories).size() == 3));
        assertEquals("[全部, Apples, Citrus]", Screens.texts(categories).toString());

        // Price twice: highest first, and page 2 goes on in that order.
        RecyclerView sorts = (RecyclerView) list.findViewById(R.id.rv_sort);
        child(sorts, "Price").performClick();
        assertTrue(Screens.waitUntil(() -> count(list) == 10 && !names(list).isEmpty() && "Lemon".equals(names(list).get(0))));
        child(sorts, "Price").performClick();
        assertTrue(Screens.waitUntil(() -> count(list) == 10 && !names(list).isEmpty() && "Fuji apple gift box".equals(names(list).get(0))));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(Screens.waitUntil(() -> count(list) == 14));
        assertTrue(Screens.waitUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return names(list).contains("Lemon");
        }));
        List<String> shown = names(list);
        assertEquals("[Orange, Small apples, Lemon]", shown.subList(shown.size() - 3, shown.size()).toString());
        int chosen = list.getResources().getColor(R.color.color_main);
        assertTrue(Screens.waitUntil(() -> ((TextView) child(sorts, "Price").findViewById(R.id.tv_name)).getCurrentTextColor() == chosen
                && ((TextView) child(sorts, "Default").findViewById(R.id.tv_name)).getCurrentTextColor() != chosen));

        // Citrus only, then by sales.
        ((android.view.ViewGroup) child(categories, "Citrus")).getChildAt(0).performClick();
        assertTrue(Screens.waitUntil(() -> count(list) == 3));
        child(sorts, "Sales").performClick();
        assertTrue(Screens.waitUntil(() -> count(list) == 3 && !names(list).isEmpty() && "Lemon".equals(names(list).get(0))));
    }
}

/*
 * Drives the keyword search screen under Robolectric against the stub server that Screens.ready
 * returns. It covers results, paging, sort tabs, the list/grid switch, adding to the cart, the
 * price filter, a keyword change through a new intent, the empty result and the no-more footer.
 * Each test opens the screen with results and then polls with Screens.waitUntil, since loads
 * finish asynchronously. ready has to run before any screen starts, so that the server and the
 * shop info already exist. The helpers find views by text or id on the live screen rather than by
 * adapter position.
 */
package com.rt.market.fresh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.application.AppSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CartEndpoints;
import stubs.server.FreshServer;

/** Job 22: search results as list or grid, sorted, filtered, paged, and added to the cart. */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

    /**
     * Stub server assigned before each test; tests read its state and its CartEndpoints part to
     * see what the screen sent.
     */
    private FreshServer server;

    @Before
    public void ready() {
        // Animations an earlier test's screens left running on this thread.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // The shop info applied next is read from this server's state, so the server must be
        // assigned first.
        server = Screens.ready();
        // The shop the delivery address gave (job 7).
        LocationManager2.getInstance().applyShopInfo(JSON.parseObject(server.state.shop.toJSONString(), GlobalShopInfo.class));
    }

    /**
     * Builds the intent with the activity's own keyword factory and starts it; callers get a
     * started activity but must still wait for results to load.
     */
    static SearchListActivity results(String keyword) {
        Intent intent = SearchListActivity.buildKeywordIntent(RuntimeEnvironment.getApplication(), keyword);
        return Screens.start(SearchListActivity.class, intent);
    }

    /**
     * Scans only the sort RecyclerView's laid-out children for one whose texts contain the name,
     * so a tab scrolled out of view is not found; a miss fails the test, listing the texts it did
     * see, instead of returning null.
     */
    static View sortTab(SearchListActivity list, String name) {
        RecyclerView sorts = (RecyclerView) list.findViewById(R.id.rv_sort);
        for (int i = 0; i < sorts.getChildCount(); i++) {
            if (Screens.texts(sorts.getChildAt(i)).contains(name)) {
                return sorts.getChildAt(i);
            }
        }
        throw new AssertionError("no sort tab " + name + " in " + Screens.texts(sorts));
    }

    @Test
    public void resultsPageSortSwitchAndAddToCart() {
        SearchListActivity list = results("apple");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        assertTrue(Screens.waitUntil(() -> !Screens.names(list).isEmpty()));
        // The first name is also the assertion message, so a failure shows what came first; the
        // match ignores case.
        assertTrue(Screens.names(list).get(0), Screens.names(list).get(0).toLowerCase().contains("apple"));

        // Paging: scrolling to the end loads the second page (11 goods name an apple).
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // getMerchandiseCount counts goods only, while getItemCount also counts other rows (4 for
        // two goods in the footer test); 11 means the second page arrived.
        assertTrue(Screens.waitUntil(() -> ((SearchResultAdapter) rv.getAdapter()).getMerchandiseCount() == 11));

        // Price, lowest first.
        sortTab(list, "Price").performClick();
        // Requiring more than one row with Small apples first keeps the wait from passing on the
        // old order still shown right after the click.
        assertTrue(Screens.waitUntil(() -> Screens.names(list).size() > 1 && "Small apples".equals(Screens.names(list).get(0))));
        // Back to the top so the grid check below looks at the first rows.
        rv.scrollToPosition(0);
        // Grid and back.
        list.findViewById(R.id.img_btn_switch).performClick();
        // The switch keeps the same GridLayoutManager and changes its span count: 2 for the grid,
        // 1 for the list.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The grid is laid out: rows side by side.
        assertTrue(Screens.waitUntil(() -> !rv.isLayoutRequested() && rv.getChildCount() > 2
                && rv.getChildAt(1).getTop() == rv.getChildAt(2).getTop() && !Screens.names(list).isEmpty()));
        list.findViewById(R.id.img_btn_switch).performClick();
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        // Add the first goods to the cart: it reaches the server's cart and flies to the cart icon.
        View row = rv.getChildAt(1);
        // Child 1 is used as the first goods row because position 0 holds the header row.
        row.findViewById(R.id.iv_shop_cart).performClick();
        // The server cart is looked up through the session of the app's current token, so the add
        // must have been sent under that same session; a count of 1 means one add reached it.
        assertTrue(Screens.waitUntil(() -> server.part(CartEndpoints.class)
                .count(server.state.session(AppSession.getInstance().getToken(null))) == 1));
        // Any toast passes; its text is not checked.
        assertTrue(Screens.waitUntil(() -> ShadowToast.shownToastCount() > 0));
    }

    /** Opens the filter panel, types a price range and confirms it. */
    static void filterByPrice(SearchListActivity list, String min, String max) {
        // Tapping the Filter tab opens the panel, which must be visible before its fields are
        // filled.
        sortTab(list, "Filter").performClick();
        FilterView filter = (FilterView) list.findViewById(R.id.search_filter_view);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // The first EditText found is taken as the minimum and the second as the maximum, in the
        // order Screens.collect returns them.
        List<EditText> edits = Screens.collect(filter, EditText.class);
        edits.get(0).setText(min);
        edits.get(1).setText(max);
        for (TextView button : Screens.collect(filter, TextView.class)) {
            // Every TextView whose text equals the confirm string is clicked; contentEquals
            // compares the CharSequence without converting it to a String.
            if (list.getString(R.string.confirm).contentEquals(button.getText())) {
                button.performClick();
            }
        }
    }

    /** Prices of the goods rows laid out on screen. */
    static List<BigDecimal> prices(SearchListActivity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        List<BigDecimal> prices = new ArrayList<>();
        // Only laid-out children are read, so this gives the visible rows, not every result; rows
        // without a shown tv_price, such as header and footer, are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView price = (TextView) rv.getChildAt(i).findViewById(R.id.tv_price);
            if (price != null && price.isShown()) {
                // Everything but digits and dots is removed before parsing, so a text like ¥12.5
                // becomes 12.5.
                prices.add(new BigDecimal(price.getText().toString().replaceAll("[^0-9.]", "")));
            }
        }
        return prices;
    }

    @Test
    public void aPriceFilterKeepsTheGoodsInItsRange() {
        SearchListActivity list = results("apple");
        assertTrue(Screens.waitUntil(() -> !Screens.names(list).isEmpty()));
        filterByPrice(list, "10", "16");
        // Four apple goods fall in 10 to 16; the wait also needs prices on screen before the loop
        // checks them.
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 4 && !prices(list).isEmpty()));
        for (BigDecimal price : prices(list)) {
            // Both ends are inclusive: 10 and 16 themselves pass.
            assertTrue(price + "", price.compareTo(BigDecimal.TEN) >= 0 && price.compareTo(new BigDecimal("16")) <= 0);
        }
        assertTrue(Screens.texts(list.findViewById(R.id.layout_options)).contains("10-16"));

        // A new keyword reaches the open page: it shows that keyword, and the price filter is dropped.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(list,
                SearchListActivity.buildKeywordIntent(RuntimeEnvironment.getApplication(), "orange"));
        // Two goods match orange, so the earlier 10-16 range no longer narrows the results.
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 2));
        assertEquals("orange", ((TextView) list.findViewById(R.id.tv_search_tip)).getText().toString());
    }

    @Test
    public void aKeywordWithNoResultsShowsTheEmptyList() {
        SearchListActivity list = results("durian");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        // Any item at all shows the load finished; none of those items carries a goods name.
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() > 0));
        assertTrue(Screens.names(list).isEmpty());
        // With no results the floating cart is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.layout_float_cart).getVisibility());
        assertEquals("durian", ((TextView) list.findViewById(R.id.tv_search_tip)).getText().toString());
    }

    @Test
    public void theNoMoreRowTakesTheShownFootersPlace() {
        SearchListActivity list = results("orange");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_search_list);
        assertTrue(Screens.waitUntil(() -> Screens.count(list) == 2 && Screens.names(list).size() == 2));
        SearchResultAdapter adapter = (SearchResultAdapter) rv.getAdapter();
        // The footer row is laid out at the end of the list.
        Screens.row(rv, adapter.getItemCount() - 1);
        // Screens.row has brought the last position on screen, so the footer's no-more layout can
        // be found in the view tree.
        assertTrue(rv.findViewById(R.id.layout_no_more_data) != null);

        // The no-more row replaces the footer: the list lays it out after the header, and no footer is left.
        adapter.showNoMoreFooter();
        // The swap is checked both ways: the footer layout is gone, and position 1, right after
        // the header, now holds an EmptyViewHolder.
        assertTrue(Screens.waitUntil(() -> rv.findViewById(R.id.layout_no_more_data) == null
                && rv.findViewHolderForAdapterPosition(1) instanceof SearchResultAdapter.EmptyViewHolder));
        // Header, the no-more row and the two goods make 4 items.
        assertEquals(4, adapter.getItemCount());
    }
}

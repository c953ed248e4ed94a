/*
 * Robolectric test of OrderListActivity's status tabs and paging against thirteen orders that
 * Checkout puts in the stub server. shownList finds the list of the visible tab's fragment, and
 * rows counts its adapter items. The test scrolls the All tab to its loading row to fetch the next
 * page, then switches to the Pay and Send tabs and checks each one's row count.
 */
package com.rt.market.fresh.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.ui.OrderListFragment;

import lib.component.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: the order list shows the orders of each status tab, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** The list of the tab the user sees. */
    static RecyclerView shownList(OrderListActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The pager may keep several OrderListFragments, so the shown one is told apart by its
            // user-visible hint and a created view.
            if (fragment instanceof OrderListFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                PullToRefreshRecyclerView list = fragment.getView().findViewById(R.id.rv_order_list);
                return (RecyclerView) list.getRefreshableView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The rows of orders (header, goods, footer: three for each order of one goods) the shown tab holds. */
    static int rows(OrderListActivity screen) {
        RecyclerView list = shownList(screen);
        // Before the first load the list may have no adapter, which counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void tabsAndPages() throws Exception {
        Checkout checkout = new Checkout();
        // Twelve unpaid orders (status 1) fill more than one page of 10, and one order paid by
        // balance (status 2) becomes O200012.
        for (int i = 0; i < 12; i++) {
            checkout.order(1, false);
        }
        checkout.order(2, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra(OrderListActivity.EXTRA_TYPE, OrderListActivity.TYPE_ALL);
        OrderListActivity screen = Screens.start(OrderListActivity.class, intent);
        // the first page of 10, then the loading row; scrolled to it, the next page comes
        assertTrue(Screens.waitUntil(() -> rows(screen) == 10 * 3 + 1));
        RecyclerView all = shownList(screen);
        // Position 30 is the loading row, and bringing it into view asks for the next page.
        all.scrollToPosition(30);
        // All 13 orders give 13 × 3 + 1 = 40 items.
        assertTrue(Screens.waitUntil(() -> rows(screen) == 13 * 3 + 1));
        all.scrollToPosition(0);
        Screens.waitUntil(() -> all.findViewHolderForAdapterPosition(0) != null);
        // The paid order, added last, is listed first.
        assertTrue(Screens.texts(all.findViewHolderForAdapterPosition(0).itemView).contains("Paid, awaiting delivery"));

        ViewGroup tabs = screen.findViewById(R.id.st_order_list_tab);
        // Each tab is found by the child index equal to its TYPE constant.
        tabs.getChildAt(OrderListActivity.TYPE_PAY).performClick();
        // The Pay tab shows a first page of 10 of the 12 unpaid orders, plus the loading row.
        assertTrue(Screens.waitUntil(() -> rows(screen) == 10 * 3 + 1));
        tabs.getChildAt(OrderListActivity.TYPE_SEND).performClick();
        // The Send tab holds only the paid order: 1 × 3 + 1 = 4 items.
        assertTrue(Screens.waitUntil(() -> rows(screen) == 1 * 3 + 1));
        RecyclerView send = shownList(screen);
        Screens.waitUntil(() -> send.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Screens.texts(send.findViewHolderForAdapterPosition(0).itemView).toString().contains("O200012"));
    }
}

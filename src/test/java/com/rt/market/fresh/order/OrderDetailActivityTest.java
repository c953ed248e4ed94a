/*
 * Robolectric tests of OrderDetailActivity against orders that Checkout puts in the stub server.
 * open starts the screen on an order id and waits for its bottom bar of buttons, and button finds
 * a bar button by its text. shown collects the texts of every row in the detail list, and
 * confirmCancel taps Cancel order and confirms the dialog. The tests check what the screen shows
 * and that a confirmed cancel changes the server's order and balance. They also check that a
 * cancel the server refuses leaves the order unchanged.
 */
package com.rt.market.fresh.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.order.activity.OrderDetailActivity;

import java.math.BigDecimal;

import lib.component.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OrderEndpoints;

/** Job 29: the order detail shows the order and cancels it when its state allows. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    static OrderDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.EXTRA_ORDER_ID, orderId);
        OrderDetailActivity screen = Screens.start(OrderDetailActivity.class, intent);
        // The bar fills only once the order has loaded, so a non-empty bar means the detail is on
        // screen.
        assertTrue(Screens.waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.ll_od_operation_bar)).getChildCount() > 0));
        return screen;
    }

    /** The bottom bar's button with that text. */
    static View button(OrderDetailActivity screen, String text) {
        ViewGroup bar = screen.findViewById(R.id.ll_od_operation_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every bar child is cast to TextView, so a child of another type would fail here.
            if (text.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The texts of the detail's rows. */
    static String shown(OrderDetailActivity screen) {
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) screen.findViewById(R.id.rv_order_detail)).getRefreshableView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows near the visible area, so each row is scrolled into
            // view and awaited before its texts are read.
            list.scrollToPosition(i);
            final int position = i;
            Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            out.append(Screens.texts(list.findViewHolderForAdapterPosition(i).itemView)).append('\n');
        }
        return out.toString();
    }

    static void confirmCancel(OrderDetailActivity screen) {
        button(screen, "Cancel order").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The latest dialog is the confirmation just opened, and its positive button confirms the
        // cancel.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void showAndCancel() throws Exception {
        Checkout checkout = new Checkout();
        OrderEndpoints.Order order = checkout.order(1, false);
        // Splits the 30.60 into 10.00 from balance and 20.60 to pay, so the balance after the
        // cancel can be checked.
        order.balance = new BigDecimal("10.00");
        order.pay = new BigDecimal("20.60");
        OrderDetailActivity screen = open(order.id);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("Awaiting payment") && shown.contains("Red apple") && shown.contains("Order number: " + order.id));
        // button throws if the bar has no Pay, so this checks that an order awaiting payment
        // offers it.
        button(screen, "Pay");

        confirmCancel(screen);
        assertTrue(Screens.waitUntil(() -> "The order is cancelled".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(-1, order.status);
        // setScale(2) is needed because BigDecimal.equals compares scale too, so 10.0 would not
        // equal 10.00.
        assertEquals(new BigDecimal("10.00"), checkout.account.balance.setScale(2));
        // reloaded: a cancelled order offers buying again only
        assertTrue(Screens.waitUntil(() -> ((ViewGroup) screen.findViewById(R.id.ll_od_operation_bar)).getChildCount() == 1));
        assertTrue(shown(screen).contains("Cancelled"));
    }

    @Test
    public void cancelWhenNoLongerAllowed() throws Exception {
        Checkout checkout = new Checkout();
        OrderEndpoints.Order order = checkout.order(1, false);
        OrderDetailActivity screen = open(order.id);
        // paid meanwhile, elsewhere
        order.status = 2;
        confirmCancel(screen);
        assertTrue(Screens.waitUntil(() -> "This order can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, order.status);
    }
}

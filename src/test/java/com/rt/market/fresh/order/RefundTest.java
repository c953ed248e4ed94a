/*
 * Drives two refund flows through the order screens against the stub server: one for a whole order
 * and one for a single goods line. The shared order is created through Checkout, opened in
 * OrderDetailActivity, and a refund button there leads to RefundingActivity. The static helper
 * apply fills in that screen by choosing a reason from a dialog, typing a description and
 * submitting, which lands on RefundDetailActivity. Each test then checks the server's order or
 * item for the recorded refund. It follows the refund detail's first button to the refund list and
 * back to a detail showing the same refund number.
 */
package com.rt.market.fresh.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.order.activity.OrderDetailActivity;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.activity.RefundDetailActivity;
import com.rt.market.fresh.order.activity.RefundingActivity;

import lib.component.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.OrderEndpoints;

/** Job 30: a refund is applied for a whole order or one goods, and its detail shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /** A view of the given class with that text, among a recycler's rows, scrolled into view. */
    static View find(RecyclerView list, int id) {
        // Walks every adapter position in order. It scrolls each one into view and waits until its
        // holder is bound, because the recycler only builds rows that are laid out. It returns the
        // first bound row that contains a view with the id.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            final int position = i;
            Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            View view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // Reached only after every position has been bound and none of their rows held the id.
        throw new AssertionError("no view " + id);
    }

    /** The detail's goods button with that text. */
    static View goodsButton(OrderDetailActivity screen, String text) {
        // The detail list sits inside a pull-to-refresh wrapper, so the recycler has to be
        // unwrapped before it can be searched.
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) screen.findViewById(R.id.rv_order_detail)).getRefreshableView();
        ViewGroup buttons = (ViewGroup) find(list, R.id.ll_odmo_operation);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            // Hidden buttons are skipped. Only a visible child whose label equals the text exactly
            // is returned.
            if (button.getVisibility() == View.VISIBLE && text.equals(((TextView) button).getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no goods button " + text);
    }

    /** Picks a reason, writes a description and applies. */
    static RefundDetailActivity apply(RefundingActivity refunding, int reason, String desc) {
        RecyclerView cells = refunding.findViewById(R.id.rv_refund);
        // The reason and description cells exist only once the refund form's data has filled the
        // adapter.
        assertTrue(Screens.waitUntil(() -> cells.getAdapter().getItemCount() > 0));
        find(cells, R.id.tv_rr_refund_reason).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason index is passed as the clicked child, the position and the id alike. In the
        // first test, index 1 gives the reason "Wrong goods delivered" that its detail shows.
        choose.getListView().performItemClick(choose.getListView().getChildAt(reason), reason, reason);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The description field is written only after the chooser has closed.
        assertTrue(Screens.waitUntil(() -> !choose.isShowing()));
        ((EditText) find(cells, R.id.et_rri_refund_info)).setText(desc);
        refunding.findViewById(R.id.btn_refund_request).performClick();
        // Returns the refund detail screen that the submit button opens.
        return Screens.next(refunding, RefundDetailActivity.class);
    }

    @Test
    public void wholeOrder() throws Exception {
        Checkout checkout = new Checkout();
        // The returned server-side order object is read directly later for its refund and status
        // fields.
        OrderEndpoints.Order order = checkout.order(2, true);
        OrderDetailActivity detail = OrderDetailActivityTest.open(order.id);
        OrderDetailActivityTest.button(detail, "Refund").performClick();
        RefundingActivity refunding = Screens.next(detail, RefundingActivity.class);
        RecyclerView cells = refunding.findViewById(R.id.rv_refund);
        assertTrue(Screens.waitUntil(() -> cells.getAdapter().getItemCount() > 0));

        // a reason left empty: nothing is applied
        assertEquals("", ((TextView) find(cells, R.id.tv_rr_refund_reason)).getText().toString());
        // The reason cell is still empty here, so this click must not create a refund.
        refunding.findViewById(R.id.btn_refund_request).performClick();
        long clicked = System.currentTimeMillis();
        // The result of the wait is ignored. It only lets half a second of wall time pass so that
        // any request from the click could reach the stub server before the null check.
        Screens.waitUntil(() -> System.currentTimeMillis() - clicked > 500);
        assertNull(order.refund);

        RefundDetailActivity refund = apply(refunding, 1, "Bruised");
        String shown = Screens.texts(refund.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Refund applied, awaiting review") && shown.contains("Reason: Wrong goods delivered")
                && shown.contains("Description: Bruised"));
        // Besides what is shown, the server's order status must have moved to 5 once the refund is
        // applied.
        assertEquals(5, order.status);

        // its button leads to the refund list, and the list to the refund's detail
        ((ViewGroup) refund.findViewById(R.id.ll_refund_detail_button)).getChildAt(0).performClick();
        OrderListActivity refunds = Screens.next(refund, OrderListActivity.class);
        // The expected row count is 1 * 3 + 1, which is 4.
        assertTrue(Screens.waitUntil(() -> OrderListActivityTest.rows(refunds) == 1 * 3 + 1));
        RecyclerView list = OrderListActivityTest.shownList(refunds);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RefundDetailActivity again = Screens.next(refunds, RefundDetailActivity.class);
        // The refund list's first row has to open the same refund the order recorded, matched by
        // its number.
        assertTrue(Screens.waitUntil(() -> Screens.texts(again.getWindow().getDecorView()).contains("Refund number: " + order.refund.id)));
    }

    @Test
    public void oneGoodsAndItsProgress() throws Exception {
        Checkout checkout = new Checkout();
        // Called with false here, unlike the whole-order test. The refund is then started from a
        // goods line's own button rather than the order's button.
        OrderEndpoints.Order order = checkout.order(2, false);
        OrderDetailActivity detail = OrderDetailActivityTest.open(order.id);
        goodsButton(detail, "Refund").performClick();
        RefundingActivity refunding = Screens.next(detail, RefundingActivity.class);
        // one of the two
        RecyclerView cells = refunding.findViewById(R.id.rv_refund);
        assertTrue(Screens.waitUntil(() -> cells.getAdapter().getItemCount() > 0));
        // Before the reason is chosen, the quantity chooser is opened and its entry at index 1 is
        // confirmed. The server then records a refund quantity of 1.
        find(cells, R.id.tv_rn_refund_num).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(choose.getListView().getChildAt(1), 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reason index 0 with an empty description, so an empty description does not block the
        // request.
        RefundDetailActivity refund = apply(refunding, 0, "");
        assertTrue(Screens.texts(refund.getWindow().getDecorView()).toString().contains("Goods: Red apple x1"));
        OrderEndpoints.Item item = order.items.get(0);
        // The refund is stored on the first item of the order, not on the order itself.
        assertEquals(1, item.refund.num);

        // My refunds lists the refund's quantity
        ((ViewGroup) refund.findViewById(R.id.ll_refund_detail_button)).getChildAt(0).performClick();
        OrderListActivity refunds = Screens.next(refund, OrderListActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(OrderListActivityTest.shownList(refunds)).contains("x1")));

        // The same order opened again now offers "Refund progress" on that goods line instead of
        // "Refund".
        OrderDetailActivity again = OrderDetailActivityTest.open(order.id);
        goodsButton(again, "Refund progress").performClick();
        RefundDetailActivity progress = Screens.next(again, RefundDetailActivity.class);
        assertTrue(Screens.waitUntil(() -> Screens.texts(progress.getWindow().getDecorView()).contains("Refund applied, awaiting review")));
        assertTrue(Screens.texts(progress.getWindow().getDecorView()).contains("Refund number: " + item.refund.id));
    }
}

package com.rt.market.fresh.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.order.activity.OrderDetailActivity;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.activity.PaymentListForOrderPayActivity;
import com.rt.market.fresh.order.activity.PaymentListForSubmitPayActivity;
import com.rt.market.fresh.order.activity.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OrderEndpoints;

/**
 * Job 27: with nothing chosen to pay by, submitting opens the payment list; Alipay and WeChat go
 * through their stand-ins, which answer unpaid, so the order stays unpaid and the app says so.
 * (Paying by balance with the pay password, to the payment success screen: SubmitOrderActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** Checks out with no pay code, picks the given way in the payment list and pays. */
    static OrderEndpoints.Order payWith(int row) throws Exception {
        Checkout checkout = new Checkout().address();
        SubmitOrderActivity screen = SubmitOrderActivityTest.open();
        SubmitOrderActivityTest.chooseTime(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        return pay(checkout, Screens.next(screen, PaymentListForSubmitPayActivity.class), row);
    }

    /** Picks the given way in the payment list and pays; the order list opens on the order. */
    static OrderEndpoints.Order pay(Checkout checkout, Activity list, int row) {
        RecyclerView payments = list.findViewById(R.id.lv_pay_list);
        assertTrue(Screens.waitUntil(() -> payments.getAdapter() != null && payments.findViewHolderForAdapterPosition(1) != null));
        assertTrue(((TextView) list.findViewById(R.id.tv_sum)).getText().toString().endsWith("30.60"));
        payments.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_pay_type).performClick();
        list.findViewById(R.id.tv_submit).performClick();

        OrderListActivity orders = Screens.next(list, OrderListActivity.class);
        assertTrue(list.isFinishing());
        assertTrue(orders.getIntent().getStringExtra("orderId") != null);
        return checkout.server.part(OrderEndpoints.class).orders.get(orders.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        OrderEndpoints.Order order = payWith(0);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
        assertEquals(11, order.payCode);
    }

    @Test
    public void submitScreenClosesWhenTheUserComesBackAfterAnUnpaidPayment() throws Exception {
        Checkout checkout = new Checkout().address();
        SubmitOrderActivity screen = SubmitOrderActivityTest.open();
        SubmitOrderActivityTest.chooseTime(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        pay(checkout, Screens.next(screen, PaymentListForSubmitPayActivity.class), 0);

        // back from the order list: the order is placed, so its submit screen does not come back
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payUnpaidOrderFromItsDetail() throws Exception {
        Checkout checkout = new Checkout();
        OrderEndpoints.Order order = checkout.order(1, false);
        OrderDetailActivity detail = OrderDetailActivityTest.open(order.id);
        OrderDetailActivityTest.button(detail, "Pay").performClick();
        assertEquals(order, pay(checkout, Screens.next(detail, PaymentListForOrderPayActivity.class), 0));
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
    }

    @Test
    public void wechatIsNotInstalled() throws Exception {
        OrderEndpoints.Order order = payWith(1);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
    }
}

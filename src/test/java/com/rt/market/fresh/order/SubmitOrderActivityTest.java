/*
 * Exercises the checkout screen end to end against the stub server. Each test seeds a Checkout
 * with an address, balance, voucher or card, opens SubmitOrderActivity, and waits for the preview
 * to enable the submit button. Each toggle or choice changes the totals, which are read back after
 * every step. The helpers find, chooseTime and enterPayPassword reach rows of the checkout
 * ListView, the time picker popup and the pay-password dialog. Screens opened from checkout return
 * their result through Robolectric's receiveResult, and the final assertions inspect the server's
 * orders, account balance and cart.
 */
package com.rt.market.fresh.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.address.AddAddressActivityTest;
import com.rt.market.fresh.address.activity.AddAddressActivity;
import com.rt.market.fresh.address.activity.LocationAddressActivity;
import com.rt.market.fresh.address.activity.SubmitOrderAddressListActivity;
import com.rt.market.fresh.order.activity.CouponSelectionActivity;
import com.rt.market.fresh.order.activity.PaymentSuccessActivity;
import com.rt.market.fresh.order.activity.SubmitOrderActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AddressEndpoints;
import stubs.server.CartEndpoints;
import stubs.server.OrderEndpoints;

/** Job 26: checkout previews the order, each change re-previews, and submitting creates the order. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /** A view of the checkout list, its row scrolled into view. */
    static View find(SubmitOrderActivity screen, int id) {
        // A ListView only creates views for rows inside its laid-out area. Each position is
        // therefore selected and the list re-measured and laid out at 480 by 800, so the rows
        // around that position become real children that findViewById can reach.
        ListView list = screen.findViewById(R.id.lv_submit);
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View view = list.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // Every position has been brought into the layout without the id turning up.
        throw new AssertionError("no view " + id);
    }

    static String text(SubmitOrderActivity screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    static SubmitOrderActivity open() {
        SubmitOrderActivity screen = Screens.start(SubmitOrderActivity.class, null);
        // An enabled submit button is taken as the sign that the first preview has arrived.
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.tv_submit).isEnabled()));
        return screen;
    }

    /** Picks the first delivery time in the wheel pickers. */
    static void chooseTime(SubmitOrderActivity screen) {
        find(screen, R.id.ll_expected).performClick();
        // The time picker is a popup window rather than a dialog, so it is reached through the
        // application's latest popup.
        View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    /** Types the pay password into the dialog the screen shows and confirms it. */
    static void enterPayPassword(String password) {
        // All three conditions are checked because the latest dialog may be of another kind, have
        // no custom view, or not be showing yet when the wait begins.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        View view = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        ((EditText) view.findViewById(R.id.et_input_pwd)).setText(password);
        view.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void previewUseBalanceAndSubmit() throws Exception {
        // The second balance argument is the pay password typed later in this test.
        Checkout checkout = new Checkout().address().balance("100.00", "135790");
        SubmitOrderActivity screen = open();
        // 2 x 12.80 and 5.00 freight below 49.00
        assertEquals("Deliver to: People's Square Room 101", ((TextView) screen.findViewById(R.id.tv_flood_address)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_sum)).getText().toString().endsWith("30.60"));
        assertEquals("¥100.00 available", text(screen, R.id.tv_balance));
        // The goods total is 2 x 12.80 = 25.60, without the 5.00 freight that the sum includes.
        assertEquals("¥ 25.60", text(screen, R.id.tv_commodity_total));

        find(screen, R.id.ll_balance).performClick();
        // With 100.00 available, the balance covers the whole 30.60, so the row shows it as a
        // deduction and the sum drops to 0.00.
        assertTrue(Screens.waitUntil(() -> "-¥30.60".equals(text(screen, R.id.tv_balance))));
        assertTrue(((TextView) screen.findViewById(R.id.tv_sum)).getText().toString().endsWith("0.00"));

        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting before a delivery time is chosen only raises a toast.
        assertEquals("Please choose a delivery time", ShadowToast.getTextOfLatestToast());
        chooseTime(screen);
        screen.findViewById(R.id.tv_submit).performClick();
        enterPayPassword("135790");

        PaymentSuccessActivity success = Screens.next(screen, PaymentSuccessActivity.class);
        assertTrue(Screens.waitUntil(() -> "Paid, awaiting delivery".equals(((TextView) success.findViewById(R.id.tv_order_status)).getText().toString())));
        assertEquals("Paid: 30.60", ((TextView) success.findViewById(R.id.tv_real_pay)).getText().toString());
        OrderEndpoints orders = checkout.server.part(OrderEndpoints.class);
        OrderEndpoints.Order order = orders.orders.values().iterator().next();
        assertEquals(2, order.status);
        // The balance must be 100.00 - 30.60 = 69.40. setScale(2) is needed because
        // BigDecimal.equals also compares scale, so 69.4 would not equal 69.40.
        assertEquals(new BigDecimal("69.40"), checkout.account.balance.setScale(2));
        // A successful submit must also empty the session's cart.
        assertTrue(checkout.server.part(CartEndpoints.class).lines(checkout.session).isEmpty());
    }

    @Test
    public void voucherAndCardRepreview() throws Exception {
        Checkout checkout = new Checkout().address();
        JSONObject kind = new JSONObject();
        kind.put("discount", "5.00");
        kind.put("doorsillDesc", "Orders over 20.00");
        checkout.account.addVoucher(kind, 30, null);
        JSONObject card = new JSONObject();
        card.put("remain", "10.00");
        card.put("desc", "Shopping card");
        checkout.account.cards.add(card);
        SubmitOrderActivity screen = open();
        // the best voucher comes by default
        assertEquals("-¥5.00", text(screen, R.id.tv_coupon));
        // The default voucher takes 5.00 off: 30.60 - 5.00 = 25.60.
        assertTrue(((TextView) screen.findViewById(R.id.tv_sum)).getText().toString().endsWith("25.60"));

        find(screen, R.id.ll_card).performClick();
        assertTrue(Screens.waitUntil(() -> "-¥10.00".equals(text(screen, R.id.tv_card))));
        // The card's remaining 10.00 is applied on top of the voucher: 25.60 - 10.00 = 15.60.
        assertTrue(((TextView) screen.findViewById(R.id.tv_sum)).getText().toString().endsWith("15.60"));

        find(screen, R.id.ll_coupon).performClick();
        CouponSelectionActivity coupons = Screens.next(screen, CouponSelectionActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
        // Clicking the checkbox of the only voucher clears it, so the order is left with no
        // voucher.
        assertTrue(Screens.waitUntil(() -> !((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select)).isChecked()));
        coupons.findViewById(R.id.tv_coupon_use).performClick();
        assertTrue(coupons.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the result
        // is delivered to the checkout screen by hand.
        Shadows.shadowOf(screen).receiveResult(coupons.getIntent(), Shadows.shadowOf(coupons).getResultCode(), Shadows.shadowOf(coupons).getResultIntent());
        // Without the voucher, only the card applies: 30.60 - 10.00 = 20.60.
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_sum)).getText().toString().endsWith("20.60")));
        // With no voucher chosen, the coupon row shows how many vouchers are available instead of
        // an amount.
        assertEquals("1 available", text(screen, R.id.tv_coupon));
    }

    @Test
    public void chooseAnotherAddress() throws Exception {
        Checkout checkout = new Checkout().address();
        // A second address is cloned from A13 with a new id, a new name and isDefault set to "0".
        // The default address still comes first at checkout.
        JSONObject office = (JSONObject) checkout.server.part(AddressEndpoints.class).address(checkout.user, "A13").clone();
        office.put("addrId", "A14");
        office.put("name", "Han Meimei");
        office.put("isDefault", "0");
        checkout.server.part(AddressEndpoints.class).addresses(checkout.user).add(office);
        SubmitOrderActivity screen = open();
        assertEquals("Li Lei", text(screen, R.id.tv_consignee_name));

        find(screen, R.id.ll_consignee).performClick();
        SubmitOrderAddressListActivity addresses = Screens.next(screen, SubmitOrderAddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        // Waits for both addresses to be listed and for the second row to be bound before clicking
        // it.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Screens.waitUntil(addresses::isFinishing));
        // The chosen address is handed back by hand, as with the coupon screen.
        Shadows.shadowOf(screen).receiveResult(addresses.getIntent(), Shadows.shadowOf(addresses).getResultCode(), Shadows.shadowOf(addresses).getResultIntent());
        assertTrue(Screens.waitUntil(() -> "Han Meimei".equals(text(screen, R.id.tv_consignee_name))));
    }

    @Test
    public void submitWithNoAddress() throws Exception {
        Checkout checkout = new Checkout();
        SubmitOrderActivity screen = open();
        assertEquals("Add a delivery address", text(screen, R.id.tv_consignee_name));
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please add a delivery address first", ShadowToast.getTextOfLatestToast());
        // The refused submit must not have created any order on the server.
        assertTrue(checkout.server.part(OrderEndpoints.class).orders.isEmpty());

        // the address added from checkout shows in the bar above the list once its row scrolls off
        assertEquals(View.GONE, screen.findViewById(R.id.tv_flood_address).getVisibility());
        find(screen, R.id.ll_consignee).performClick();
        AddAddressActivity add = Screens.next(screen, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_cellphone)).setText("13800000013");
        add.findViewById(R.id.tv_addr_map).performClick();
        LocationAddressActivity map = Screens.next(add, LocationAddressActivity.class);
        // The map screen's place row is picked by its text, and its result is returned to the
        // add-address form.
        Screens.row(AddAddressActivityTest.places(map), "新天地").performClick();
        AddAddressActivityTest.returnResult(add, map);
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("Room 101");
        add.findViewById(R.id.btn_save).performClick();
        // The saved address flows back to checkout the same way, which refreshes the consignee
        // row.
        AddAddressActivityTest.returnResult(screen, add);
        assertTrue(Screens.waitUntil(() -> "李雷".equals(text(screen, R.id.tv_consignee_name))));
        ListView list = screen.findViewById(R.id.lv_submit);
        // The list is first given a height of 200, so selecting its last row pushes the consignee
        // row out of view. The second measure and layout apply that scroll, which is what makes
        // the bar appear.
        list.layout(0, 0, 480, 200);
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        TextView bar = screen.findViewById(R.id.tv_flood_address);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Deliver to: 新天地 Room 101", bar.getText().toString());
    }

    @Test
    public void wrongPayPasswordAndBalanceTooSmall() throws Exception {
        Checkout checkout = new Checkout().address().balance("100.00", "135790");
        SubmitOrderActivity screen = open();
        find(screen, R.id.ll_balance).performClick();
        assertTrue(Screens.waitUntil(() -> "-¥30.60".equals(text(screen, R.id.tv_balance))));
        chooseTime(screen);

        screen.findViewById(R.id.tv_submit).performClick();
        // A wrong password is sent while the previewed balance still covers the order.
        enterPayPassword("000000");
        // the code's 20005 dialog: the message, and the way to change the pay password
        assertTrue(Screens.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getCustomView() : null;
            TextView hint = view == null ? null : view.findViewById(R.id.tv_hint);
            return dialog.isShowing() && hint != null && "The pay password is wrong".equals(hint.getText().toString());
        }));
        // The error dialog is dismissed so that the next password dialog is the one found as
        // latest.
        ShadowDialog.getLatestDialog().dismiss();

        // the balance was spent elsewhere since the preview
        checkout.account.record(new BigDecimal("-90.00"), 1, "elsewhere");
        screen.findViewById(R.id.tv_submit).performClick();
        enterPayPassword("135790");
        assertTrue(Screens.waitUntil(() -> "Your balance is too small".equals(ShadowToast.getTextOfLatestToast())));
        // Neither failed attempt may leave an order behind.
        assertTrue(checkout.server.part(OrderEndpoints.class).orders.isEmpty());
    }
}

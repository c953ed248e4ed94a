/*
 * Robolectric tests of the shopping card list and the recharge screen, each against a freshly
 * readied stub server. The recharge helper signs in, records the bound phone in AppSession and
 * waits for the picture code the screen fetches on start. AccountEndpoints exposes that code so a
 * test can type it back. The recharge tests fill in the code fields, tap OK, confirm the
 * MaterialDialog and inspect the result dialog. The card list tests seed or replace the server's
 * card data and watch the RecyclerView, its paging and its no-data view.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.alibaba.fastjson.JSONObject;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.CardActivity;
import com.rt.market.fresh.center.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountEndpoints;
import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 33: the shopping cards, and recharging one by its card code and the picture code. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /**
     * Callers rely on lastPicCode being set when this returns, because a recharge needs the
     * current picture code typed into et_pic_code.
     */
    static RechargeActivity recharge(FreshServer server, String phone) {
        ShopState.User user = Screens.signIn(server, phone, "secret");
        AppSession.getInstance().setBindPhone(user.bindPhone);
        RechargeActivity recharge = Screens.start(RechargeActivity.class, null);
        AccountEndpoints account = server.part(AccountEndpoints.class);
        assertTrue(Screens.waitUntil(() -> account.lastPicCode != null));
        return recharge;
    }

    @Test
    public void cardCodeRechargesACardThatTheCardListShows() {
        FreshServer server = Screens.ready();
        RechargeActivity recharge = recharge(server, "13800000051");
        ((EditText) recharge.findViewById(R.id.et_code)).setText("8800112233445566");
        ((EditText) recharge.findViewById(R.id.et_pic_code)).setText(server.part(AccountEndpoints.class).lastPicCode);
        // With a 16-digit code and the matching picture code, OK leads to a confirmation that
        // names the code.
        recharge.findViewById(R.id.btn_ok).performClick();

        // content stays "" until a dialog with text shows, so contains keeps failing until the
        // confirmation appears.
        assertTrue(Screens.waitUntil(() -> BalanceActivityTest.content(ShadowDialog.getLatestDialog()).contains("8800112233445566")));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // the result shows the card recharged
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_limit) != null));
        TextView limit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_limit);
        assertEquals("Shopping card, all goods", limit.getText().toString());

        CardActivity cards = Screens.start(CardActivity.class, null);
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.rv_card_list);
        // The list shows three children, with the recharged card second; tv_price shows the total
        // of 50.00.
        assertTrue(Screens.waitUntil(() -> list.getChildCount() == 3));
        assertEquals("50.00", ((TextView) cards.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(Screens.texts(list.getChildAt(1)).contains("Shopping card, all goods"));
    }

    @Test
    public void anAnswerThatIsNoCardListShowsTheNoDataView() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, "13800000056", "secret");
        // An HTML page in place of the card answer cannot be read as a card list; the screen
        // should then show its no-data layout.
        server.register("cardGetCardDetail", call -> new FreshServer.Raw("text/html; charset=utf-8", "<html><body>Busy</body></html>"));
        CardActivity cards = Screens.start(CardActivity.class, null);
        assertTrue(Screens.waitUntil(() -> cards.findViewById(R.id.layout_no_data).isShown()));
    }

    @Test
    public void aSecondPageThatFailedLoadsWhenTheListIsScrolledAgain() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000055", "secret");
        // Twelve cards with the same remaining amount, numbered in desc; with them the adapter
        // reaches 22 items after the first page and 25 after the second.
        for (int i = 1; i <= 12; i++) {
            JSONObject card = new JSONObject(true);
            card.put("remain", "1.00");
            card.put("desc", "Card " + i);
            card.put("effectDt", "2026-01-01");
            card.put("deadline", "2027-01-01");
            server.part(CenterEndpoints.class).account(user).cards.add(card);
        }
        CardActivity cards = Screens.start(CardActivity.class, null);
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.rv_card_list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 22));
        // the second page's request fails once, and the list may ask for it again
        ShopState.Session session = server.state.session(AppSession.getInstance().getToken(null));
        // Clearing the session's user makes the server refuse the next request, so the second
        // page, asked for when row 21 is reached, fails.
        session.user = null;
        Screens.row(list, 21);
        assertTrue(Screens.waitUntil(cards::isEnabled));
        // The user is put back so the retried request succeeds.
        session.user = user;
        // up the list and down again to its end
        Screens.row(list, 0);
        Screens.row(list, 10);
        Screens.row(list, 21);
        // 25 items once the second page arrives; row 23 then shows Card 1, the first seeded card.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 25));
        assertTrue(Screens.texts(Screens.row(list, 23)).contains("Card 1"));
    }

    @Test
    public void aCardCodeOfTheWrongFormIsRefusedBeforeTheConfirmation() {
        FreshServer server = Screens.ready();
        RechargeActivity recharge = recharge(server, "13800000052");
        EditText code = (EditText) recharge.findViewById(R.id.et_code);
        EditText picture = (EditText) recharge.findViewById(R.id.et_pic_code);
        AccountEndpoints account = server.part(AccountEndpoints.class);
        String first = account.lastPicCode;
        // Five digits fail the 16-digit form check, so the screen refuses the code before any
        // confirmation.
        code.setText("12345");
        picture.setText(first);
        recharge.findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitUntil(() -> "A card code is 16 digits".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // "" here means no MaterialDialog with text is showing, so no confirmation appeared.
        assertEquals("", BalanceActivityTest.content(ShadowDialog.getLatestDialog()));
        // the picture code is cleared and a new one fetched
        assertEquals("", picture.getText().toString());
        // first was read before the tap, so a different lastPicCode proves a new picture code was
        // fetched.
        assertTrue(Screens.waitUntil(() -> !first.equals(account.lastPicCode)));
    }

    @Test
    public void withoutABoundPhoneTheCodeComesBySmsAndCouponsAreRecharged() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "wx_user_54", "secret");
        // With no bound phone, the screen takes a phone number and an SMS code instead of the
        // picture code.
        AppSession.getInstance().setBindPhone(null);
        RechargeActivity recharge = Screens.start(RechargeActivity.class, null);
        ((EditText) recharge.findViewById(R.id.et_code)).setText("8800998877665544");
        ((EditText) recharge.findViewById(R.id.et_phone)).setText("13800000054");
        recharge.findViewById(R.id.tv_send_code).performClick();
        // a second tap while the code is on its way sends none
        recharge.findViewById(R.id.tv_send_code).performClick();
        // The second tap's toast is checked at once, while the first request is still on its way.
        assertEquals(recharge.getString(R.string.sms_code_ver_toast), ShadowToast.getTextOfLatestToast());
        AccountEndpoints account = server.part(AccountEndpoints.class);
        assertTrue(Screens.waitUntil(() -> account.lastSmsCode != null));
        ((EditText) recharge.findViewById(R.id.et_phone_code)).setText(account.lastSmsCode);
        recharge.findViewById(R.id.btn_ok).performClick();

        // This code recharges coupons, so the confirmation counts them instead of naming a card.
        assertTrue(Screens.waitUntil(() -> BalanceActivityTest.content(ShadowDialog.getLatestDialog()).contains("2 coupon(s)")));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_coupon_list) != null));
        RecyclerView given = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_coupon_list);
        assertTrue(Screens.waitUntil(() -> Screens.texts(given).contains("Dairy voucher")));
        // Two vouchers on the server's account show the recharge was stored, not only displayed.
        assertEquals(2, server.part(CenterEndpoints.class).account(user).vouchers.size());
    }
}

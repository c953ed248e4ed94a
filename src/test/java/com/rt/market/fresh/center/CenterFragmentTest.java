/*
 * Robolectric tests of the center tab inside MainActivity, against the stub server. centerTab
 * starts MainActivity, switches the tab host to the center tab and waits for the login text view.
 * After that each test reads the user line, the balance, the order counts and the order preview
 * pager, or taps entries and inspects the intents MainActivity starts. Accounts, orders and users
 * are seeded before the tab is shown. The guest test signs in only after the login intent is
 * captured, then feeds RESULT_OK back so the pending entry opens.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.activity.SetLoginPwdActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.center.activity.SettingActivity;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;

import java.math.BigDecimal;
import java.util.Arrays;

import coverflow.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.AccountEndpoints;
import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;
import stubs.server.OrderEndpoints;
import stubs.server.ShopState;

/** Job 31: the center tab shows the user or the login entry, the order counts, and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    /**
     * Returns only once tv_center_login exists, so callers can look up the center views right
     * away.
     */
    static MainActivity centerTab() {
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        // what a tap on the tab does (under Robolectric the tab views sit outside the TabWidget)
        tabs.setCurrentTab(MainActivity.TAB_CENTER);
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.tv_center_login) != null));
        return main;
    }

    @Test
    public void signedInUserSeesAccountAndEntriesOpenTheirScreens() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000031", "secret31");
        server.part(CenterEndpoints.class).account(user).record(new BigDecimal("12.50"), 9, "D1");
        // two orders waiting for payment, one paid and waiting for delivery
        int[] states = {1, 1, 2};
        // Each order gets a distinct id from its index, because the orders map is keyed by id and
        // a repeated id would replace an order and change the counts.
        for (int i = 0; i < states.length; i++) {
            OrderEndpoints.Order order = new OrderEndpoints.Order();
            order.id = "O31" + i;
            order.user = user;
            order.status = states[i];
            server.part(OrderEndpoints.class).orders.put(order.id, order);
        }
        MainActivity main = centerTab();
        TextView login = (TextView) main.findViewById(R.id.tv_center_login);
        // The phone is shown with its middle four digits masked.
        assertTrue(Screens.waitUntil(() -> "138****0031".contentEquals(login.getText())));
        assertEquals("\u00a512.50", ((TextView) main.findViewById(R.id.tv_balance_status)).getText().toString());
        // Only the first text of each count view is compared: the two status-1 orders give 2, and
        // the one status-2 order gives 1.
        assertEquals(Arrays.asList("2"), Screens.texts(main.findViewById(R.id.order_waiting_payment_view)).subList(0, 1));
        assertEquals(Arrays.asList("1"), Screens.texts(main.findViewById(R.id.order_waiting_distribution_view)).subList(0, 1));
        // No order is in the delivered state, so that view's first text is not a digit string: it
        // shows no count.
        assertFalse(Screens.texts(main.findViewById(R.id.order_has_distribution_view)).get(0).matches("\\d+"));
        // the orders under way, newest first, in the order preview
        View preview = main.findViewById(R.id.pager_container);
        assertTrue(Screens.waitUntil(() -> Screens.texts(preview).contains("Paid, awaiting delivery")));

        main.findViewById(R.id.rl_center_balance).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // settings intent.
        assertEquals(BalanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_center_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderCardSwipedToIsHighlightedAfterEarlierCardsWereDropped() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000131", "secret131");
        // twenty paid orders under way; the preview shows them newest first
        for (int i = 0; i < 20; i++) {
            OrderEndpoints.Order order = new OrderEndpoints.Order();
            // Each id is unique per order, since the map is keyed by id.
            order.id = "O131" + (10 + i);
            order.user = user;
            order.status = 2;
            order.day = "day";
            // Day and time appear in each card's text, for example "Delivery day card 2", so every
            // card has a unique string to search for.
            order.time = "card " + i;
            server.part(OrderEndpoints.class).orders.put(order.id, order);
        }
        MainActivity main = centerTab();
        ViewPager pager = ((PagerContainer) main.findViewById(R.id.pager_container)).getViewPager();
        // The preview adapter must hold all 20 orders before swiping.
        assertTrue(Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20));
        // swipes card by card to the eighteenth, by then the first cards are no longer kept
        for (int i = 1; i <= 17; i++) {
            // Moving one item at a time lets the ViewPager destroy pages beyond its offscreen
            // limit as it goes, so the first cards' views are dropped.
            pager.setCurrentItem(i);
        }
        // Newest first, item k shows card 19 − k, so item 17 shows card 2.
        View text = Screens.findText(pager, "Delivery day card 2");
        assertNotNull(text);
        View card = text;
        // Climbs from the text view to the pager's direct child, which is the page root of that
        // card.
        while (card.getParent() != pager) {
            card = (View) card.getParent();
        }
        // The current card carries this background resource, so highlighting must follow the
        // position even after earlier pages were destroyed.
        assertEquals(R.drawable.bg_square_ffd9e9,
                shadowOf(card.findViewById(R.id.ll_order_preview).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theTipOfAUserWithoutALoginPasswordSetsOneWithTheSmsCode() {
        FreshServer server = Screens.ready();
        // A user whose password is null, which is the case the set-password tip is shown for.
        ShopState.User user = server.state.addUser("13800000033", null);
        Screens.signIn(server, "13800000033", null);
        AppSession.getInstance().setBindPhone("13800000033");
        MainActivity main = centerTab();
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.fl_center_tips_pwd).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.fl_center_tips_pwd).performClick();

        SetLoginPwdActivity set = Screens.next(main, SetLoginPwdActivity.class);
        set.findViewById(R.id.tv_get_sscode).performClick();
        AccountEndpoints account = server.part(AccountEndpoints.class);
        assertTrue(Screens.waitUntil(() -> account.lastSmsCode != null));
        ((TextView) set.findViewById(R.id.edt_input_sscode)).setText(account.lastSmsCode);
        ((TextView) set.findViewById(R.id.edt_input_new_pwd)).setText("secret33");
        set.findViewById(R.id.tv_ok).performClick();
        // A successful set returns to MainActivity, and the server's user now holds the new
        // password.
        Screens.next(set, MainActivity.class);
        assertEquals("secret33", user.password);
    }

    @Test
    public void guestSeesTheLoginEntryAndLogsInBeforeAnEntryOpens() {
        FreshServer server = Screens.ready();
        MainActivity main = centerTab();
        TextView login = (TextView) main.findViewById(R.id.tv_center_login);
        // A guest sees the login text in place of a masked phone.
        assertTrue(Screens.waitUntil(() -> main.getString(R.string.center_text_login).contentEquals(login.getText())));

        main.findViewById(R.id.rl_center_balance).performClick();
        // A guest's tap on the balance starts LoginActivity for a result instead of opening the
        // balance.
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // the login screen signs the user in and answers OK: the balance opens
        Screens.signIn(server, "13800000032", "secret32");
        // Sending RESULT_OK back with the original request intent makes MainActivity open the
        // entry that was tapped.
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertEquals(BalanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

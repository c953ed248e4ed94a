/*
 * Exercises the cart tab of MainActivity against the stub server's cart. guestCart fills that cart
 * for a guest before the tab opens, so the first load already shows it. Tests act on rows found by
 * their text, wait for the total label to show the expected string, and check the server's cart
 * lines, which CartEndpoints reads per session. Confirmation dialogs are answered through the
 * latest MaterialDialog. Checkout runs a real LoginActivity and feeds its result back to the main
 * screen. Totals are compared as exact strings, so their formatting matters too.
 */
package com.rt.market.fresh.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.order.activity.SubmitOrderActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CartEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 25: the cart tab lists, selects, changes, deletes and checks out the cart the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CartFragmentTest {

    private FreshServer server;
    /**
     * The server's cart part; lines and selectedLines read one session's cart and show what the
     * screen changed there.
     */
    private CartEndpoints cart;
    /**
     * Session of the guest token taken at setup; after login the token maps to another session,
     * which checkout reads instead.
     */
    private ShopState.Session guest;

    /** A guest cart: two red apples (earning the promotion's gift), a green apple and a goods no longer sold. */
    private void guestCart() throws FreshServer.Failure {
        // Each test calls this first, so server, cart and guest are set before any screen opens.
        server = Screens.ready();
        cart = server.part(CartEndpoints.class);
        guest = server.state.session(AppSession.getInstance().getToken(null));
        // A quantity of 2 of G1001, the red apple, is what earns the promotion's gift.
        cart.add(guest, "G1001", 2, null);
        cart.add(guest, "G1002", 1, null);
        // G9001 is saleable only while it is added and is then taken off sale, leaving an unsold
        // goods line in the cart.
        server.state.goods("G9001").put("onSale", true);
        cart.add(guest, "G9001", 1, null);
        server.state.goods("G9001").put("onSale", false);
    }

    /**
     * Opens MainActivity directly on the cart tab and waits until the cart has loaded: either the
     * bottom bar is visible or the empty cart's Go shopping text is shown.
     */
    private static MainActivity cartTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAB_INDEX_KEY, MainActivity.TAB_CART);
        MainActivity main = Screens.start(MainActivity.class, intent);
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.rl_bottom).getVisibility() == View.VISIBLE
                || Screens.findText(main.findViewById(R.id.prrv_cart), "Go shopping") != null));
        return main;
    }

    /** The cart row showing the text, or null. */
    private static View row(MainActivity main, String text) {
        // Starts at the view showing the text and climbs parents until one has id root; a missing
        // text yields null, which tests use to check that a row is gone.
        View view = Screens.findText(main.findViewById(R.id.prrv_cart), text);
        while (view != null && view.getId() != R.id.root) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString();
    }

    private static void showsTotal(MainActivity main, String total) {
        // The current total is the failure message, so a failed wait shows what was shown instead.
        assertTrue(total(main), Screens.waitUntil(() -> total.equals(total(main))));
    }

    private static void answer(DialogAction button) {
        // The most recent dialog must still be showing, so a dialog that never opened fails here
        // instead of a stale one being clicked.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(button).performClick();
    }

    @Test
    public void cartListsSelectsChangesDeletesAndChecksOut() throws Exception {
        guestCart();
        MainActivity main = cartTab();
        List<String> shown = Screens.texts(main.findViewById(R.id.prrv_cart));
        // The promotion text is taken as the entry right after Gift earned in the list's texts, so
        // the two must stay adjacent.
        assertEquals("Buy 2 red apples, get a spinach free", shown.get(shown.indexOf("Gift earned") + 1));
        assertTrue(shown.containsAll(Arrays.asList("Spinach", "1 x 300g", "Red apple", "Green apple",
                "Goods no longer for sale", "Winter pear", "No longer sold")));
        // Two red apples at 12.8 plus a green apple at 10.5 make 36.1; the unsold pear adds
        // nothing.
        assertEquals("¥36.1", total(main));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_cart_num)).getText().toString());

        // one goods unselected, then all selected again
        row(main, "Green apple").findViewById(R.id.rl_check).performClick();
        // With the green apple unselected only 2 × 12.8 = 25.6 is left.
        showsTotal(main, "¥25.6");
        main.findViewById(R.id.cb_all).performClick();
        // Selecting all again gives back 25.6 + 10.5 = 36.1.
        showsTotal(main, "¥36.1");

        // one more red apple
        row(main, "Red apple").findViewById(R.id.plus).performClick();
        // A third red apple adds 12.8: 36.1 + 12.8 = 48.9.
        showsTotal(main, "¥48.9");

        // the green apple at its least quantity: minus asks to delete it
        row(main, "Green apple").findViewById(R.id.min).performClick();
        // NEGATIVE confirms the delete in this dialog: the total then drops by the green apple's
        // 10.5 to 38.4 and its row is gone.
        answer(DialogAction.NEGATIVE);
        showsTotal(main, "¥38.4");
        assertTrue(row(main, "Green apple") == null);

        // the goods no longer sold are cleared after confirming
        Screens.findText(main.findViewById(R.id.prrv_cart), "Clear goods no longer sold").performClick();
        // In this dialog POSITIVE confirms the clearing.
        answer(DialogAction.POSITIVE);
        assertTrue(Screens.waitUntil(() -> row(main, "Winter pear") == null));
        // Only the red apple line is left on the server, holding the three units set above.
        assertEquals(1, cart.lines(guest).size());
        assertEquals(3, cart.lines(guest).get(0).qty);

        // checkout asks a guest to log in first, then opens the order with the cart's goods
        main.findViewById(R.id.btn_submit).performClick();
        // Login is started for a result; the test runs that screen itself and hands its result
        // back through receiveResult, since Robolectric does not pass results between activities.
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The user has to exist on the server before the password login is attempted.
        ShopState.User user = server.state.addUser("13800000025", "secret25");
        LoginActivity login = Screens.start(LoginActivity.class, loginIntent);
        login.findViewById(R.id.tab_pwd_login).performClick();
        Screens.passwordLogin(login, "13800000025", "secret25");
        assertTrue(Screens.waitUntil(login::isFinishing));
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Screens.next(main, SubmitOrderActivity.class);
        ShopState.Session session = server.state.session(AppSession.getInstance().getToken(null));
        // After login the token maps to a session of the new user, and the guest's selected red
        // apples carried over to checkout.
        assertTrue(session.user == user);
        assertEquals("G1001", cart.selectedLines(session).get(0).skuId);
        assertEquals(3, cart.selectedLines(session).get(0).qty);
    }

    @Test
    public void aQuantityPastStockIsCutAndBelowOneAsksToDelete() throws Exception {
        guestCart();
        MainActivity main = cartTab();
        // Stock is lowered only after the cart is shown, so the screen still offers plus, and the
        // quantity stays capped at 2.
        server.state.goods("G1001").put("stock", 2);
        row(main, "Red apple").findViewById(R.id.plus).performClick();
        assertTrue(Screens.waitUntil(() -> "Only 2 of Red apple in stock".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, cart.lines(guest).get(0).qty);
        // The total is unchanged because the quantity stayed at 2.
        showsTotal(main, "¥36.1");
        row(main, "Red apple").findViewById(R.id.plus).performClick();
        // A further plus at the limit shows the app's own max-limit message, read right away
        // without a wait.
        assertEquals(main.getString(R.string.shopcart_sale_max_limit_tip3), ShadowToast.getTextOfLatestToast());

        row(main, "Green apple").findViewById(R.id.min).performClick();
        // In this dialog POSITIVE declines the delete: the green apple stays at 1 and all three
        // lines remain.
        answer(DialogAction.POSITIVE);
        assertEquals("1", ((TextView) row(main, "Green apple").findViewById(R.id.editNum)).getText().toString());
        assertEquals(3, cart.lines(guest).size());
    }

    @Test
    public void nothingSelectedCannotCheckOutAndAnEmptyCartLeadsToShopping() throws Exception {
        guestCart();
        MainActivity main = cartTab();
        // Every line is selected after loading, so one click on cb_all deselects them all, giving
        // ¥0 and a disabled submit button.
        main.findViewById(R.id.cb_all).performClick();
        showsTotal(main, "¥0");
        assertFalse(main.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(cart.selectedLines(guest).isEmpty());

        // Sets up again without guestCart, so this cart tab opens empty.
        MainActivity empty = emptyCartTab();
        assertEquals(View.GONE, empty.findViewById(R.id.rl_bottom).getVisibility());
        Screens.findText(empty.findViewById(R.id.prrv_cart), "Go shopping").performClick();
        Intent home = shadowOf(empty).getNextStartedActivity();
        // The -1 default makes a missing tab extra fail the check.
        assertEquals(MainActivity.TAB_HOME, home.getIntExtra(MainActivity.TAB_INDEX_KEY, -1));
    }

    @Test
    public void theTitlesDeleteRemovesTheSelectedGoodsOnceConfirmed() throws Exception {
        guestCart();
        MainActivity main = cartTab();
        row(main, "Green apple").findViewById(R.id.rl_check).performClick();
        showsTotal(main, "¥25.6");
        // Delete is looked up across the whole window because it sits in the title, outside the
        // cart list.
        View delete = Screens.findText(main.getWindow().getDecorView(), main.getString(R.string.shopcart_delete));
        delete.performClick();
        // POSITIVE cancels in this dialog, so all three lines stay on the server.
        answer(DialogAction.POSITIVE);
        assertEquals(3, cart.lines(guest).size());
        delete.performClick();
        // NEGATIVE deletes: the selected red apple goes, leaving two lines and nothing selected,
        // hence ¥0 and a disabled delete.
        answer(DialogAction.NEGATIVE);
        assertTrue(Screens.waitUntil(() -> row(main, "Red apple") == null));
        assertEquals(2, cart.lines(guest).size());
        showsTotal(main, "¥0");
        assertFalse(delete.isEnabled());
    }

    private static MainActivity emptyCartTab() {
        // Sets up again without guestCart, so the cart tab opens with no goods.
        Screens.ready();
        return cartTab();
    }
}

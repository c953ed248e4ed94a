/*
 * Robolectric tests drive the balance screen against the stub server. Each test readies the
 * server, signs a user in and seeds that user's account through the center endpoints before
 * starting the activity. It then polls with Screens.waitUntil until the asynchronous answers are
 * bound into views. The first test checks the balance list and the withdrawal detail that one of
 * its rows opens. The second checks that withdrawing first asks for a pay password and later opens
 * the web withdrawal page. The content helper is also used by the card tests to read dialog text.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.center.activity.BalanceDetailActivity;
import com.rt.market.fresh.common.activity.FMWebActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 32: the balance, its changes, a withdrawal's progress, and withdrawing after the account is activated. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    /** The text of a shown MaterialDialog (without the line breaks it may add), "" for anything else. */
    static String content(android.app.Dialog dialog) {
        // Returns "" for null, for a dismissed dialog and for a dialog without a content view, so
        // waitUntil conditions can poll it before any dialog exists without throwing; instanceof
        // is already false for null.
        return dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                ? ((MaterialDialog) dialog).getContentView().getText().toString().replace("\n", "") : "";
    }

    @Test
    public void balanceListsItsChangesAndAWithdrawalShowsItsProgress() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000041", "secret41");
        CenterEndpoints.Account account = server.part(CenterEndpoints.class).account(user);
        // Two changes on the account, +30.00 and then -10.00, so the balance shown should be 30.00
        // − 10.00 = 20.00. The withdrawal below is stored under the same key as the -10.00 record,
        // and its detail page is found by that key.
        account.record(new BigDecimal("30.00"), 9, "D41");
        account.record(new BigDecimal("-10.00"), 3, "W41");
        // The server keeps this object by reference in the account's withdrawals map, so changing
        // it later changes what the detail request answers.
        JSONObject withdrawal = new JSONObject();
        withdrawal.put("insDt", "2026-12-01 10:00:00");
        withdrawal.put("btaPoint", new BigDecimal("10.00"));
        withdrawal.put("btaStatus", 0);
        withdrawal.put("btaAccountBank", "6222 **** 1234");
        withdrawal.put("execDt", "2026-12-01 10:00:00");
        account.withdrawals.put("W41", withdrawal);

        BalanceActivity balance = Screens.start(BalanceActivity.class, null);
        RecyclerView rows = (RecyclerView) balance.findViewById(R.id.rv_balance);
        // the balance, the title, the two changes (newest first) and the footer (below the screen)
        assertTrue(Screens.waitUntil(() -> rows.getAdapter().getItemCount() == 5 && rows.getChildCount() >= 4));
        // Row 0 is the balance header: 30.00 − 10.00 gives 20.00, with the yuan sign in front.
        assertEquals("\u00a520.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_ba_account)).getText().toString());
        // Row 1 is the title, so row 2 is the newest change (the withdrawal, with a minus) and row
        // 3 the older deposit (with a plus).
        assertTrue(Screens.texts(rows.getChildAt(2)).contains("-\u00a510.00"));
        assertTrue(Screens.texts(rows.getChildAt(3)).contains("+\u00a530.00"));

        // Tapping the withdrawal row opens its detail; Screens.next takes the started intent and
        // runs the activity it names.
        rows.getChildAt(2).performClick();
        BalanceDetailActivity detail = Screens.next(balance, BalanceDetailActivity.class);
        TextView bank = (TextView) detail.findViewById(R.id.tv_request_bank);
        assertTrue(Screens.waitUntil(() -> bank.getText().toString().contains("6222 **** 1234")));
        assertEquals("-\u00a510.00", ((TextView) detail.findViewById(R.id.tv_operation_account)).getText().toString());
        // a zero amount has no minus, and the yuan sign leads
        withdrawal.put("btaPoint", BigDecimal.ZERO);
        // Starting again with the same intent makes the detail screen ask the server anew, and the
        // server now reads the zeroed amount from the shared object.
        TextView zero = (TextView) Screens.start(BalanceDetailActivity.class, detail.getIntent()).findViewById(R.id.tv_operation_account);
        assertTrue(Screens.waitUntil(() -> "\u00a50.00".equals(zero.getText().toString())));
    }

    @Test
    public void withdrawAsksToSetThePayPasswordFirstThenOpensTheWithdrawalPage() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000042", "secret42");
        server.part(CenterEndpoints.class).account(user).record(new BigDecimal("8.00"), 6, "R42");
        BalanceActivity balance = Screens.start(BalanceActivity.class, null);
        RecyclerView rows = (RecyclerView) balance.findViewById(R.id.rv_balance);
        assertTrue(Screens.waitUntil(() -> rows.getChildCount() > 0));

        // Row 0, the balance header, carries the withdraw button; this user has no pay password,
        // so a confirmation with the hint text is expected.
        rows.getChildAt(0).findViewById(R.id.btn_ba_withdraw).performClick();
        assertTrue(Screens.waitUntil(() -> content(ShadowDialog.getLatestDialog()).equals(balance.getString(R.string.balance_dlg_hint))));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts the pay password screen; getNextStartedActivity removes the
        // intent it returns, so the queue is empty before the second tap.
        Intent setPay = shadowOf(balance).getNextStartedActivity();
        assertEquals(SetPayPwdActivity.class.getName(), setPay.getComponent().getClassName());

        // with a pay password the account is active: withdrawing opens the withdrawal page
        user.payPassword = "123456";
        rows.getChildAt(0).findViewById(R.id.btn_ba_withdraw).performClick();
        // A one-slot array lets the lambda keep the intent it took, since a captured local must be
        // effectively final and the intent is consumed when read.
        Intent[] page = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (page[0] = shadowOf(balance).getNextStartedActivity()) != null));
        assertEquals(FMWebActivity.class.getName(), page[0].getComponent().getClassName());
        // The web page is named by its URL extra; only the ending is checked because the start of
        // the address comes from the stub server.
        assertTrue(page[0].getStringExtra("URL").endsWith("/web/withdraw"));
    }
}

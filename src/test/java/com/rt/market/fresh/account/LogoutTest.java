/*
 * Covers both ways a session ends: the user confirming logout in SettingActivity, and the server
 * signing the user out so that the next screen opened asks for login. Both paths go through
 * confirm, which polls for the newest MaterialDialog that is showing the given text and then
 * clicks its positive button. The assertions compare the app's token with the server's session
 * table: an ended token has no session, and the app then holds a guest session with no user.
 */
package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.SettingActivity;
import com.rt.market.fresh.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 16: logging out from the settings, and a session the server ends leading to login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static final String PHONE = "13300000007";

    /** Waits for a dialog showing the text and presses its OK button. */
    private static void confirm(String text) {
        // The latest dialog is looked up again on every poll, because it may be created after the
        // click returns. It must be a showing MaterialDialog whose decor view texts include the
        // expected one.
        assertTrue(Screens.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && Screens.texts(dialog.getWindow().getDecorView()).contains(text);
        }));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheAccountScreens() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, PHONE, "secret1");
        // The token is captured before logout so it can be checked as ended afterwards.
        String token = AppSession.getInstance().getToken(null);
        // Opened before settings, so the test can see that logout also closes an account screen
        // other than the one it runs from.
        SetPayPwdActivity payPassword = Screens.start(SetPayPwdActivity.class, null);
        SettingActivity settings = Screens.start(SettingActivity.class, null);
        settings.findViewById(R.id.tv_login_out).performClick();
        confirm(settings.getString(R.string.content_loginout));

        // Confirming logout moves on to MainActivity and finishes the settings screen.
        MainActivity center = Screens.next(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue("account screens close", payPassword.isFinishing());
        assertNull("the token is ended", server.state.session(token));
        // After logout the app holds a new token. Its server session exists but has no user, i.e.
        // a guest session.
        ShopState.Session guest = server.state.session(AppSession.getInstance().getToken(null));
        assertNotNull(guest);
        assertNull(guest.user);
        assertFalse(AppSession.getInstance().isLoggedIn());
        // the Me tab it opens shows a guest no balance or card amounts
        assertTrue(Screens.waitUntil(() -> center.findViewById(R.id.tv_balance_status) != null
                && ((TextView) center.findViewById(R.id.tv_balance_status)).getText().length() == 0
                && ((TextView) center.findViewById(R.id.tv_shopcart_status)).getText().length() == 0));
    }

    @Test
    public void aSessionTheServerEndedLeadsToLogin() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, PHONE, "secret1");
        // Ends the session on the server only. The app keeps the old token, so the settings
        // screen's request is turned away with the login prompt.
        server.state.signOut(user);
        SettingActivity settings = Screens.start(SettingActivity.class, null);
        confirm("Please log in");
        // The dialog's context wraps the settings activity, which shows that the prompt appears
        // over that screen.
        assertSame("shown on the screen", settings, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        // Confirming the prompt starts LoginActivity, read back as the application's next started
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

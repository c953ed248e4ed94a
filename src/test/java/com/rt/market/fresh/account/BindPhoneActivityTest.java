package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.BindPhoneActivity;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.application.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 14: an account without a phone binds one when it logs in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static final String PHONE = "13500000004";

    @Test
    public void aLoginWithoutAPhoneBindsOneThenCompletes() {
        FreshServer server = Screens.ready();
        // The login account has no phone; 13500000005 belongs to a second user, so binding it can
        // be refused.
        ShopState.User user = server.state.addUser("li.si", "secret1");
        server.state.addUser("13500000005", "other");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tab_pwd_login).performClick();
        // Lets the tab switch finish, so passwordLogin finds the password form's fragment shown.
        ShadowLooper.idleMainLooper();
        Screens.passwordLogin(login, "li.si", "secret1");

        BindPhoneActivity bind = Screens.next(login, BindPhoneActivity.class);
        View send = bind.findViewById(R.id.tv_bind_get_sscode);
        // Seven digits are too short for a mobile number, so the send button stays disabled.
        Account.type(bind.findViewById(R.id.edt_bind_phone), "1350000");
        assertFalse("not a mobile number", send.isEnabled());
        Account.type(bind.findViewById(R.id.edt_bind_phone), "13500000005");
        send.performClick();
        // The server records the last code it sent, and the test types it in as a user would.
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(bind.findViewById(R.id.edt_bind_sscode), Account.endpoints(server).lastSmsCode);
        assertEquals("This number is bound to another account", Account.clickForToast(bind.findViewById(R.id.tv_bind_ok)));
        assertNull(user.bindPhone);

        Account.type(bind.findViewById(R.id.edt_bind_phone), PHONE);
        // Moves the main looper's clock 61 seconds past the first send, so the next tap sends
        // again; a code other than the first shows that it did.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        String first = Account.endpoints(server).lastSmsCode;
        send.performClick();
        assertTrue(Screens.waitUntil(() -> !first.equals(Account.endpoints(server).lastSmsCode)));
        Account.type(bind.findViewById(R.id.edt_bind_sscode), Account.endpoints(server).lastSmsCode);
        bind.findViewById(R.id.tv_bind_ok).performClick();
        assertTrue(Screens.waitUntil(bind::isFinishing));
        assertEquals(PHONE, user.bindPhone);

        // The result is handed to login by hand, as if returning from BindPhoneActivity; login
        // then finishes, and the session holds the bound phone and the user's guid.
        Intent result = shadowOf(bind).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(login).receiveResult(new Intent(login, BindPhoneActivity.class), Activity.RESULT_OK, result);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, AppSession.getInstance().getBindPhone());
        assertEquals(user.guid, AppSession.getInstance().getGuid());
    }

    @Test
    public void theFirstTapOnNoCodeReceivedShowsTheHelpRowAndTheNextHidesIt() {
        Screens.ready();
        Account.assertNoCodeReceivedToggles(Screens.start(BindPhoneActivity.class, null));
    }
}

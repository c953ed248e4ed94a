/*
 * Drives the login screen in Robolectric against the in-process server from stubs.server. Each
 * test seeds a user in the server state, opens LoginActivity, types into fields that Account.in
 * finds on the password-tab or phone-tab fragment, and clicks. Success is checked by
 * assertSignedIn, which waits for the screen to finish and then matches the app session's token
 * and guid against the server's session record. Failures are checked through the toast text and by
 * the screen staying open with nobody logged in.
 */
package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.login.ForgetPwdFragment;
import com.rt.market.fresh.account.login.PhoneLoginFragment;
import com.rt.market.fresh.application.AppSession;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.AccountEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Jobs 8 and 9: password login (with the picture code when the server asks) and phone + SMS code login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The number every test signs in with. The phone tab's validation rejects a short one such as
     * "12345".
     */
    private static final String PHONE = "13800000001";

    /**
     * Opens a new LoginActivity and switches to the password tab. Idling the main looper lets the
     * fragment change from the tab click run, so later lookups through ForgetPwdFragment find its
     * views.
     */
    private LoginActivity passwordTab() {
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tab_pwd_login).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Checks a finished login. It waits for the screen to finish, then requires the server to map
     * the app's stored token to exactly this user object (assertSame, not equals) and the app's
     * guid to equal the user's.
     */
    private static void assertSignedIn(FreshServer server, LoginActivity login, ShopState.User user) {
        assertTrue(Screens.waitUntil(login::isFinishing));
        String token = AppSession.getInstance().getToken(null);
        assertSame(user, server.state.session(token).user);
        assertEquals(user.guid, AppSession.getInstance().getGuid());
    }

    @Test
    public void passwordLoginKeepsTheSession() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser(PHONE, "secret1");
        LoginActivity login = passwordTab();
        Screens.passwordLogin(login, PHONE, "secret1");
        assertSignedIn(server, login, user);
        // The typed account is also remembered as the last login username.
        assertEquals(PHONE, AppSession.getInstance().getLastLoginUsername());
    }

    @Test
    public void emptyFieldsKeepLoginOffAndAWrongPasswordShowsTheServersMessage() {
        FreshServer server = Screens.ready();
        server.state.addUser(PHONE, "secret1");
        LoginActivity login = passwordTab();
        // The login button is fetched before typing, so its enabled state can be read after each
        // field changes.
        View button = Account.in(login, ForgetPwdFragment.class, R.id.tv_login);
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.et_login_account), PHONE);
        // With only the account filled the button stays disabled. It enables once the password
        // field also has text.
        assertFalse("no password", button.isEnabled());
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.edt_login_pwd), "wrong");
        assertTrue(button.isEnabled());
        // clickForToast returns the toast shown after the click, here the server's message. The
        // screen then stays open with no session.
        assertEquals("Wrong account or password", Account.clickForToast(button));
        assertFalse(login.isFinishing());
        assertFalse(AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void afterRepeatedWrongPasswordsThePictureCodeIsAskedFor() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser(PHONE, "secret1");
        LoginActivity login = passwordTab();
        View pictureRow = Account.in(login, ForgetPwdFragment.class, R.id.ll_login_piccode_content);
        TextView password = Account.in(login, ForgetPwdFragment.class, R.id.edt_login_pwd);
        View button = Account.in(login, ForgetPwdFragment.class, R.id.tv_login);
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.et_login_account), PHONE);
        Account.type(password, "wrong");
        // Runs PICTURE_CODE_AFTER - 1 failed attempts. For example, with a limit of 3 it clicks
        // twice, so the picture row is still hidden; the single click after the loop is the one
        // that crosses the limit.
        for (int i = 1; i < AccountEndpoints.PICTURE_CODE_AFTER; i++) {
            Account.clickForToast(button);
        }
        assertEquals(View.GONE, pictureRow.getVisibility());
        // This attempt reaches the limit. The answer reveals the picture row and also opens a
        // dialog about the forgotten password.
        button.performClick();
        assertTrue(Screens.waitUntil(() -> pictureRow.getVisibility() == View.VISIBLE));
        assertNotNull("the forgotten-password dialog", ShadowDialog.getLatestDialog());
        ImageView picture = Account.in(login, ForgetPwdFragment.class, R.id.img_login_get_piccode);
        // The picture arrives asynchronously, so the test polls until the view holds a decoded
        // bitmap 120 pixels wide.
        assertTrue("the picture is shown", Screens.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120));
        // Now that the picture code is required and still empty, login is disabled again even
        // though account and password are filled.
        assertFalse("picture code empty", button.isEnabled());
        Account.type(password, "secret1");
        // lastPicCode is the code the server issued with the latest picture, so typing it together
        // with the right password passes both checks.
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.edt_login_piccode), Account.endpoints(server).lastPicCode);
        button.performClick();
        assertSignedIn(server, login, user);
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser(PHONE, "secret1");
        // No tab click here: the phone-and-SMS fragment is the one LoginActivity shows first.
        LoginActivity login = Screens.start(LoginActivity.class, null);
        Account.type(Account.in(login, PhoneLoginFragment.class, R.id.edt_login_phone), PHONE);
        Account.<View>in(login, PhoneLoginFragment.class, R.id.tv_login_get_sscode).performClick();
        // The code is issued asynchronously. Waiting for lastSmsCode ensures the value typed next
        // is the one the server holds.
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(Account.in(login, PhoneLoginFragment.class, R.id.edt_login_sscode), Account.endpoints(server).lastSmsCode);
        Account.<View>in(login, PhoneLoginFragment.class, R.id.tv_login).performClick();
        assertSignedIn(server, login, user);
    }

    @Test
    public void aWrongCodeOrPhoneShowsTheServersMessageAndTheCountdownHoldsTheSendButton() {
        FreshServer server = Screens.ready();
        LoginActivity login = Screens.start(LoginActivity.class, null);
        TextView phone = Account.in(login, PhoneLoginFragment.class, R.id.edt_login_phone);
        TextView send = Account.in(login, PhoneLoginFragment.class, R.id.tv_login_get_sscode);
        // A five-digit number fails the client check, shown as a toast on the send click.
        Account.type(phone, "12345");
        assertEquals("Please enter a valid mobile number", Account.clickForToast(send));

        Account.type(phone, PHONE);
        send.performClick();
        // After a successful send, the button text becomes a countdown starting at 60.
        assertTrue(Screens.waitUntil(() -> send.getText().toString().startsWith("60")));
        String code = Account.endpoints(server).lastSmsCode;
        // While the countdown runs, a tap shows this toast and requests no new code, which is
        // checked by lastSmsCode staying the same.
        assertEquals("Please get a verification code first", Account.clickForToast(send));
        assertEquals("no second code while counting", code, Account.endpoints(server).lastSmsCode);
        // Advancing the looper clock 61 seconds, one more than the countdown, lets it finish and
        // restore the original label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(login.getString(R.string.login_btn_get_captcha), send.getText().toString());
        send.performClick();
        // A second send issues a different code. Comparing it with the first proves the request
        // went out.
        assertTrue(Screens.waitUntil(() -> !code.equals(Account.endpoints(server).lastSmsCode)));

        // Picks a six-digit code that differs from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        String wrong = Account.endpoints(server).lastSmsCode.equals("000000") ? "111111" : "000000";
        Account.type(Account.in(login, PhoneLoginFragment.class, R.id.edt_login_sscode), wrong);
        assertEquals("Wrong verification code", Account.clickForToast(Account.in(login, PhoneLoginFragment.class, R.id.tv_login)));
        assertFalse(login.isFinishing());
        assertFalse(AppSession.getInstance().isLoggedIn());
    }
}

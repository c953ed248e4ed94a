/*
 * Follows the account flows that pass through AuthCodeActivity and PwdSettingActivity: registering
 * a phone number and resetting a forgotten password, followed by a login with the result. It also
 * covers a login under a second client id, which must be confirmed with a code sent to the
 * account's mail. Each step reaches the activity the previous click started through Screens.next.
 * Results are checked on the server's users map and on the session behind the app's current token.
 */
package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.AuthCodeActivity;
import com.rt.market.fresh.account.activity.BindPhoneActivity;
import com.rt.market.fresh.account.activity.ForgetPwdActivity;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.activity.PwdSettingActivity;
import com.rt.market.fresh.account.activity.RegisterActivity;
import com.rt.market.fresh.account.login.ForgetPwdFragment;
import com.rt.market.fresh.application.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Jobs 10 and 11: registering with the SMS code and the agreement, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13900000002";

    @Test
    public void registerWithTheSmsCodeThenSetThePassword() {
        FreshServer server = Screens.ready();
        RegisterActivity register = Screens.start(RegisterActivity.class, null);
        View send = register.findViewById(R.id.tv_register_get_sscode);
        Account.type(register.findViewById(R.id.et_register_phone), PHONE);
        // A valid number enables send while the agreement is accepted. The first tap on the
        // agreement image turns acceptance off and disables send; the second turns it back on.
        assertTrue(send.isEnabled());
        register.findViewById(R.id.img_register_agree_protocol).performClick();
        assertFalse("agreement not accepted", send.isEnabled());
        register.findViewById(R.id.img_register_agree_protocol).performClick();
        assertTrue(send.isEnabled());
        send.performClick();

        AuthCodeActivity authCode = Screens.next(register, AuthCodeActivity.class);
        // Typing the code the server issued for this number passes the check and leads to the
        // password screen.
        Account.type(authCode.findViewById(R.id.edt_auth_sscode), Account.endpoints(server).lastSmsCode);
        authCode.findViewById(R.id.tv_auth_code_next).performClick();

        PwdSettingActivity password = Screens.next(authCode, PwdSettingActivity.class);
        Account.type(password.findViewById(R.id.edt_pwd_setting), "newpass1");
        password.findViewById(R.id.tv_pwd_setting_next).performClick();
        // Setting the password finishes the flow and leaves the app signed in as the new user.
        assertTrue(Screens.waitUntil(password::isFinishing));

        // users is keyed by the account, so the phone number finds the record that registration
        // created.
        ShopState.User user = server.state.users.get(PHONE);
        assertEquals("newpass1", user.password);
        assertSame(user, server.state.session(AppSession.getInstance().getToken(null)).user);
        assertEquals(user.guid, AppSession.getInstance().getGuid());
    }

    @Test
    public void aShortPhoneARegisteredPhoneAndAWrongCodeStopRegistration() {
        FreshServer server = Screens.ready();
        server.state.addUser(PHONE, "secret1");
        RegisterActivity register = Screens.start(RegisterActivity.class, null);
        // Seven digits keep send disabled.
        Account.type(register.findViewById(R.id.et_register_phone), "1390000");
        assertFalse(register.findViewById(R.id.tv_register_get_sscode).isEnabled());
        Account.type(register.findViewById(R.id.et_register_phone), PHONE);
        register.findViewById(R.id.tv_register_get_sscode).performClick();
        // For an already registered number the answer is a dialog offering to log in instead, not
        // a code screen.
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screens.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This number is already registered. Log in with it?")));

        // Emptying the users map lets the same number register on the retry.
        server.state.users.clear();
        register.findViewById(R.id.tv_register_get_sscode).performClick();
        AuthCodeActivity authCode = Screens.next(register, AuthCodeActivity.class);
        String code = Account.endpoints(server).lastSmsCode;
        // Picks a code unequal to the issued one, the same choice made in the other tests.
        Account.type(authCode.findViewById(R.id.edt_auth_sscode), code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong verification code", Account.clickForToast(authCode.findViewById(R.id.tv_auth_code_next)));
        assertFalse(authCode.isFinishing());
        // A wrong code creates no user.
        assertNull(server.state.users.get(PHONE));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser(PHONE, "forgotten");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tab_pwd_login).performClick();
        ShadowLooper.idleMainLooper();
        // The forgotten-password link is on the password tab's fragment, so that tab is selected
        // first.
        Account.<View>in(login, ForgetPwdFragment.class, R.id.tv_login_forget_pwd).performClick();

        ForgetPwdActivity forget = Screens.next(login, ForgetPwdActivity.class);
        Account.type(forget.findViewById(R.id.edt_forget_pwd_account), PHONE);
        forget.findViewById(R.id.tv_forget_pwd_next).performClick();

        AuthCodeActivity authCode = Screens.next(forget, AuthCodeActivity.class);
        // The code is issued asynchronously after the code screen opens, so the test waits for it
        // before typing.
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(authCode.findViewById(R.id.edt_auth_sscode), Account.endpoints(server).lastSmsCode);
        authCode.findViewById(R.id.tv_auth_code_next).performClick();

        PwdSettingActivity reset = Screens.next(authCode, PwdSettingActivity.class);
        Account.type(reset.findViewById(R.id.edt_pwd_setting), "remembered");
        reset.findViewById(R.id.tv_pwd_setting_next).performClick();
        assertTrue(Screens.waitUntil(reset::isFinishing));
        assertEquals("remembered", user.password);

        // The first login screen is still open under the reset flow, and the new password is used
        // on it.
        Screens.passwordLogin(login, PHONE, "remembered");
        assertTrue(Screens.waitUntil(login::isFinishing));
        assertSame(user, server.state.session(AppSession.getInstance().getToken(null)).user);
    }

    /** A password login on the login screen's password tab. */
    private static LoginActivity passwordLogin(String account, String password) {
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.tab_pwd_login).performClick();
        ShadowLooper.idleMainLooper();
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.et_login_account), account);
        Account.type(Account.in(login, ForgetPwdFragment.class, R.id.edt_login_pwd), password);
        // Returns right after the click without waiting. Callers wait for whatever the login leads
        // to.
        Account.<View>in(login, ForgetPwdFragment.class, R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void aLoginOnAnotherDeviceIsConfirmedWithTheCodeSentToTheMail() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser("li.si@example.com", "secret5");
        // The client id identifies the device. The first login under "device-1" goes through and
        // starts the next screen with no extra step.
        AppSession.getInstance().setClientId("device-1");
        LoginActivity first = passwordLogin("li.si@example.com", "secret5");
        assertTrue(Screens.waitUntil(() -> shadowOf(first).getNextStartedActivity() != null));

        // The same account under "device-2" is asked for confirmation, which appears as the code
        // field on the password tab.
        AppSession.getInstance().setClientId("device-2");
        LoginActivity login = passwordLogin("li.si@example.com", "secret5");
        TextView code = Account.in(login, ForgetPwdFragment.class, R.id.edt_login_sscode);
        assertTrue(Screens.waitUntil(code::isShown));
        Account.<View>in(login, ForgetPwdFragment.class, R.id.tv_login_get_sscode).performClick();
        // The confirmation code goes to the account's mail and is read from lastMailCode.
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastMailCode != null));
        Account.type(code, Account.endpoints(server).lastMailCode);
        Account.<View>in(login, ForgetPwdFragment.class, R.id.tv_login).performClick();
        // signed in; an account without a phone goes on to bind one
        Screens.next(login, BindPhoneActivity.class);
        assertSame(user, server.state.session(AppSession.getInstance().getToken(null)).user);
    }

    @Test
    public void anUnknownAccountCannotResetItsPassword() {
        // No user is added, so any number typed is unknown to the server.
        Screens.ready();
        ForgetPwdActivity forget = Screens.start(ForgetPwdActivity.class, null);
        Account.type(forget.findViewById(R.id.edt_forget_pwd_account), "13700000000");
        // The toast must be the app's account_no_exist string.
        assertEquals(forget.getString(R.string.account_no_exist), Account.clickForToast(forget.findViewById(R.id.tv_forget_pwd_next)));
    }
}

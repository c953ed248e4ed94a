/*
 * Exercises the login-password and pay-password screens reached from SettingActivity. settings()
 * opens the settings screen and waits until it has loaded the server's state, so each row click
 * opens the matching form. A user whose account is the phone number gets the SMS-code form; one
 * created under another name gets the old-password plus picture-code form. Most tests first submit
 * a wrong value and check the server's message and the unchanged user, then submit the right one
 * and check the user record plus the toast after MainActivity opens.
 */
package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.SetLoginPwdActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.SettingActivity;
import com.rt.market.fresh.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Jobs 12 and 13: the login and pay passwords set or changed from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingsTest {

    private static final String PHONE = "13600000003";

    /** The settings screen once it shows the server's settings state. */
    private static SettingActivity settings() {
        SettingActivity settings = Screens.start(SettingActivity.class, null);
        TextView label = settings.findViewById(R.id.tv_setting_login_pwd);
        // The login-password label shows the "change" text only after the settings request
        // returns. Waiting on it ensures the rows reflect the server's state before any click.
        assertTrue(Screens.waitUntil(() -> settings.getString(R.string.text_change).equals(label.getText().toString())));
        return settings;
    }

    /**
     * Returns a six-digit code that cannot equal the given one: "111111" when the code is
     * "000000", and "000000" for anything else, including null.
     */
    private static String otherThan(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void changeTheLoginPasswordWithTheSmsCodeThenLogInAgain() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, PHONE, "oldpass1");
        // Captured so the test can check that the server ends this token once the password
        // changes.
        String token = AppSession.getInstance().getToken(null);
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_setting_change_login_pwd).performClick();

        SetLoginPwdActivity change = Screens.next(settings, SetLoginPwdActivity.class);
        // The account is a phone number, so the phone-bound form that uses an SMS code is shown.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_bind_phone).getVisibility());
        change.findViewById(R.id.tv_get_sscode).performClick();
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        // A deliberately wrong code, so the first submit must fail.
        Account.type(change.findViewById(R.id.edt_input_sscode), otherThan(Account.endpoints(server).lastSmsCode));
        Account.type(change.findViewById(R.id.edt_input_new_pwd), "newpass1");
        // The eye toggle switches the new-password field to a visible-password input type. The
        // expected value combines the class and variation flags.
        change.findViewById(R.id.iv_pwd_switch).performClick();
        assertEquals("shown as text", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) change.findViewById(R.id.edt_input_new_pwd)).getInputType());
        assertEquals("Wrong verification code", Account.clickForToast(change.findViewById(R.id.tv_ok)));
        // The failed submit leaves the stored password unchanged on the server.
        assertEquals("oldpass1", user.password);

        Account.type(change.findViewById(R.id.edt_input_sscode), Account.endpoints(server).lastSmsCode);
        change.findViewById(R.id.tv_ok).performClick();
        // Success sends the user to MainActivity, with a toast asking them to log in again.
        Screens.next(change, MainActivity.class);
        assertEquals("Login password changed. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.password);
        // The old token is ended, and the app is left on a guest session whose user is null.
        assertNull("the old token is ended", server.state.session(token));
        assertNull(server.state.session(AppSession.getInstance().getToken(null)).user);
    }

    @Test
    public void withoutAPhoneTheOldLoginPasswordAndThePictureCodeAreChecked() {
        FreshServer server = Screens.ready();
        // This account is not a phone number and has no bound phone, so the screen asks for the
        // old password and a picture code instead.
        ShopState.User user = Screens.signIn(server, "zhang.san", "oldpass1");
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_setting_change_login_pwd).performClick();

        SetLoginPwdActivity change = Screens.next(settings, SetLoginPwdActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_unbind_phone).getVisibility());
        // The picture code is requested when the screen opens. Waiting for it keeps the typed
        // value equal to the issued one.
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastPicCode != null));
        String picture = Account.endpoints(server).lastPicCode;
        Account.type(change.findViewById(R.id.edt_input_old_pwd), "forgotten");
        Account.type(change.findViewById(R.id.edt_input_piccode), picture);
        Account.type(change.findViewById(R.id.edt_input_new_pwd), "newpass1");
        assertEquals("Wrong old password", Account.clickForToast(change.findViewById(R.id.tv_ok)));
        // After a failed check the server issues a new picture, so the retry must type the latest
        // lastPicCode rather than the one saved in picture.
        assertTrue("a new picture", Screens.waitUntil(() -> !picture.equals(Account.endpoints(server).lastPicCode)));

        Account.type(change.findViewById(R.id.edt_input_old_pwd), "oldpass1");
        Account.type(change.findViewById(R.id.edt_input_piccode), Account.endpoints(server).lastPicCode);
        change.findViewById(R.id.tv_ok).performClick();
        Screens.next(change, MainActivity.class);
        assertEquals("Login password changed. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.password);
    }

    @Test
    public void setThePayPasswordWithTheSmsCode() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, PHONE, "oldpass1");
        SettingActivity settings = settings();
        // The pay row reads "set" because this user has no pay password yet.
        assertEquals(settings.getString(R.string.text_set), ((TextView) settings.findViewById(R.id.tv_setting_pay_pwd)).getText().toString());
        settings.findViewById(R.id.rl_setting_change_pay_pwd).performClick();

        SetPayPwdActivity set = Screens.next(settings, SetPayPwdActivity.class);
        set.findViewById(R.id.tv_get_sscode).performClick();
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(set.findViewById(R.id.edt_input_sscode), Account.endpoints(server).lastSmsCode);
        Account.type(set.findViewById(R.id.edt_input_new_pwd), "2468");
        // Four digits are rejected with this message and nothing is saved. The retry with "246810"
        // has the required six.
        assertEquals("The pay password is 6 digits", Account.clickForToast(set.findViewById(R.id.tv_ok)));
        assertNull(user.payPassword);
        Account.type(set.findViewById(R.id.edt_input_new_pwd), "246810");
        set.findViewById(R.id.tv_ok).performClick();
        Screens.next(set, MainActivity.class);
        assertEquals("Pay password saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", user.payPassword);
    }

    @Test
    public void changingThePayPasswordWithoutAPhoneChecksTheOldOneThenBindsAPhone() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "zhang.san", "oldpass1");
        // Giving the user a pay password first makes the screen open in change mode, which asks
        // for the old one.
        user.payPassword = "135790";
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_setting_change_pay_pwd).performClick();

        SetPayPwdActivity change = Screens.next(settings, SetPayPwdActivity.class);
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastPicCode != null));
        String picture = Account.endpoints(server).lastPicCode;
        // "000000" differs from the stored "135790", so this attempt must fail.
        Account.type(change.findViewById(R.id.edt_input_old_pwd), "000000");
        Account.type(change.findViewById(R.id.edt_input_piccode), picture);
        assertEquals("Wrong pay password", Account.clickForToast(change.findViewById(R.id.tv_ok)));
        assertTrue("a new picture", Screens.waitUntil(() -> !picture.equals(Account.endpoints(server).lastPicCode)));

        Account.type(change.findViewById(R.id.edt_input_old_pwd), "135790");
        Account.type(change.findViewById(R.id.edt_input_piccode), Account.endpoints(server).lastPicCode);
        change.findViewById(R.id.tv_ok).performClick();
        // Once the old pay password and the picture code pass, the screen shows the form for
        // binding a phone by SMS code and entering the new password.
        assertTrue(Screens.waitUntil(() -> change.findViewById(R.id.ll_change_pwd).getVisibility() == View.VISIBLE));
        Account.type(change.findViewById(R.id.edt_input_phone), PHONE);
        change.findViewById(R.id.tv_get_sscode).performClick();
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(change.findViewById(R.id.edt_input_sscode), Account.endpoints(server).lastSmsCode);
        Account.type(change.findViewById(R.id.edt_input_new_pwd), "864200");
        change.findViewById(R.id.tv_ok).performClick();
        Screens.next(change, MainActivity.class);
        assertEquals("Pay password saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("864200", user.payPassword);
        // Saving also binds the typed phone to the account.
        assertEquals(PHONE, user.bindPhone);
    }

    @Test
    public void onBothPasswordScreensTheFirstTapOnNoCodeReceivedShowsTheHelpRow() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, PHONE, "oldpass1");
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_setting_change_login_pwd).performClick();
        // Both rows are clicked on the same settings screen. Each time, Screens.next picks up the
        // activity that the click started.
        Account.assertNoCodeReceivedToggles(Screens.next(settings, SetLoginPwdActivity.class));
        settings.findViewById(R.id.rl_setting_change_pay_pwd).performClick();
        Account.assertNoCodeReceivedToggles(Screens.next(settings, SetPayPwdActivity.class));
    }
}

/*
 * Runs third-party login through QQ and WeChat inside Robolectric. On the QQ side, the account
 * comes from the fresh.qq.account system property, and without it the login is cancelled. On the
 * WeChat side, the test builds a SendAuth response and delivers it to WXEntryActivity. Either path
 * leads to binding a phone, then to registering a new account or logging into an existing one, and
 * finally to a success screen whose confirm button finishes the original login screen with the
 * user signed in. The After hook clears the property so a QQ account set in one test cannot leak
 * into the next.
 */
package com.rt.market.fresh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.wxapi.BindThirdLoginActivity;
import com.rt.market.fresh.wxapi.BindThirdPhoneActvity;
import com.rt.market.fresh.wxapi.BindThirdRegisterActivity;
import com.rt.market.fresh.wxapi.BindThirdSuccessActivity;
import com.rt.market.fresh.wxapi.QQEntryActivity;
import com.rt.market.fresh.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FreshServer;
import stubs.server.ShopState;
import stubs.server.ThirdPartyEndpoints;

/** Job 15: QQ and WeChat login through their stand-ins, on to the bind screens and back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private static final String PHONE = "13400000006";

    @After
    public void clearQqAccount() {
        // Runs after every test, including tests that never set the property.
        System.clearProperty("fresh.qq.account");
    }

    /** The QQ app is on the device. */
    private static void installQq() {
        // Registering this package with the shadow package manager makes the app see QQ as
        // installed, which is what shows the QQ icon.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /**
     * The same check as in the login tests: the screen finishes, the session's user is this exact
     * object, and the app stores its guid.
     */
    private static void assertSignedIn(FreshServer server, LoginActivity login, ShopState.User user) {
        assertTrue(Screens.waitUntil(login::isFinishing));
        assertSame(user, server.state.session(AppSession.getInstance().getToken(null)).user);
        assertEquals(user.guid, AppSession.getInstance().getGuid());
    }

    @Test
    public void qqLoginRegistersAndBindsANewAccountThenLogsInDirectly() {
        FreshServer server = Screens.ready();
        installQq();
        System.setProperty("fresh.qq.account", "qq-open-1");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        // without WeChat and the market app on the device, QQ is the one icon shown
        assertTrue(login.findViewById(R.id.iv_login_qq).isShown());
        assertFalse(login.findViewById(R.id.iv_login_weixin).isShown() || login.findViewById(R.id.iv_login_feiniu).isShown());
        login.findViewById(R.id.iv_login_qq).performClick();
        QQEntryActivity qq = Screens.next(login, QQEntryActivity.class);

        // After the QQ entry, the next step asks for a phone number; an unregistered number goes
        // on to the register step.
        BindThirdPhoneActvity phone = Screens.next(qq, BindThirdPhoneActvity.class);
        Account.type(phone.findViewById(R.id.phoneEdit), PHONE);
        phone.findViewById(R.id.loginBtn).performClick();

        BindThirdRegisterActivity register = Screens.next(phone, BindThirdRegisterActivity.class);
        register.findViewById(R.id.codeBtn).performClick();
        assertTrue(Screens.waitUntil(() -> Account.endpoints(server).lastSmsCode != null));
        Account.type(register.findViewById(R.id.codeEdit), Account.endpoints(server).lastSmsCode);
        Account.type(register.findViewById(R.id.passwordEdit), "secret1");
        register.findViewById(R.id.finishBtn).performClick();

        BindThirdSuccessActivity success = Screens.next(register, BindThirdSuccessActivity.class);
        ShopState.User user = server.state.users.get(PHONE);
        // The QQ open id is stored in thirdIds under key "1".
        assertEquals("qq-open-1", user.thirdIds.get("1"));
        success.findViewById(R.id.confirmBtn).performClick();
        assertSignedIn(server, login, user);

        // A second QQ login finds the bound id and signs in straight away, with no bind screens.
        LoginActivity again = Screens.start(LoginActivity.class, null);
        again.findViewById(R.id.iv_login_qq).performClick();
        Screens.next(again, QQEntryActivity.class);
        assertSignedIn(server, again, user);
    }

    @Test
    public void withNoQqAccountTheLoginIsCancelled() {
        Screens.ready();
        installQq();
        LoginActivity login = Screens.start(LoginActivity.class, null);
        login.findViewById(R.id.iv_login_qq).performClick();
        QQEntryActivity qq = Screens.next(login, QQEntryActivity.class);
        // With the property unset, the entry screen finishes at once and shows the expected toast,
        // while the login screen stays open.
        assertTrue(qq.isFinishing());
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weixinLoginWithAnAnswerFromTheWeixinAppBindsAnExistingAccount() {
        FreshServer server = Screens.ready();
        ShopState.User user = server.state.addUser(PHONE, "secret1");
        LoginActivity login = Screens.start(LoginActivity.class, null);
        // What the WeChat icon does; the login screen shows it only when the WeChat app is installed.
        WXEntryActivity.start(login);
        // The test takes the intent that start launched from the shadow, and builds the activity
        // through a controller so it can later deliver newIntent to it.
        Intent start = shadowOf(login).getNextStartedActivity();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, start).setup();
        ShadowLooper.idleMainLooper();
        // Setting up the entry sends the auth request to the WeChat package, which is captured as
        // the application's next started activity.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the login request goes to the WeChat app", "com.tencent.mm", request.getComponent().getPackageName());

        // The WeChat app's answer: the user agreed, with a code WeChat's server gave for the account.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        // weixinCode returns a code that the server accepts as belonging to open id "wx-open-1".
        answer.code = server.part(ThirdPartyEndpoints.class).weixinCode("wx-open-1");
        answer.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=wxstandin";
        // MMessageActV2.send builds the intent in the form the SDK reads. The test captures it and
        // hands it to the already running entry activity as a new intent.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        entry.newIntent(reply);

        BindThirdPhoneActvity phone = Screens.next(entry.get(), BindThirdPhoneActvity.class);
        Account.type(phone.findViewById(R.id.phoneEdit), PHONE);
        phone.findViewById(R.id.loginBtn).performClick();

        // The number already has an account, so binding goes through a password login rather than
        // registration.
        BindThirdLoginActivity bindLogin = Screens.next(phone, BindThirdLoginActivity.class);
        Screens.passwordLogin(bindLogin, PHONE, "secret1");

        BindThirdSuccessActivity success = Screens.next(bindLogin, BindThirdSuccessActivity.class);
        // The WeChat open id is stored in thirdIds under key "9", beside QQ's "1".
        assertEquals("wx-open-1", user.thirdIds.get("9"));
        success.findViewById(R.id.confirmBtn).performClick();
        assertSignedIn(server, login, user);
    }
}

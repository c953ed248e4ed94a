/*
 * Tests the in-app web screen through Robolectric's shadow web view, which does not run page
 * script. The tests therefore fetch the page HTML themselves and call the JavaScript interface and
 * the web view client by hand. Covered are a bridge call and an app link taken from a served page,
 * a login link that reloads the page after sign-in, and a phone link that opens the dialer. A
 * further test covers a bridge call made on another thread, whose effect and callback appear only
 * once the main looper runs.
 */
package com.rt.market.fresh.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.address.activity.DistributionScopeActivity;
import com.rt.market.fresh.center.activity.AboutActivity;
import com.rt.market.fresh.common.webbridge.WebAppBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.FreshServer;

/** Job 38: a page the about screen links to loads in FMWebActivity, and its bridge calls and app links reach the app. */
@RunWith(RobolectricTestRunner.class)
public class FMWebActivityTest {

    @Test
    public void aPageLoadsAndItsBridgeCallsAndLinksReachTheApp() throws Exception {
        FreshServer server = Screens.ready();
        String url = server.url("web/merchants");
        AboutActivity about = Screens.start(AboutActivity.class, null);
        SimpleDraweeView qrCode = about.findViewById(R.id.img_about_qrcode);
        assertTrue(Screens.waitUntil(() -> qrCode.getController() != null));
        about.findViewById(R.id.rl_about_merchants).performClick();
        FMWebActivity screen = Screens.next(about, FMWebActivity.class);
        ShadowWebView web = shadowOf(screen.webView);
        // The shadow records the last URL handed to the web view, which must be the merchants page
        // on the server.
        assertEquals(url, web.getLastLoadedUrl());

        // The page's script, run as the web view would: each FNJSBridge call on the interface the screen added.
        String html = read(url);
        Object bridge = web.getJavascriptInterface("FNJSBridge");
        // The greedy group takes everything from the first call's opening parenthesis up to the
        // last ");" on that line. Wrapping it in brackets lets fastjson parse the comma-separated
        // script arguments as a JSON array, read here as three strings.
        Matcher call = Pattern.compile("FNJSBridge\\.callMethodWithBean\\((.*)\\);").matcher(html);
        assertTrue(call.find());
        JSONArray args = JSON.parseArray("[" + call.group(1) + "]");
        ((WebAppBridge) bridge).callMethodWithBean(args.getString(0), args.getString(1), args.getString(2));
        // The bridge call is expected to put the text "Partners" somewhere in the screen's view
        // tree.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("Partners"));

        // The page's app link: the web view client hands it to the app, which opens the delivery area.
        Matcher link = Pattern.compile("href=\"(fnfresh://[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        // A true result means the client handled the URL itself instead of letting the web view
        // load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, link.group(1)));
        // The app link's screen is read from the application's shadow rather than the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DistributionScopeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S001", opened.getStringExtra("store_id"));
        // A plain link stays in the web view.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, server.url("web/about")));
    }

    @Test
    public void aLoginTheScreenAsksForReloadsThePageOnceSignedIn() {
        FreshServer server = Screens.ready();
        server.state.addUser("13800000038", "secret38");
        String url = server.url("web/about");
        FMWebActivity screen = Screens.start(FMWebActivity.class, new Intent().putExtra("URL", url));
        ShadowWebView web = shadowOf(screen.webView);

        // The login link's url parameter carries the page to return to, here the page plus
        // "?signedIn=1". After a successful password login, the web screen must load exactly that
        // URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "fnfresh://login?url=" + url + "?signedIn=1"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Screens.start(LoginActivity.class, opened);
        login.findViewById(R.id.tab_pwd_login).performClick();
        // Idling the main looper runs the work posted by the tab switch before the password fields
        // are filled.
        ShadowLooper.idleMainLooper();
        Screens.passwordLogin(login, "13800000038", "secret38");
        assertTrue(Screens.waitUntil(login::isFinishing));
        assertEquals(url + "?signedIn=1", web.getLastLoadedUrl());
    }

    @Test
    public void aPhoneLinkOpensTheDialerInsteadOfLoadingInThePage() {
        FreshServer server = Screens.ready();
        FMWebActivity screen = Screens.start(FMWebActivity.class, new Intent().putExtra("URL", server.url("web/about")));
        ShadowWebView web = shadowOf(screen.webView);

        // A tel: URL is handled by the client and turned into an ACTION_DIAL intent that carries
        // the same URI as its data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "tel:4008008888"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008008888", dial.getDataString());
    }

    @Test
    public void aBridgeCallFromThePagesScriptThreadReachesTheScreenAndItsCallbackOnTheMainThread() throws Exception {
        FreshServer server = Screens.ready();
        String url = server.url("web/about");
        FMWebActivity screen = Screens.start(FMWebActivity.class, new Intent().putExtra("URL", url));
        ShadowWebView web = shadowOf(screen.webView);
        WebAppBridge bridge = (WebAppBridge) web.getJavascriptInterface("FNJSBridge");

        // The web view calls the bridge on its own JavaScript thread, not on the main thread.
        Thread script = new Thread(() -> bridge.callMethodWithBean("setTitle", "{\"title\":\"Fresh news\"}", "onTitle"));
        // Joining waits for the bridge call to return before anything is checked.
        script.start();
        script.join();
        // Right after the thread ends, nothing has run on the main thread yet, so the web view
        // still shows the page. The title and the callback appear only after the main looper is
        // idled.
        assertEquals(url, web.getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("Fresh news"));
        // The callback named in the call is invoked by loading a javascript: URL that passes it an
        // empty string.
        assertEquals("javascript:onTitle('');", web.getLastLoadedUrl());
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A matches only at the start of input, so the scanner's single token is the whole
            // response body.
            return scanner.useDelimiter("\\A").next();
        }
    }
}

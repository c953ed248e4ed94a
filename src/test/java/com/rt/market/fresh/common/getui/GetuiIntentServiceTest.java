/*
 * Runs the app from a fresh process start through the welcome screen to the main screen, with the
 * push client id taken from a system property. It then waits until the server session holds that
 * id. Pass-through messages are fed to GetuiIntentService as raw UTF-8 payload bytes, and the
 * tests follow the activities that get started. A message with an openurl link starts
 * MainActivity, which, once started, opens the web screen at the wrapped URL. A message without a
 * URL opens MainActivity on the home tab with no further screen.
 */
package com.rt.market.fresh.common.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.server.FreshServer;
import stubs.server.ToolEndpoints;

/** Job 41: the push client id is uploaded, and a push message opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {

    @Before
    public void freshProcess() {
        // Each test runs the app's startup, so each gets its own process state, which is ended
        // after the test.
        Screens.freshProcess();
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void theClientIdIsUploadedAndAMessageOpensItsPage() {
        // The id is set before start() so the startup path can read it. start() reads the same
        // property to know which id to wait for.
        System.setProperty("fresh.getui.cid", "cid-page");
        FreshServer server = start();
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url("web/about");
        Intent registered;
        // Other services may start during startup, so they are skipped until the one aimed at
        // GetuiIntentService. If the queue runs out, getNextStartedService returns null and the
        // loop throws.
        do {
            registered = shadowOf(app).getNextStartedService();
        } while (!GetuiIntentService.class.getName().equals(registered.getComponent().getClassName()));
        assertEquals("cid-page", registered.getStringExtra(GTIntentService.EXTRA_CLIENT_ID));

        // The url is an fnfresh openurl link that wraps the server page, and ref is a further
        // field in the same payload.
        deliver("{\"url\":\"fnfresh://openurl?url=" + url + "\",\"ref\":\"spring sale\"}");
        Intent opened = nextScreen(app);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The first intent only names MainActivity. That activity must actually be started before
        // it opens the web page carried by the message.
        Screens.start(MainActivity.class, opened);
        Intent page = nextScreen(app);
        assertEquals(FMWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("URL"));
    }

    @Test
    public void aMessageThatNamesNoPageOpensTheHomeTab() {
        System.setProperty("fresh.getui.cid", "cid-no-page");
        start();
        Application app = RuntimeEnvironment.getApplication();
        deliver("{\"ref\":\"hello\"}");
        Intent opened = nextScreen(app);
        // With no url in the message, the intent carries no PAYLOAD extra.
        assertNull(opened.getStringExtra("PAYLOAD"));
        MainActivity main = Screens.start(MainActivity.class, opened);
        assertEquals(MainActivity.TAB_HOME, ((HomeTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // No screen beyond the main one may have been started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The app's start: its client id, from the Getui stand-in, reaches the server's session. */
    private static FreshServer start() {
        FreshServer server = Screens.server();
        // With the guide marked as shown, the welcome screen is expected to move straight on to
        // MainActivity.
        server.state.guideShown = true;
        String cid = System.getProperty("fresh.getui.cid");
        Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        String token = AppSession.getInstance().getToken(null);
        // The client id is uploaded asynchronously, so the session's data under the CID key is
        // polled until it equals the id.
        assertTrue(Screens.waitUntil(() -> cid.equals(server.state.session(token).data.get(ToolEndpoints.CID))));
        return server;
    }

    /** A pass-through message as the Getui stand-in hands it to the app's intent service. */
    private static void deliver(String payload) {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), GetuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // create followed by startCommand delivers the message to a newly built service, with
        // flags 0 and start id 1.
        Robolectric.buildService(GetuiIntentService.class, message).create().startCommand(0, 1);
    }

    private static Intent nextScreen(Application app) {
        // The one-element array lets the lambda store the intent it found. The waitUntil result is
        // not checked, so a timeout returns null.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}

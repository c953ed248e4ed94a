/*
 * Checks where WelcomeActivity leads after loading the config and a token. With the guide not yet
 * shown it opens GuideActivity and then MainActivity; once the guide has been shown it goes
 * straight to MainActivity; with the stub server stopped it still reaches MainActivity on a
 * fallback config. Each test starts from Screens.freshProcess. Whether the server is taken with
 * Screens.server or stopped before the welcome screen starts decides what the launch sees.
 */
package com.rt.market.fresh.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.welcome.activity.GuideActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import lib.core.http.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FreshServer;

/** Jobs 1 and 2: the launcher loads the net config and a token, then shows the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void freshProcess() {
        Screens.freshProcess();
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() {
        FreshServer server = Screens.server();
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class, null);
        GuideActivity guide = Screens.next(welcome, GuideActivity.class);
        assertTrue(AppContext.isReady());
        // The app's token must name a session this server knows, so the server issued it during
        // launch.
        assertNotNull(server.state.session(AppSession.getInstance().getToken(null)));
        guide.findViewById(R.id.skipBtn).performClick();
        MainActivity main = Screens.next(guide, MainActivity.class);
        // Skipping the guide lands on the home tab.
        assertEquals(MainActivity.TAB_HOME, ((HomeTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // Setting guideShown on the server before launch is what skips the guide.
        Screens.server().state.guideShown = true;
        Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        assertTrue(AppContext.isReady());
    }

    @Test
    public void withTheServerDownTheFallbackConfigIsUsedAndTheAppMovesOn() {
        FreshServer.stop();
        Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        // With no server the config falls back to one pointing at the local host.
        assertTrue(AppContext.getInstance().wirelessAPI.welcomePage.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void aTokenLookupOnceTheServerIsBackGetsARealToken() {
        FreshServer.stop();
        Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        // The server comes back only after the launch, so the token lookup below runs against a
        // live server.
        FreshServer server = Screens.server();
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads.
        final boolean[] done = {false};
        AppSession.getInstance().getToken(new RequestCallback() {
            @Override
            public void onSucceed(int requestId, Object result) {
                done[0] = true;
            }
        });
        assertTrue(Screens.waitUntil(() -> done[0]));
        assertNotNull(server.state.session(AppSession.getInstance().getToken(null)));
    }
}

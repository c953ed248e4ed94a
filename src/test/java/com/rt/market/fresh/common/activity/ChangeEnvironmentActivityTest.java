/*
 * Tests the environment switch screen with a signed-in user. Choosing beta is expected to log the
 * session out on the server and restart the main screen with a force refresh. It also rebuilds the
 * API addresses under the beta path. When the logout call fails, the screen stays open, the
 * loading dialog is taken down, and the user remains signed in. After each test, the global
 * environment and its stored choice are put back so later tests start from the build's setting.
 */
package com.rt.market.fresh.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.core.util.PreferenceStore;
import stubs.server.FreshServer;

/** Job 40: the environment screen logs out, switches the server environment and reloads the config. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEnvironmentActivityTest {

    @After
    public void backToTheBuildsEnvironment() {
        // currentEnv is a static field and the choice is stored in preferences. Both are reset so
        // a switch made here cannot carry over to later tests.
        AppConfig.currentEnv = AppConfig.environment;
        PreferenceStore.getInstance().putString("CURRENT_EVN", "");
    }

    @Test
    public void switchingToBetaLogsOutAndLoadsBetasConfig() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, "13800000015", "secret15");
        // The token is kept so the test can check, after the switch, that the server dropped this
        // session and that the app holds a different token.
        String token = AppSession.getInstance().getToken(null);
        ChangeEnvironmentActivity screen = Screens.start(ChangeEnvironmentActivity.class, null);
        // The build's environment is the one marked chosen.
        assertEquals(screen.getResources().getColor(R.color.color_main), ((android.widget.TextView) screen.findViewById(R.id.onlineBtn)).getCurrentTextColor());

        screen.findViewById(R.id.betaBtn).performClick();
        MainActivity main = Screens.next(screen, MainActivity.class);
        // force_refresh must be 1. The 0 default makes a missing extra fail the check.
        assertEquals(1, main.getIntent().getIntExtra("force_refresh", 0));
        assertTrue(screen.isFinishing());
        assertEquals("Beta", AppConfig.currentEnv);
        // The log address must now sit under the server's beta path, which shows the config was
        // reloaded for the new environment.
        assertEquals(server.url("beta/addAppLog"), AppContext.getInstance().wirelessAPI.addAppLog);
        assertNull(server.state.session(token));
        assertFalse(AppSession.getInstance().isLoggedIn());
        assertNotEquals(token, AppSession.getInstance().getToken(null));
    }

    @Test
    public void aFailedLogoutTakesTheLoadingDialogDownAndKeepsTheScreen() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, "13800000016", "secret16");
        // From here on every loginOut call fails with code 1 and message "Busy", and the screen is
        // expected to show that message as a toast.
        server.register("loginOut", call -> {
            throw new FreshServer.Failure(1, "Busy");
        });
        ChangeEnvironmentActivity screen = Screens.start(ChangeEnvironmentActivity.class, null);

        screen.findViewById(R.id.betaBtn).performClick();
        assertTrue(Screens.waitUntil(() -> "Busy".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(LoadingDialogManager.getInstance().isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(AppSession.getInstance().isLoggedIn());
    }
}

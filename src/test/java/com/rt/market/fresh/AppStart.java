package com.rt.market.fresh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.welcome.activity.GuideActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stand-in server, then the app from its launcher under
 * Robolectric, followed to the main screen, printing what each screen shows. An example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        if (System.getProperty("fresh.location") == null) {
            // The device's position (the location stand-in's setting): inside the shop's delivery area.
            System.setProperty("fresh.location", "31.2317,121.4752");
        }
        Screens.server();
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class, null);
        show(welcome);
        GuideActivity guide = Screens.next(welcome, GuideActivity.class);
        show(guide);
        guide.findViewById(R.id.skipBtn).performClick();
        MainActivity main = Screens.next(guide, MainActivity.class);
        assertTrue("the main screen shows its content", Screens.waitUntil(() -> Screens.texts(main.getWindow().getDecorView()).size() > 8));
        show(main);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + Screens.texts(screen.getWindow().getDecorView()));
    }
}

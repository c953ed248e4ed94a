package com.rt.market.fresh;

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
        Screens.server();
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class, null);
        show(welcome);
        GuideActivity guide = Screens.next(welcome, GuideActivity.class);
        show(guide);
        guide.findViewById(R.id.skipBtn).performClick();
        MainActivity main = Screens.next(guide, MainActivity.class);
        Screens.waitUntil(() -> false);
        show(main);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + Screens.texts(screen.getWindow().getDecorView()));
    }
}

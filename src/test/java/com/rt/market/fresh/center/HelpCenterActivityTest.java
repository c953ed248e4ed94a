/*
 * Opens the help center from the center tab of the main screen, waits for the fresh-goods list to
 * fill, and checks the entry titles of both sections. It then taps a fresh entry and checks that
 * the web screen is started for that entry's page.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.center.activity.HelpCenterActivity;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.home.activity.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36: the help center lists its entries, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Test
    public void helpEntryListsTheEntriesAndOpensTheirPages() {
        Screens.ready();
        MainActivity main = CenterFragmentTest.centerTab();
        main.findViewById(R.id.rl_center_help).performClick();
        HelpCenterActivity help = Screens.next(main, HelpCenterActivity.class);
        ViewGroup fresh = (ViewGroup) help.findViewById(R.id.ll_help_fresh);
        // The entries arrive asynchronously, so the list is polled until it has children before
        // its texts are read.
        assertTrue(Screens.waitUntil(() -> fresh.getChildCount() > 0));
        assertEquals(Arrays.asList("How to order", "Delivery and fees", "Refunds"), Screens.texts(fresh));
        assertEquals(Arrays.asList("Takeout hours"), Screens.texts(help.findViewById(R.id.ll_help_takeout)));

        // Index 2 is the third fresh entry. Only the end of the URL extra is compared, so the
        // server's host and port do not matter.
        fresh.getChildAt(2).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(FMWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/web/help-delivery"));
    }
}

package com.rt.market.fresh.track;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.bean.Track;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import lib.core.util.StorageConfig;
import stubs.server.FreshServer;
import stubs.server.ToolEndpoints;

/** Job 42: tracking events are kept, uploaded by the alarm's receiver, and saved on leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class TrackAlarmReceiverTest {

    @Before
    public void freshProcess() {
        since = System.currentTimeMillis();
        Screens.freshProcess();
    }

    @After
    public void endProcess() {
        Screens.closeApp();
    }

    @Test
    public void eventsAreUploadedByTheAlarmAndSavedOnesAfterLeaving() {
        FreshServer server = Screens.server();
        server.state.guideShown = true;
        MainActivity main = Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        ToolEndpoints tools = server.part(ToolEndpoints.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        tabs.setCurrentTab(MainActivity.TAB_CATEGORY);
        alarm();
        assertTrue(Screens.waitUntil(() -> has(tools.tracks(), "100070")));
        assertTrue(has(tools.tracks(), TrackEventCodes.TRACK_EVENT_5));

        // Leaving the app: back to the home tab, back again and confirm; the new events are saved.
        tabs.setCurrentTab(MainActivity.TAB_CART);
        main.onBackPressed();
        main.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        File[] saved = new File[1];
        assertTrue(Screens.waitUntil(() -> (saved[0] = savedWith("100071")) != null));
        assertFalse(has(tools.tracks(), "100071"));
        assertFalse("saved ones leave the buffer", has(TrackManager.getInstance().bufferedTracks, "100071"));

        // The app's process ends there (MainActivity.onDestroy exits), its memory with it; on the next
        // start the alarm uploads the saved events, and the saved file is gone.
        TrackManager.getInstance().bufferedTracks.clear();
        assertTrue(Screens.waitUntil(() -> {
            alarm();
            return has(tools.tracks(), "100071");
        }));
        assertFalse(saved[0].exists());
    }

    @Test
    public void aFailedUploadKeepsTheEvents() {
        FreshServer server = Screens.ready();
        FreshServer.stop();
        TrackHelper.record(new Track().setTrack_type("2").setPage_col("failed-once"));
        alarm();
        // Kept in memory, or saved at once when 50 or more failed ones have piled up.
        assertTrue(Screens.waitUntil(() -> has(TrackManager.getInstance().uploadingTracks, "failed-once")
                || savedWith("failed-once") != null));

        // Kept until the app saves them, then uploaded once the server answers again.
        TrackHelper.flush();
        server = Screens.server();
        ToolEndpoints tools = server.part(ToolEndpoints.class);
        assertTrue(Screens.waitUntil(() -> {
            alarm();
            return has(tools.tracks(), "failed-once");
        }));
    }

    private static long since;

    /** What the repeating alarm TrackManager sets does: a broadcast to TrackAlarmReceiver. */
    private static void alarm() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, TrackAlarmReceiver.class));
    }

    /** The saved file of events that holds the given page_col, or null. */
    private static File savedWith(String pageCol) {
        File[] files = new File(TrackManager.getInstance().cacheDir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String json = StorageConfig.getInstance().readFile(files[i].getPath());
            if (json != null && has(JSON.parseArray(json), pageCol)) {
                return files[i];
            }
        }
        return null;
    }

    /** Whether the tracks hold one of the page_col made since this test began (earlier tests' ones may be in the app still). */
    private static boolean has(JSONArray tracks, String pageCol) {
        for (int i = 0; i < tracks.size(); i++) {
            JSONObject track = (JSONObject) tracks.get(i);
            if (pageCol.equals(track.getString("page_col")) && track.getLongValue("client_time") >= since) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(List<Track> tracks, String pageCol) {
        for (Track track : tracks) {
            if (pageCol.equals(track.page_col)) {
                return true;
            }
        }
        return false;
    }
}

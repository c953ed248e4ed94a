/*
 * Drives the add and edit address screen from end to end against the stub server. A signed-in user
 * opens it from the address list, fills the form, picks a place on the map screen and a type on
 * the wheel picker, and saves; the test then reads back what the server stored for that user. The
 * @Before fixes the device location through system properties, and each test calls Screens.ready
 * and signIn before opening any screen. returnResult and places are shared helpers that
 * HomeAddressTest also calls, and drag feeds raw touch events to the wheel.
 */
package com.rt.market.fresh.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopview.LoopView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.address.activity.AddAddressActivity;
import com.rt.market.fresh.address.activity.AddressListActivity;
import com.rt.market.fresh.address.activity.LocationAddressActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AddressEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 18: add or edit an address, with its checks, the type picker, the map pick and the delivery area. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Before
    public void locatedAtPeoplesSquare() {
        // The position is latitude then longitude in one comma-separated string; the area code,
        // city and place name complete the located address for every test in this class.
        System.setProperty("fresh.location", "31.2317,121.4752");
        System.setProperty("fresh.location.adcode", "310101");
        System.setProperty("fresh.location.city", "上海市");
        System.setProperty("fresh.location.poi", "人民广场");
    }

    @After
    public void endProcess() {
        // JUnit runs this after every test, passed or failed, so the process Screens started is
        // always ended.
        Screens.endProcess();
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        // The result is read only once the finished screen is finishing; if waitUntil reports
        // false the test fails here rather than reading a result code that was never set.
        assertTrue(Screens.waitUntil(finished::isFinishing));
        // The finished screen's own intent stands as the request, so the caller's onActivityResult
        // receives the request code it used when it started that intent; caller must be the screen
        // that started finished.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The map screen's rows (nearby places, each checked against the delivery area), once loaded. */
    public static RecyclerView places(LocationAddressActivity map) {
        RecyclerView rows = map.findViewById(R.id.map_list);
        // Both counts must exceed one: an adapter already filled but not yet laid out has no child
        // views for Screens.row to find by text.
        assertTrue(Screens.waitUntil(() -> rows.getAdapter().getItemCount() > 1 && rows.getChildCount() > 1));
        return rows;
    }

    @Test
    public void addAnAddressPickedOnTheMapWithItsType() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000011", "secret1");
        AddressListActivity list = Screens.start(AddressListActivity.class, null);
        // The user has no saved addresses yet, so the list shows its empty state, and that state's
        // add button is the way into the add screen.
        assertTrue(Screens.waitUntil(() -> list.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE));
        list.findViewById(R.id.btn_no_data_add_new).performClick();
        AddAddressActivity add = Screens.next(list, AddAddressActivity.class);

        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_cellphone)).setText("13912345678");
        // Screens.next returns the map screen as started from add, which lets returnResult route
        // its result back to add.
        add.findViewById(R.id.tv_addr_map).performClick();
        LocationAddressActivity map = Screens.next(add, LocationAddressActivity.class);
        RecyclerView rows = places(map);
        // a place outside the delivery area is refused on the map
        Screens.row(rows, "静安寺").performClick();
        // The refusal is only a toast and the map stays open, so the next tap on an in-area place
        // still reaches the same screen.
        assertEquals(map.getString(R.string.home_address_select_toast_near_not_in_loc), ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        Screens.row(rows, "新天地").performClick();
        // The map finishes on the in-area pick, and its result fills the form's map field with
        // that place's name.
        returnResult(add, map);
        assertEquals("新天地", ((TextView) add.findViewById(R.id.tv_addr_map)).getText().toString());

        add.findViewById(R.id.layout_tags).performClick();
        // The type picker is a popup, and the application's latest popup window is the one this
        // tap just opened.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LoopView wheel = picker.getContentView().findViewById(R.id.loop_select_town);
        // Distance is a fifth of the wheel's height in whole pixels, at least 1, times 1.5: a
        // 500-pixel wheel gives 100 × 1.5 = 150, and an unmeasured wheel of height 0 gives 1 × 1.5
        // = 1.5.
        drag(wheel, Math.max(1, wheel.getHeight() / 5) * 1.5f);
        picker.getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("家", ((TextView) add.findViewById(R.id.tv_tags)).getText().toString());

        ((EditText) add.findViewById(R.id.et_address_detail)).setText("5号楼502室");
        // The form is only saved once every field is filled; the screen finishing is the sign the
        // save went through.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(Screens.waitUntil(add::isFinishing));
        List<JSONObject> saved = server.part(AddressEndpoints.class).addresses(user);
        // The list started empty, so exactly one stored entry is the one this save created.
        assertEquals(1, saved.size());
        assertEquals("新天地", saved.get(0).getString("addrMap"));
        assertEquals("家", saved.get(0).getString("addrType"));
        assertEquals("13912345678", saved.get(0).getString("cellPhone"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void editChecksTheFieldsAndKeepsTheAddressId() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000012", "secret1");
        // saved is the server's own list for this user: adding to it seeds an address, and the
        // asserts at the end read it again after the edit.
        List<JSONObject> saved = server.part(AddressEndpoints.class).addresses(user);
        saved.add(AddressListActivityTest.address("A7", "张三", "人民广场", 31.2317, 121.4752, "1"));
        AddressListActivity list = Screens.start(AddressListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_address);
        assertTrue(Screens.waitUntil(() -> rv.getChildCount() == 1));
        rv.getChildAt(0).findViewById(R.id.layout_edit).performClick();
        // Takes the intent the edit tap started without starting the screen, so it can be started
        // later from that intent alone.
        Intent editing = shadowOf(list).getNextStartedActivity();
        // the edit screen restored from its intent in a new process: the mode its start set is gone
        // (here another start set add mode since)
        list.findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity edit = Screens.start(AddAddressActivity.class, editing);
        EditText name = edit.findViewById(R.id.et_name);
        EditText phone = edit.findViewById(R.id.et_cellphone);
        EditText detail = edit.findViewById(R.id.et_address_detail);
        // The phone shows in its masked form, which proves the screen loaded the saved address
        // from the intent.
        assertEquals("138****0001", phone.getText().toString());

        // Each bad save shows a toast and leaves the screen open; fields are fixed one at a time,
        // a name with a digit, then a seven-digit phone, then an empty detail, so each toast can
        // only come from the next check.
        name.setText("张三3");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.address_add_error_toast_name), ShadowToast.getTextOfLatestToast());
        name.setText("张三丰");
        phone.setText("1391234");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.address_add_error_toast_cellphone), ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        detail.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.address_add_error_toast_empty_address_detail), ShadowToast.getTextOfLatestToast());
        detail.setText("3号楼");
        edit.findViewById(R.id.btn_save).performClick();

        assertTrue(Screens.waitUntil(edit::isFinishing));
        assertEquals(1, saved.size());
        // The id is unchanged and the list still holds one entry, so the save edited the seeded
        // address in place instead of adding one.
        assertEquals("A7", saved.get(0).getString("addrId"));
        assertEquals("张三丰", saved.get(0).getString("name"));
        assertEquals("3号楼", saved.get(0).getString("addr"));
    }

    /**
     * Simulates a finger at x = 10 going down at y = distance + 10, moving to y = 10 and lifting,
     * all within 60 ms: for distance 150 it travels from y 160 to y 10, 150 pixels upward.
     */
    private static void drag(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, distance + 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}

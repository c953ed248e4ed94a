/*
 * Covers how the home screen's delivery address is set: from the device's fix, from a nearby place
 * or a saved address on the select screen, from a keyword search with paging, and from the map
 * when there is no fix; it also checks the delivery-area screen. LocationManager2 is a singleton
 * that all screens share, so the @Before resets its observers, client, cached address, shop and
 * mode fields before each test, and each test reads its outcome from it after the screens finish.
 * The location is faked through system properties, set by locateAt or directly, before the app or
 * screen starts. tap finds the view in a row that holds the click handler.
 */
package com.rt.market.fresh.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.address.activity.DistributionScopeActivity;
import com.rt.market.fresh.address.activity.HomeAddressSearchActivity;
import com.rt.market.fresh.address.activity.HomeSelectAddressActivity;
import com.rt.market.fresh.address.activity.LocationAddressActivity;
import com.rt.market.fresh.address.adapter.HomeAddressSearchAdapter;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

/** Job 7: the home delivery address: located, chosen, searched, picked on the map; the delivery area. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddressTest {

    @Before
    public void freshProcess() {
        // The singleton outlives each test's screens, so without this reset one test's mode, shop
        // or display text would be seen by the next.
        Screens.freshProcess();
        LocationManager2 location = LocationManager2.getInstance();
        location.deleteObservers();
        location.destroyClient();
        location.resetAddress();
        location.resetGd();
        location.resetShop();
        // Mode and display text return to their not-yet-located values, and the fix's city name
        // and code are cleared.
        location.mode = LocationManager2.MODE_NONE;
        location.displayAddress = LocationManager2.LOCATING_MESSAGE;
        location.gpsAddress = null;
        location.gpsAddressId = null;
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    private static void locateAt(String latLng, String adCode, String poi) {
        System.setProperty("fresh.location", latLng);
        System.setProperty("fresh.location.adcode", adCode);
        System.setProperty("fresh.location.city", "上海市");
        System.setProperty("fresh.location.poi", poi);
    }

    private static MainActivity startApp() {
        // With the guide marked as shown, the welcome screen's path to MainActivity is the one
        // Screens.next waits for.
        Screens.server().state.guideShown = true;
        return Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
    }

    /** Taps a row where its handler sits: the row itself or its first clickable part. */
    static void tap(View view) {
        // A row with its own handler is tapped directly; otherwise only its direct children are
        // searched, in order, and the first with a handler is tapped.
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        // The instanceof check in the condition skips the loop for a plain View, which then fails
        // below with its texts in the message.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap in " + Screens.texts(view));
    }

    @Test
    public void locatedPositionIsTheHomeAddressThenANearbyPlaceIsChosen() {
        // only the position set: the device names it, its city and district by the nearest place
        System.setProperty("fresh.location", "31.2317,121.4752");
        MainActivity main = startApp();
        // The wait covers the fix and the shop lookup; the shop found is the one serving the
        // located point.
        assertTrue(Screens.waitUntil(() -> LocationManager2.getInstance().mode == LocationManager2.MODE_LOCATE));
        assertEquals("S001", LocationManager2.getInstance().getShopInfo().shopId);
        TextView shown = main.findViewById(R.id.tv_location);
        assertEquals("人民广场", shown.getText().toString());

        main.findViewById(R.id.layout_location).performClick();
        HomeSelectAddressActivity select = Screens.next(main, HomeSelectAddressActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_content);
        Screens.row(rows, "新天地");
        // Row 0 holds the located position, while the nearby places follow it.
        assertTrue(Screens.texts(Screens.row(rows, 0)).contains("人民广场"));
        // gpsAddress holds the city name from the fix and gpsAddressId its district code.
        assertEquals("上海市", LocationManager2.getInstance().gpsAddress);
        assertEquals("310101", LocationManager2.getInstance().gpsAddressId);
        // the city picker offers the one city served; once chosen it is not offered again
        select.findViewById(R.id.tv_city_choose).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming with the wheel untouched takes the one city offered, and gpsAddressId changes
        // from the located code to that city's code.
        picker.getContentView().findViewById(R.id.pop_confirm).performClick();
        assertEquals("310106", LocationManager2.getInstance().gpsAddressId);
        select.findViewById(R.id.tv_city_choose).performClick();
        assertEquals(select.getString(R.string.home_address_select_change_city_no_dialog), ShadowToast.getTextOfLatestToast());

        // Picking a nearby place closes the select screen; the home text updates afterwards, hence
        // the wait.
        tap(Screens.row(rows, "新天地"));
        assertTrue(Screens.waitUntil(select::isFinishing));
        assertEquals("新天地", LocationManager2.getInstance().displayAddress);
        assertTrue(Screens.waitUntil(() -> "新天地".equals(shown.getText().toString())));
    }

    @Test
    public void aSavedAddressIsChosen() {
        locateAt("31.2317,121.4752", "310101", "人民广场");
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000021", "secret1");
        server.part(AddressEndpoints.class).addresses(user).add(AddressListActivityTest.address("A3", "张三", "新天地", 31.2196, 121.4752, "1"));
        // an address saved without its map-area part shows its street part alone
        server.part(AddressEndpoints.class).addresses(user).add(AddressListActivityTest.address("A4", "李四", null, 31.2196, 121.4752, "0"));
        HomeSelectAddressActivity select = Screens.start(HomeSelectAddressActivity.class, null);
        assertTrue(Screens.texts(Screens.row(select.findViewById(R.id.rv_content), "李四")).contains("1号楼101室"));
        tap(Screens.row(select.findViewById(R.id.rv_content), "张三"));
        assertTrue(Screens.waitUntil(select::isFinishing));
        // A saved address switches the mode to selected and keeps its id, and the shown text is
        // the map part directly followed by the street part.
        assertEquals(LocationManager2.MODE_SELECTED, LocationManager2.getInstance().mode);
        assertEquals("A3", LocationManager2.getInstance().getAddressId());
        assertEquals("新天地1号楼101室", LocationManager2.getInstance().displayAddress);
    }

    @Test
    public void placesAreSearchedByKeywordTenAPage() throws IOException {
        // Builds a JSON array of twelve places numbered 1 to 12, with latitude 31.22 + i × 0.001,
        // from 31.221 for the first to 31.232 for the twelfth.
        StringBuilder places = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            // A comma goes before every entry but the first, so the array stays valid JSON.
            places.append(i > 1 ? "," : "").append("{\"id\":\"T").append(i).append("\",\"name\":\"测试大厦").append(i)
                    .append("\",\"address\":\"测试路").append(i).append("号\",\"type\":\"商务住宅\",\"lat\":").append(31.22 + i * 0.001)
                    .append(",\"lng\":121.47,\"province\":\"上海市\",\"city\":\"上海市\",\"cityCode\":\"021\",\"district\":\"黄浦区\",\"adCode\":\"310101\"}");
        }
        // The temp file is removed when the JVM exits.
        File file = File.createTempFile("places", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), places.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // The search results can only come from this file, since these places exist nowhere else
        // in the test.
        System.setProperty("fresh.places.file", file.getPath());
        locateAt("31.2317,121.4752", "310101", "测试大厦1");
        Screens.ready();
        HomeSelectAddressActivity select = Screens.start(HomeSelectAddressActivity.class, null);
        select.findViewById(R.id.ed_search).performClick();
        HomeAddressSearchActivity search = Screens.next(select, HomeAddressSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("测试");
        RecyclerView results = search.findViewById(R.id.rv_search);
        HomeAddressSearchAdapter adapter = (HomeAddressSearchAdapter) results.getAdapter();
        // Waiting for at least ten, then asserting exactly ten, shows that the first page stops at
        // ten of the twelve.
        assertTrue(Screens.waitUntil(() -> adapter.getDataCount() >= 10));
        assertEquals(10, adapter.getDataCount());
        // the footer's turn to show loads the second page
        results.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(Screens.waitUntil(() -> adapter.getDataCount() == 12));

        // The twelfth place only came with the second page.
        tap(Screens.row(results, "测试大厦12"));
        assertTrue(Screens.waitUntil(search::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("测试大厦12", LocationManager2.getInstance().displayAddress);
        // Handing the search result to the select screen closes it as well, so a search pick
        // finishes both screens.
        AddAddressActivityTest.returnResult(select, search);
        assertTrue(select.isFinishing());
    }

    @Test
    public void withoutAFixTheHomeAsksForAnAddressPickedOnTheMap() {
        MainActivity main = startApp();
        // No fix is reached, so the mode ends as unavailable and the home shows its no-location
        // layout.
        assertTrue(Screens.waitUntil(() -> LocationManager2.getInstance().mode == LocationManager2.MODE_UNAVAILABLE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_location).getVisibility());
        // under it the server's page on where the shop delivers
        ViewGroup page = main.findViewById(R.id.layout_stores_list);
        // The page view is added later, so the test waits for its root before reading the WebView
        // inside it.
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.rootView) != null));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.rootView)).getChildAt(0);
        // The loaded URL is also the failure message, so a wrong page is named.
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()), String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/web/stores"));

        main.findViewById(R.id.layout_search_location).performClick();
        HomeSelectAddressActivity select = Screens.next(main, HomeSelectAddressActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_content);
        Screens.row(rows, "无法获取定位");
        // Row 0 shows that no location could be found; row 1 opens the map.
        tap(Screens.row(rows, 1));
        LocationAddressActivity map = Screens.next(select, LocationAddressActivity.class);
        // no fix on the map either: it centres on the shop and lists the places around it
        tap(Screens.row(AddAddressActivityTest.places(map), "人民广场"));
        // The map result goes to the select screen, which then closes too.
        AddAddressActivityTest.returnResult(select, map);
        assertTrue(select.isFinishing());
        // A place picked on the map counts as located: the mode becomes MODE_LOCATE and the shop
        // and shown text follow that place.
        assertEquals(LocationManager2.MODE_LOCATE, LocationManager2.getInstance().mode);
        assertEquals("S001", LocationManager2.getInstance().getShopInfo().shopId);
        assertEquals("人民广场", LocationManager2.getInstance().displayAddress);
    }

    @Test
    public void theDeliveryAreaShowsTheShop() {
        Screens.ready();
        DistributionScopeActivity scope = Screens.start(DistributionScopeActivity.class, null);
        TextView address = scope.findViewById(R.id.tv_store_address);
        // The shop's street address arrives from the server, hence the wait before the name and
        // window texts are checked.
        assertTrue(Screens.waitUntil(() -> "1 Market Street".equals(address.getText().toString())));
        assertEquals("Market Street", ((TextView) scope.findViewById(R.id.tv_store_name)).getText().toString());
        assertTrue(Screens.texts(scope.getWindow().getDecorView()).contains("Fresh Market Central"));
    }
}

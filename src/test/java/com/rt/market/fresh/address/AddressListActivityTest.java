/*
 * Checks the address list against addresses seeded straight into the stub server: the order it
 * shows them in, setting a new default, and deleting after a confirmation dialog. address builds
 * one saved address as a JSON map with the server's field names and is reused by the other address
 * tests; name reads the name text from a list row.
 */
package com.rt.market.fresh.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.address.activity.AddressListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AddressEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 17: the address list shows deliverable addresses first, sets the default and deletes with confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    /** A saved address as the server keeps it. */
    static JSONObject address(String id, String name, String addrMap, double lat, double lng, String isDefault) {
        // fastjson's ordered constructor keeps the keys in insertion order.
        JSONObject address = new JSONObject(true);
        address.put("addrId", id);
        address.put("name", name);
        // Every seeded address shares this phone and its masked form; the edit test expects the
        // masked form on screen.
        address.put("cellPhone", "13800000001");
        address.put("maskCellPhone", "138****0001");
        address.put("addrMap", addrMap);
        address.put("addr", "1号楼101室");
        // Coordinates are stored as strings, not as numbers.
        address.put("latitude", String.valueOf(lat));
        address.put("longitude", String.valueOf(lng));
        address.put("gdDistrictCode", "310101");
        address.put("addrType", "家");
        // The default flag is a string, "1" for the default and "0" otherwise, and the list test
        // reads it back in that form.
        address.put("isDefault", isDefault);
        return address;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listSetDefaultAndDelete() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000001", "secret1");
        List<JSONObject> saved = server.part(AddressEndpoints.class).addresses(user);
        // This address lies outside the delivery area, so although it is seeded first it is shown
        // last.
        saved.add(address("X1", "王五", "徐家汇港汇广场", 31.1946, 121.4371, "0"));
        saved.add(address("A1", "张三", "人民广场", 31.2317, 121.4752, "0"));
        saved.add(address("A2", "李四", "新天地", 31.2196, 121.4752, "1"));

        AddressListActivity list = Screens.start(AddressListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_address);
        // Four items for three addresses: a header row sits at position 2, between the deliverable
        // ones and the outside one.
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 4));
        // deliverable first (the default at the top), then the header and the one outside the area
        assertEquals("李四", name(Screens.row(rv, 0)));
        assertEquals("张三", name(Screens.row(rv, 1)));
        assertEquals("王五", name(Screens.row(rv, 3)));

        // Making the second row the default must set its flag to "1" on the server and clear the
        // old default's flag to "0".
        Screens.row(rv, 1).findViewById(R.id.layout_default).performClick();
        assertTrue(Screens.waitUntil(() -> "1".equals(server.part(AddressEndpoints.class).address(user, "A1").getString("isDefault"))));
        assertEquals("0", server.part(AddressEndpoints.class).address(user, "A2").getString("isDefault"));

        // Row 3 is the outside address; the delete only goes through after the dialog's positive
        // button.
        Screens.row(rv, 3).findViewById(R.id.layout_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.address_list_delete_dialog_title), confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // From four items to two: the deleted row goes and so does the header, since no outside
        // address is left.
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals(2, saved.size());
    }
}

/*
 * Stand-in for the shop server's address and location endpoints: the addresses each signed-in user
 * keeps (add, edit, list, default, delete), the shop with its delivery area (a polygon from
 * stubs/data/shop.json) and the point-in-area check behind every delivery answer, and the answer to
 * the home screen's located position (GPS home).
 */
package stubs.server;

import static stubs.server.FreshServer.isBlank;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AddressEndpoints {

    /** What GPS home answers: the located position, a saved address, or nothing delivered. */
    static final int GPS_LOCATION = 1;
    static final int GPS_ADDRESS = 2;
    static final int GPS_NONE = 3;

    private final FreshServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);

    public AddressEndpoints(FreshServer server) {
        this.server = server;
        server.register("addressAddUpdate", this::addUpdate);
        server.register("addressDefaultAddress", this::defaultAddress);
        server.register("addressDelete", this::delete);
        server.register("addressDistributionArea", this::distributionArea);
        server.register("addressGetAddressList", this::addressList);
        server.register("addressGpsHome", this::gpsHome);
        server.register("addressIsDistribution", this::isDistribution);
        server.register("addressIsDistributionList", this::isDistributionList);
    }

    /** The signed-in user's addresses, in the order they were added (other areas read them too). */
    @SuppressWarnings("unchecked")
    public List<JSONObject> addresses(ShopState.User user) {
        return (List<JSONObject>) user.data.computeIfAbsent("addresses", key -> new ArrayList<JSONObject>());
    }

    /** The user's address with that id, or null. */
    public JSONObject address(ShopState.User user, String addrId) {
        for (JSONObject address : addresses(user)) {
            if (address.getString("addrId").equals(addrId)) {
                return address;
            }
        }
        return null;
    }

    /** True when the point lies inside the shop's delivery area (ray casting over its polygon). */
    public boolean inArea(double latitude, double longitude) {
        JSONArray area = server.state.area;
        boolean inside = false;
        for (int i = 0, j = area.size() - 1; i < area.size(); j = i++) {
            double yi = area.getJSONObject(i).getDoubleValue("latitude");
            double xi = area.getJSONObject(i).getDoubleValue("longitude");
            double yj = area.getJSONObject(j).getDoubleValue("latitude");
            double xj = area.getJSONObject(j).getDoubleValue("longitude");
            if ((yi > latitude) != (yj > latitude) && longitude < (xj - xi) * (latitude - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    private boolean inArea(JSONObject point) {
        try {
            return inArea(Double.parseDouble(point.getString("latitude")), Double.parseDouble(point.getString("longitude")));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Add (action 1) or edit (action 2, the addrId kept) one address of the signed-in user. */
    Object addUpdate(FreshServer.Call call) throws FreshServer.Failure {
        List<JSONObject> addresses = addresses(call.user());
        JSONObject given = call.params.getJSONObject("addr");
        int action = call.params.getIntValue("action");
        if (given == null || isBlank(given.getString("name")) || isBlank(given.getString("cellPhone")) || isBlank(given.getString("addr")) || (action != 1 && action != 2)) {
            throw new FreshServer.Failure(2003, "The address is incomplete");
        }
        JSONObject address;
        synchronized (addresses) {
            if (action == 1) {
                address = new JSONObject(true);
                address.put("addrId", "A" + nextId.getAndIncrement());
                addresses.add(address);
            } else {
                address = address(call.user(), given.getString("addrId"));
                if (address == null) {
                    throw new FreshServer.Failure(1000, "No such address");
                }
            }
            for (String key : given.keySet()) {
                if (!"addrId".equals(key)) {
                    address.put(key, given.get(key));
                }
            }
            address.put("maskCellPhone", ShopState.mask(address.getString("cellPhone")));
            if ("1".equals(address.getString("isDefault")) || addresses.size() == 1) {
                makeDefault(addresses, address);
            } else if (address.getString("isDefault") == null) {
                address.put("isDefault", "0");
            }
        }
        JSONObject body = new JSONObject();
        body.put("success", "1");
        body.put("type", String.valueOf(action));
        body.put("addrInfo", address);
        return body;
    }

    /** Makes the address the user's default: status "1", or "0" for an address the user hasn't. */
    Object defaultAddress(FreshServer.Call call) throws FreshServer.Failure {
        List<JSONObject> addresses = addresses(call.user());
        JSONObject address = address(call.user(), call.params.getString("addrId"));
        if (address != null) {
            makeDefault(addresses, address);
        }
        JSONObject body = new JSONObject();
        body.put("status", address == null ? "0" : "1");
        return body;
    }

    /** Deletes one address ("1" success, "0" unknown); a deleted default passes to the first left. */
    Object delete(FreshServer.Call call) throws FreshServer.Failure {
        List<JSONObject> addresses = addresses(call.user());
        JSONObject address = address(call.user(), call.params.getString("addrId"));
        if (address != null) {
            synchronized (addresses) {
                addresses.remove(address);
                if ("1".equals(address.getString("isDefault")) && !addresses.isEmpty()) {
                    makeDefault(addresses, addresses.get(0));
                }
            }
        }
        JSONObject body = lists(addresses, null);
        body.put("success", address == null ? "0" : "1");
        return body;
    }

    /** The user's addresses split into those the shop (the one asked for, if any) delivers to, default first, and the rest. */
    Object addressList(FreshServer.Call call) throws FreshServer.Failure {
        return lists(addresses(call.user()), call.params.getString("shopId"));
    }

    /** The shop (if it is the one asked for) with its delivery area's corners. */
    Object distributionArea(FreshServer.Call call) {
        JSONArray shops = new JSONArray();
        String shopId = call.params.getString("shopId");
        if (isBlank(shopId) || shopId.equals(server.state.shop.getString("shopId"))) {
            JSONObject item = new JSONObject();
            item.put("shopInfo", server.state.shop);
            item.put("shopArea", server.state.area);
            shops.add(item);
        }
        JSONObject body = new JSONObject();
        body.put("shopList", shops);
        return body;
    }

    /**
     * The home screen's position: a located point (action 1) inside the area is delivered as it
     * is, named by the nearest place when the device gave no address; otherwise a signed-in user's
     * default address the shop delivers to; otherwise nothing is delivered (type 3), with the page
     * that says where the shop delivers.
     */
    Object gpsHome(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject body = new JSONObject();
        ShopState.User user = call.session().user;
        JSONObject located = call.params.getIntValue("action") == 1 ? location(call.params) : null;
        if (located != null && inArea(located)) {
            body.put("type", GPS_LOCATION);
            body.put("location", located);
            body.put("shopInfo", server.state.shop);
            return body;
        }
        JSONObject address = null;
        for (JSONObject each : user == null ? new ArrayList<JSONObject>() : addresses(user)) {
            if (inArea(each) && (address == null || "1".equals(each.getString("isDefault")))) {
                address = each;
            }
        }
        if (address != null) {
            body.put("type", GPS_ADDRESS);
            body.put("addr", address);
            body.put("shopInfo", server.state.shop);
        } else {
            body.put("type", GPS_NONE);
            body.put("errorUrl", call.url(ToolEndpoints.PAGES + "/stores"));
            if (located != null) {
                body.put("location", located);
            }
        }
        body.put("addrWarn", located == null ? "Location unavailable" : "Your location is outside the delivery area");
        return body;
    }

    /** The shop delivering to a saved address (addrId) or a point, and that place; no shop outside the area. */
    Object isDistribution(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject place;
        String addrId = call.params.getString("addrId");
        if (!isBlank(addrId)) {
            JSONObject address = address(call.user(), addrId);
            if (address == null) {
                throw new FreshServer.Failure(1000, "No such address");
            }
            place = location(address);
        } else {
            place = location(call.params);
        }
        JSONObject body = new JSONObject();
        if (place != null && inArea(place)) {
            body.put("shopInfo", server.state.shop);
        }
        body.put("location", place);
        return body;
    }

    /** Each place asked for, with deliveryType "1" and the shop's code when the shop delivers there. */
    Object isDistributionList(FreshServer.Call call) {
        JSONArray answers = new JSONArray();
        JSONArray asked = call.params.getJSONArray("gpsListReq");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject answer = (JSONObject) asked.getJSONObject(i).clone();
            boolean delivered = inArea(answer);
            answer.put("deliveryType", delivered ? "1" : "0");
            answer.put("warehouseCode", delivered ? server.state.shop.getString("shopId") : "");
            answers.add(answer);
        }
        JSONObject body = new JSONObject();
        body.put("gpsListRes", answers);
        return body;
    }

    private JSONObject lists(List<JSONObject> addresses, String shopId) {
        boolean ourShop = isBlank(shopId) || shopId.equals(server.state.shop.getString("shopId"));
        JSONArray delivered = new JSONArray();
        JSONArray others = new JSONArray();
        synchronized (addresses) {
            for (JSONObject address : addresses) {
                JSONArray into = ourShop && inArea(address) ? delivered : others;
                into.add("1".equals(address.getString("isDefault")) ? 0 : into.size(), address);
            }
        }
        JSONObject body = new JSONObject();
        body.put("addrList", delivered);
        body.put("unAddrList", others);
        return body;
    }

    private static void makeDefault(List<JSONObject> addresses, JSONObject address) {
        synchronized (addresses) {
            for (JSONObject each : addresses) {
                each.put("isDefault", each == address ? "1" : "0");
            }
        }
    }

    /**
     * A place from the given point fields (latitude, longitude, addrMap, gdDistrictCode), named and
     * placed in its district by the nearest place of the AMap search stand-in's data when it comes
     * without; null without a point.
     */
    private static JSONObject location(JSONObject given) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(given.getString("latitude"));
            longitude = Double.parseDouble(given.getString("longitude"));
        } catch (RuntimeException e) {
            return null;
        }
        JSONObject place = new JSONObject(true);
        place.put("latitude", given.getString("latitude"));
        place.put("longitude", given.getString("longitude"));
        place.put("addrMap", given.getString("addrMap"));
        place.put("gdDistrictCode", given.getString("gdDistrictCode"));
        PoiItem nearest = Places.nearest(new LatLonPoint(latitude, longitude));
        if (nearest != null) {
            if (isBlank(place.getString("addrMap"))) {
                place.put("addrMap", nearest.getTitle());
            }
            if (isBlank(place.getString("gdDistrictCode"))) {
                place.put("gdDistrictCode", nearest.getAdCode());
            }
            place.put("provinceName", nearest.getProvinceName());
            place.put("provinceCode", nearest.getProvinceCode());
            place.put("cityName", nearest.getCityName());
            place.put("cityCode", nearest.getCityCode());
        }
        return place;
    }
}

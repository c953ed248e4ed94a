/*
 * Stand-in for the shop server's home page: homeIndex (the floors of a shop's home page, the goods
 * in them taken from the catalog, and the hot search words) and homePopupWindow (the new-user gift,
 * else the floating advert, each handed to a caller once), from the "home" key of
 * stubs/data/shop.json.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomeEndpoints {

    private static final String GIFT_GIVEN = "homeGiftGiven";
    private static final String ADVERT_SHOWN = "homeAdvertShown";

    private final FreshServer server;

    HomeEndpoints(FreshServer server) {
        this.server = server;
        server.register("homeIndex", this::homeIndex);
        server.register("homePopupWindow", this::popupWindow);
    }

    private JSONObject home() {
        return server.state.data.getJSONObject("home");
    }

    /** The home page of the shop named by storeCode: its floors, no tab pictures, and the hot search words. */
    Object homeIndex(FreshServer.Call call) throws FreshServer.Failure {
        call.session();
        if (!server.state.shop.getString("shopId").equals(call.params.getString("storeCode"))) {
            throw new FreshServer.Failure(1, "No such shop");
        }
        JSONArray content = new JSONArray();
        JSONArray floors = home().getJSONArray("floors");
        for (int i = 0; i < floors.size(); i++) {
            content.add(module(call, floors.getJSONObject(i)));
        }
        JSONObject body = new JSONObject();
        body.put("content", content);
        body.put("bottom", new JSONArray());
        body.put("keywords", home().getJSONObject("keywords"));
        return body;
    }

    private JSONObject module(FreshServer.Call call, JSONObject floor) {
        JSONObject module = new JSONObject();
        module.put("type", floor.getIntValue("type"));
        module.put("moduleName", floor.getString("moduleName"));
        module.put("moduleNameIsUse", floor.getIntValue("moduleNameIsUse"));
        module.put("isHasTopLine", floor.getIntValue("isHasTopLine"));
        JSONArray pics = new JSONArray();
        for (Object each : list(floor, "pics")) {
            JSONObject pic = (JSONObject) each;
            pics.add(pic(call.url(pic.getString("img")), pic.getString("title"), pic.getString("linkUrl")));
        }
        for (Object seq : list(floor, "categories")) {
            JSONObject category = server.part(CatalogEndpoints.class).category((String) seq);
            if (category != null) {
                pics.add(pic(call.url("img/" + seq + ".png"), category.getString("categoryName"), "fnfresh://category"));
            }
        }
        JSONArray goodsList = new JSONArray();
        for (Object id : list(floor, "goods")) {
            JSONObject goods = server.state.goods((String) id);
            if (goods != null && ShopState.onSale(goods)) {
                goodsList.add(goods(call, goods));
            }
        }
        module.put("picList", pics);
        module.put("goodsList", goodsList);
        module.put("textList", list(floor, "texts"));
        return module;
    }

    private static JSONObject pic(String imgUrl, String title, String linkUrl) {
        JSONObject pic = new JSONObject();
        pic.put("imgUrl", imgUrl);
        pic.put("title", title);
        pic.put("linkUrl", linkUrl);
        pic.put("linkType", 1);
        return pic;
    }

    private static JSONObject goods(FreshServer.Call call, JSONObject goods) {
        String id = goods.getString("goodsId");
        JSONObject item = new JSONObject();
        item.put("goodsID", id);
        item.put("title", goods.getString("name"));
        item.put("imgUrl", call.url("img/" + id + ".png"));
        item.put("price", goods.getString("price"));
        item.put("unit", goods.getString("unit"));
        item.put("linkUrl", "fnfresh://productdetail?smseq=" + id);
        JSONArray processes = goods.getJSONArray("processes");
        item.put("isHasOption", processes != null && !processes.isEmpty() ? 1 : 0);
        JSONObject toCart = new JSONObject();
        JSONObject promotion = goods.getJSONObject("promotion");
        toCart.put("kind", "1");
        toCart.put("needBuyQty", String.valueOf(CartEndpoints.minQty(goods)));
        toCart.put("activityId", promotion == null ? "" : promotion.getString("campId"));
        // A goods with a purchase limit asks a guest to log in first, as its detail does.
        toCart.put("isLimit", goods.getIntValue("limitQty") > 0 ? "1" : "0");
        item.put("goodsToShopCart", toCart);
        return item;
    }

    /**
     * The popup for the caller: the new-user gift until it has been handed to this guest session
     * or signed-in user, then the floating advert once a session, then nothing.
     */
    Object popupWindow(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        java.util.Map<String, Object> giftHolder = session.user != null ? session.user.data : session.data;
        JSONObject body = new JSONObject();
        if (giftHolder.putIfAbsent(GIFT_GIVEN, Boolean.TRUE) == null) {
            JSONObject gift = new JSONObject();
            gift.put("noviciateGiftBombTime", System.currentTimeMillis());
            gift.put("couponsList", home().getJSONObject("gift").getJSONArray("coupons"));
            body.put("noviciateGift", gift);
        } else if (session.data.putIfAbsent(ADVERT_SHOWN, Boolean.TRUE) == null) {
            JSONObject advert = home().getJSONObject("advert");
            JSONObject popup = new JSONObject();
            popup.put("imgUrl", call.url(advert.getString("img")));
            popup.put("linkType", 1);
            popup.put("linkUrl", advert.getString("linkUrl"));
            popup.put("popupBombTime", System.currentTimeMillis());
            popup.put("popupBombPeriods", advert.getString("periods"));
            body.put("popup", popup);
        }
        return body;
    }

    private static JSONArray list(JSONObject object, String key) {
        JSONArray list = object.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }
}

/*
 * Stand-in for the shop server's goods detail and cart: goodsdetail (a goods of stubs/data/shop.json
 * with its pictures, processing choices, promotion and stock), and a cart per user or guest token
 * (cartinsert, cartget, cartupdate, allselect, adminshopcart) whose quantities, selection, stock
 * limits, gifts and goods no longer sold are computed from the catalog. Other areas read a
 * session's cart through the public methods (lines, selectedLines, gifts, count, add, remove).
 */
package stubs.server;

import static stubs.server.FreshServer.isBlank;
import static stubs.server.ShopState.onSale;
import static stubs.server.ShopState.pictures;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CartEndpoints {

    /** One goods in a cart. */
    public static class Line {
        public final String rowid;
        public final String skuId;
        public int qty;
        public boolean selected = true;
        public String serviceId;

        Line(String rowid, String skuId) {
            this.rowid = rowid;
            this.skuId = skuId;
        }
    }

    private static final String CART = "cart";

    private final FreshServer server;
    private final AtomicInteger rows = new AtomicInteger();
    private final Map<Integer, FreshServer.Endpoint> adminActions = new HashMap<>();

    public CartEndpoints(FreshServer server) {
        this.server = server;
        server.register("goodsdetail", this::goodsDetail);
        server.register("cartinsert", this::insert);
        server.register("cartget", this::get);
        server.register("cartupdate", this::update);
        server.register("allselect", this::allSelect);
        server.register("adminshopcart", this::admin);
    }

    /**
     * Lets another area answer an adminshopcart action (e.g. 11, an order's goods back into the
     * cart); action 5, the cart count, is answered here.
     */
    public void onAdminAction(int action, FreshServer.Endpoint endpoint) {
        adminActions.put(action, endpoint);
    }

    // ---- the cart, for this and other areas ----

    /**
     * The cart of a session: the signed-in user's, else the guest token's own. A guest cart is
     * moved into the user's cart once the session is signed in.
     */
    @SuppressWarnings("unchecked")
    public List<Line> lines(ShopState.Session session) {
        synchronized (session) {
            List<Line> guest = (List<Line>) session.data.computeIfAbsent(CART, key -> new ArrayList<Line>());
            if (session.user == null) {
                return guest;
            }
            List<Line> cart = (List<Line>) session.user.data.computeIfAbsent(CART, key -> new ArrayList<Line>());
            moveLines(guest, cart);
            return cart;
        }
    }

    /**
     * A guest who signs in (and gets a new token) keeps the goods of the guest cart: they join the
     * signed-in user's cart.
     */
    @SuppressWarnings("unchecked")
    public void signedIn(ShopState.Session guest, ShopState.Session session) {
        if (guest != null && guest != session && guest.user == null) {
            List<Line> cart = lines(session);
            synchronized (guest) {
                List<Line> lines = (List<Line>) guest.data.get(CART);
                if (lines != null) {
                    moveLines(lines, cart);
                }
            }
        }
    }

    private void moveLines(List<Line> from, List<Line> into) {
        synchronized (into) {
            for (Line line : from) {
                Line same = find(into, line.skuId, line.serviceId);
                if (same == null) {
                    into.add(line);
                } else {
                    JSONObject goods = server.state.goods(line.skuId);
                    same.qty = goods == null ? same.qty + line.qty
                            : Math.min(same.qty + line.qty, Math.max(maxQty(goods), 1));
                }
            }
        }
        from.clear();
    }

    /** The selected lines that can be bought (goods still sold and in stock): what an order takes. */
    public List<Line> selectedLines(ShopState.Session session) {
        List<Line> cart = lines(session);
        List<Line> selected = new ArrayList<>();
        synchronized (cart) {
            for (Line line : cart) {
                if (line.selected && sellable(line)) {
                    selected.add(line);
                }
            }
        }
        return selected;
    }

    /** Number of pieces that can be bought in the cart (the badge count). */
    public int count(ShopState.Session session) {
        List<Line> cart = lines(session);
        int count = 0;
        synchronized (cart) {
            for (Line line : cart) {
                if (sellable(line)) {
                    count += line.qty;
                }
            }
        }
        return count;
    }

    /** Price of the selected lines. */
    public BigDecimal selectedTotal(ShopState.Session session) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : selectedLines(session)) {
            total = total.add(subtotal(line));
        }
        return total;
    }

    /** The gifts the selected lines earn, each {sku_id, sm_name, qty, camp_seq}. */
    public List<JSONObject> gifts(ShopState.Session session) {
        List<JSONObject> gifts = new ArrayList<>();
        for (Map.Entry<String, List<Line>> camp : byCampaign(selectedLines(session)).entrySet()) {
            JSONObject gift = gift(camp.getKey(), camp.getValue());
            if (gift != null) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /**
     * Adds qty of a goods (with its processing choice, if any) to the cart, selected, at most its
     * stock and limit. Returns a note when the quantity was cut to that limit, else null.
     */
    public String add(ShopState.Session session, String skuId, int qty, String serviceId)
            throws FreshServer.Failure {
        JSONObject goods = server.state.goods(skuId);
        if (goods == null) {
            throw new FreshServer.Failure(1, "No such goods");
        }
        if (!onSale(goods)) {
            throw new FreshServer.Failure(1, goods.getString("name") + " is no longer sold");
        }
        if (goods.getIntValue("stock") <= 0) {
            throw new FreshServer.Failure(1, goods.getString("name") + " is sold out");
        }
        List<Line> cart = lines(session);
        synchronized (cart) {
            Line line = find(cart, skuId, serviceId);
            if (line == null) {
                line = new Line("R" + rows.incrementAndGet(), skuId);
                line.serviceId = isBlank(serviceId) ? null : serviceId;
                cart.add(line);
            }
            line.selected = true;
            int wanted = line.qty + Math.max(qty, minQty(goods));
            line.qty = Math.min(wanted, maxQty(goods));
            return wanted > line.qty ? limitNote(goods) : null;
        }
    }

    /** Takes the given lines out of the session's cart (e.g. once ordered). */
    public void remove(ShopState.Session session, Collection<Line> lines) {
        List<Line> cart = lines(session);
        synchronized (cart) {
            cart.removeAll(lines);
        }
    }

    /** A line can be bought while its goods is sold and in stock. */
    public boolean sellable(Line line) {
        JSONObject goods = server.state.goods(line.skuId);
        return goods != null && onSale(goods) && goods.getIntValue("stock") > 0;
    }

    public BigDecimal subtotal(Line line) {
        JSONObject goods = server.state.goods(line.skuId);
        return goods == null ? BigDecimal.ZERO : goods.getBigDecimal("price").multiply(BigDecimal.valueOf(line.qty));
    }

    // ---- endpoints ----

    /** goodsdetail {goodsNo, storeCode}: the detail page's Merchandise body. */
    Object goodsDetail(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject goods = server.state.goods(call.params.getString("goodsNo"));
        if (goods == null) {
            throw new FreshServer.Failure(1, "No such goods");
        }
        JSONObject detail = new JSONObject(true);
        detail.put("itName", goods.getString("name"));
        detail.put("goodsNo", goods.getString("goodsId"));
        detail.put("sm_price", goods.getString("price"));
        detail.put("priceDisplay", goods.getString("price"));
        detail.put("unit", goods.getString("unit"));
        detail.put("priceUnit", goods.getString("unit"));
        detail.put("specDesc", goods.getString("unit"));
        detail.put("sendStatus", goods.getString("sendStatus"));
        detail.put("kind", 1);
        detail.put("minQuantity", minQty(goods));
        detail.put("needBuyQty", minQty(goods));
        detail.put("limitQty", goods.getIntValue("limitQty"));
        detail.put("it_saleqty", maxQty(goods));
        detail.put("sellingPoint", goods.getString("sellingPoint"));
        JSONArray pictures = new JSONArray();
        for (Object picture : pictures(goods)) {
            pictures.add(call.url(picture.toString()));
        }
        detail.put("sm_pic_list", pictures);
        int stock = goods.getIntValue("stock");
        if (!onSale(goods)) {
            detail.put("saleType", 2);
            detail.put("saleTypeDesc", "No longer sold");
        } else if (stock <= 0) {
            detail.put("saleType", 4);
            detail.put("saleTypeDesc", "Sold out");
        } else {
            detail.put("saleType", 1);
        }
        JSONArray processes = goods.getJSONArray("processes");
        if (processes != null) {
            JSONArray dealManner = new JSONArray();
            for (int i = 0; i < processes.size(); i++) {
                JSONObject process = processes.getJSONObject(i);
                JSONObject choice = new JSONObject(true);
                choice.put("processType", process.getString("id"));
                choice.put("processDesc", process.getString("name"));
                choice.put("selected", i == 0);
                dealManner.add(choice);
            }
            detail.put("dealManner", dealManner);
            JSONObject tips = new JSONObject(true);
            tips.put("serviceTipsTitle", "Processing");
            tips.put("serviceContent", "We prepare the goods the way you choose before delivery.");
            detail.put("serviceTips", tips);
        }
        JSONArray property = new JSONArray();
        JSONObject unit = new JSONObject(true);
        unit.put("name", "Spec");
        unit.put("value", goods.getString("unit"));
        property.add(unit);
        JSONObject left = new JSONObject(true);
        left.put("name", "Stock");
        left.put("value", String.valueOf(Math.max(stock, 0)));
        property.add(left);
        detail.put("property", property);

        JSONObject body = new JSONObject(true);
        body.put("productDetail", detail);
        JSONObject promotion = goods.getJSONObject("promotion");
        if (promotion != null) {
            detail.put("promotionTag", call.url("img/tag-" + promotion.getString("campId") + ".png"));
            JSONObject camp = new JSONObject(true);
            camp.put("campId", promotion.getString("campId"));
            camp.put("promote", promotion.getString("promote"));
            camp.put("tagPic", call.url("img/tag-" + promotion.getString("campId") + ".png"));
            JSONArray giftList = new JSONArray();
            JSONObject giftGoods = server.state.goods(promotion.getString("gift"));
            if (giftGoods != null) {
                JSONObject gift = new JSONObject();
                gift.put("sm_pic", call.url(pictures(giftGoods).get(0).toString()));
                giftList.add(gift);
            }
            camp.put("giftList", giftList);
            JSONArray campList = new JSONArray();
            campList.add(camp);
            body.put("campList", campList);
        }
        return body;
    }

    /** cartinsert {item_list: [{sku_id, qty, service_id}]}: {total_items, pop_msg}. */
    Object insert(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        JSONArray items = call.params.getJSONArray("item_list");
        if (items == null || items.isEmpty()) {
            throw new FreshServer.Failure(1, "Nothing to add");
        }
        String note = null;
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String cut = add(session, item.getString("sku_id"), item.getIntValue("qty"), item.getString("service_id"));
            note = cut != null ? cut : note;
        }
        JSONObject body = new JSONObject(true);
        body.put("total_items", count(session));
        body.put("pop_msg", note);
        return body;
    }

    /** cartget {action 4, ticket_id}: the whole cart. */
    Object get(FreshServer.Call call) throws FreshServer.Failure {
        return cart(call, call.session(), null);
    }

    /**
     * cartupdate: action 2 sets the quantity and selection of each line of item_detail_list
     * [{id, selected, qty}] (kept within the goods' least quantity and stock); action 3 deletes the
     * listed lines, and with select 1 every selected line too. Answers the cart.
     */
    Object update(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        JSONArray items = call.params.getJSONArray("item_detail_list");
        items = items == null ? new JSONArray() : items;
        List<Line> cart = lines(session);
        String note = null;
        synchronized (cart) {
            int action = call.params.getIntValue("action");
            if (action == 2) {
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    Line line = byRow(cart, item.getString("id"));
                    if (line == null) {
                        continue;
                    }
                    JSONObject goods = server.state.goods(line.skuId);
                    line.selected = item.getIntValue("selected") == 1 && sellable(line);
                    int qty = item.getIntValue("qty");
                    if (goods != null && qty > maxQty(goods)) {
                        line.qty = Math.max(maxQty(goods), 1);
                        note = limitNote(goods);
                    } else if (goods != null && qty < minQty(goods)) {
                        line.qty = minQty(goods);
                        note = "At least " + minQty(goods) + " of " + goods.getString("name");
                    } else {
                        line.qty = qty;
                    }
                }
            } else if (action == 3) {
                List<Line> gone = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    Line line = byRow(cart, items.getJSONObject(i).getString("id"));
                    if (line != null) {
                        gone.add(line);
                    }
                }
                if (call.params.getIntValue("select") == 1) {
                    for (Line line : cart) {
                        if (line.selected && sellable(line)) {
                            gone.add(line);
                        }
                    }
                }
                cart.removeAll(gone);
            } else {
                throw new FreshServer.Failure(1, "Unknown action");
            }
        }
        return cart(call, session, note);
    }

    /** allselect {is_selected}: selects or clears every line that can be bought. */
    Object allSelect(FreshServer.Call call) throws FreshServer.Failure {
        List<Line> cart = lines(call.session());
        boolean select = call.params.getIntValue("is_selected") == 1;
        int left = 0;
        synchronized (cart) {
            for (Line line : cart) {
                if (sellable(line)) {
                    line.selected = select;
                } else {
                    left++;
                }
            }
        }
        JSONObject body = new JSONObject();
        body.put("pop_msg", select && left > 0 ? left + " goods no longer sold were left out" : null);
        return body;
    }

    /** adminshopcart {action 5}: {total_items}; other actions go to the area that asked for them. */
    Object admin(FreshServer.Call call) throws FreshServer.Failure {
        int action = call.params.getIntValue("action");
        if (action == 5) {
            JSONObject body = new JSONObject();
            body.put("total_items", count(call.session()));
            return body;
        }
        FreshServer.Endpoint endpoint = adminActions.get(action);
        if (endpoint == null) {
            throw new FreshServer.Failure(1, "Unknown action");
        }
        return endpoint.answer(call);
    }

    // ---- the cart's answer ----

    /** The CartResponse body: packages by promotion with their gifts, goods no longer sold, totals. */
    private JSONObject cart(FreshServer.Call call, ShopState.Session session, String note) {
        List<Line> cart = lines(session);
        List<Line> sellable = new ArrayList<>();
        List<Line> lost = new ArrayList<>();
        synchronized (cart) {
            for (Line line : cart) {
                (sellable(line) ? sellable : lost).add(line);
            }
        }
        JSONArray packages = new JSONArray();
        for (Map.Entry<String, List<Line>> camp : byCampaign(sellable).entrySet()) {
            JSONObject pack = new JSONObject(true);
            if (!camp.getKey().isEmpty()) {
                pack.put("camp_data", campData(call, camp.getKey(), camp.getValue()));
            }
            JSONArray products = new JSONArray();
            for (Line line : camp.getValue()) {
                JSONObject item = new JSONObject();
                item.put("main", main(call, line, false));
                products.add(item);
            }
            pack.put("product_list", products);
            packages.add(pack);
        }
        JSONObject shopcart = new JSONObject(true);
        shopcart.put("package_list", packages);
        if (!lost.isEmpty()) {
            JSONObject lose = new JSONObject(true);
            lose.put("freight_name", "Goods no longer for sale");
            JSONArray loseList = new JSONArray();
            for (Line line : lost) {
                loseList.add(main(call, line, true));
            }
            lose.put("lose_list", loseList);
            shopcart.put("lose_product", lose);
        }

        int checked = 0;
        BigDecimal total = BigDecimal.ZERO;
        boolean all = !sellable.isEmpty();
        for (Line line : sellable) {
            if (line.selected) {
                checked += line.qty;
                total = total.add(subtotal(line));
            } else {
                all = false;
            }
        }
        JSONObject amount = new JSONObject(true);
        amount.put("total_check_items", checked);
        amount.put("total_price", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        amount.put("total_info", checked + " selected");

        JSONObject body = new JSONObject(true);
        body.put("total_items", count(session));
        body.put("is_all_selected", all ? 1 : 0);
        body.put("shopcart", shopcart);
        body.put("amount", amount);
        body.put("toast_info", note);
        return body;
    }

    private JSONObject main(FreshServer.Call call, Line line, boolean lost) {
        JSONObject goods = server.state.goods(line.skuId);
        JSONObject main = new JSONObject(true);
        main.put("rowid", line.rowid);
        main.put("sku_id", line.skuId);
        main.put("qty", line.qty);
        main.put("kind", 1);
        main.put("multiple", 1);
        main.put("service_id", line.serviceId);
        if (goods == null) {
            main.put("sm_name", line.skuId);
            main.put("selected_status", 3);
            main.put("disable_reason", "No longer sold");
            return main;
        }
        main.put("sm_name", goods.getString("name"));
        main.put("sm_price", goods.getString("price"));
        main.put("sm_pic", call.url(pictures(goods).get(0).toString()));
        main.put("specificate", goods.getString("unit"));
        main.put("service_name", processName(goods, line.serviceId));
        if (lost) {
            main.put("selected_status", 3);
            main.put("disable_reason", onSale(goods) ? "Sold out" : "No longer sold");
            return main;
        }
        int max = maxQty(goods);
        main.put("selected_status", line.selected ? 1 : 0);
        main.put("min_select", minQty(goods));
        main.put("max_select", max);
        main.put("ssm_limit_desc", line.qty >= max || goods.getIntValue("limitQty") > 0 ? limitNote(goods) : null);
        main.put("is_max_select", line.qty >= max ? 1 : 0);
        return main;
    }

    private JSONObject campData(FreshServer.Call call, String campId, List<Line> lines) {
        JSONObject promotion = server.state.goods(lines.get(0).skuId).getJSONObject("promotion");
        JSONObject camp = new JSONObject(true);
        camp.put("camp_seq", campId);
        camp.put("camp_name", promotion.getString("promote"));
        int selected = selectedQty(lines);
        int buy = Math.max(promotion.getIntValue("buy"), 1);
        camp.put("camp_collect_desc", selected >= buy ? "Gift earned"
                : "Buy " + (buy - selected) + " more to get the gift");
        JSONObject gift = gift(campId, lines);
        if (gift != null) {
            JSONObject giftGoods = server.state.goods(gift.getString("sku_id"));
            gift.put("sm_pic", call.url(pictures(giftGoods).get(0).toString()));
            gift.put("specificate", " x " + giftGoods.getString("unit"));
            JSONArray giftList = new JSONArray();
            giftList.add(gift);
            camp.put("gift_list", giftList);
        }
        return camp;
    }

    /** The gift the selected lines of a promotion earn: one for each "buy" pieces; null for none. */
    private JSONObject gift(String campId, List<Line> lines) {
        if (campId.isEmpty()) {
            return null;
        }
        JSONObject promotion = server.state.goods(lines.get(0).skuId).getJSONObject("promotion");
        JSONObject giftGoods = server.state.goods(promotion.getString("gift"));
        int times = selectedQty(lines) / Math.max(promotion.getIntValue("buy"), 1);
        if (giftGoods == null || times <= 0) {
            return null;
        }
        JSONObject gift = new JSONObject(true);
        gift.put("sku_id", giftGoods.getString("goodsId"));
        gift.put("sm_name", giftGoods.getString("name"));
        gift.put("qty", times);
        gift.put("camp_seq", campId);
        return gift;
    }

    /** Lines grouped by their goods' promotion ("" for none), in cart order. */
    private Map<String, List<Line>> byCampaign(List<Line> lines) {
        Map<String, List<Line>> camps = new LinkedHashMap<>();
        for (Line line : lines) {
            JSONObject goods = server.state.goods(line.skuId);
            JSONObject promotion = goods == null ? null : goods.getJSONObject("promotion");
            String campId = promotion == null ? "" : promotion.getString("campId");
            camps.computeIfAbsent(campId, key -> new ArrayList<>()).add(line);
        }
        return camps;
    }

    private static int selectedQty(List<Line> lines) {
        int qty = 0;
        for (Line line : lines) {
            qty += line.selected ? line.qty : 0;
        }
        return qty;
    }

    private static Line find(List<Line> cart, String skuId, String serviceId) {
        for (Line line : cart) {
            if (line.skuId.equals(skuId) && String.valueOf(line.serviceId).equals(String.valueOf(isBlank(serviceId) ? null : serviceId))) {
                return line;
            }
        }
        return null;
    }

    private static Line byRow(List<Line> cart, String rowid) {
        for (Line line : cart) {
            if (line.rowid.equals(rowid)) {
                return line;
            }
        }
        return null;
    }

    static int minQty(JSONObject goods) {
        return Math.max(goods.getIntValue("minQuantity"), 1);
    }

    /** At most the stock, and the purchase limit where there is one. */
    private static int maxQty(JSONObject goods) {
        int stock = goods.getIntValue("stock");
        int limit = goods.getIntValue("limitQty");
        return limit > 0 ? Math.min(stock, limit) : stock;
    }

    private static String limitNote(JSONObject goods) {
        int limit = goods.getIntValue("limitQty");
        return limit > 0 && limit <= goods.getIntValue("stock")
                ? "At most " + limit + " of " + goods.getString("name") + " a customer"
                : "Only " + goods.getIntValue("stock") + " of " + goods.getString("name") + " in stock";
    }

    private static String processName(JSONObject goods, String serviceId) {
        JSONArray processes = goods.getJSONArray("processes");
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.getJSONObject(i).getString("id").equals(serviceId)) {
                return processes.getJSONObject(i).getString("name");
            }
        }
        return null;
    }
}

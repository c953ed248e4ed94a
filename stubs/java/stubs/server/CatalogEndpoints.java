/*
 * Stand-in for the shop server's catalog: the category tree (firstCategory, childCategory) and the
 * goods searches (merchandiseSearchByKey, merchandiseSearchByCategory,
 * merchandiseGetVoucherMerchandise, merchandiseSearchCampList, merchandiseGetCampInfo) over the
 * categories, goods and goods promotions of stubs/data/shop.json and the users' coupons (see
 * CenterEndpoints), with sort by price or sales, price and category filters, and pages.
 */
package stubs.server;

import static stubs.server.FreshServer.isBlank;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CatalogEndpoints {

    private final FreshServer server;

    public CatalogEndpoints(FreshServer server) {
        this.server = server;
        server.register("firstCategory", this::firstCategory);
        server.register("childCategory", this::childCategory);
        server.register("merchandiseSearchByKey", this::searchByKey);
        server.register("merchandiseSearchByCategory", this::searchByCategory);
        server.register("merchandiseGetVoucherMerchandise", this::voucherGoods);
        server.register("merchandiseSearchCampList", this::campaignList);
        server.register("merchandiseGetCampInfo", this::campaignInfo);
    }

    // ---- categories ----

    /**
     * The first-level categories of the shop {versionNo, categoryTree}. A caller holding the
     * current version gets an empty tree (nothing changed); an unknown shop gets none.
     */
    Object firstCategory(FreshServer.Call call) {
        JSONArray tree = new JSONArray();
        if (knownShop(call.params.getString("storeCode"))) {
            for (JSONObject category : children("")) {
                JSONObject first = new JSONObject(true);
                first.put("categorySeq", category.getString("categorySeq"));
                first.put("categoryName", category.getString("categoryName"));
                first.put("type", 1);
                tree.add(first);
            }
        }
        String version = version(tree);
        JSONObject body = new JSONObject(true);
        body.put("versionNo", version);
        body.put("categoryTree", version.equals(call.params.getString("versionNo")) ? new JSONArray() : tree);
        return body;
    }

    /**
     * The second-level categories under a first-level one, each with its third-level ones, and a
     * banner that opens the first-level goods list.
     */
    Object childCategory(FreshServer.Call call) throws FreshServer.Failure {
        String seq = call.params.getString("categorySeq");
        JSONObject parent = category(seq);
        if (parent == null) {
            throw new FreshServer.Failure(1, "No such category");
        }
        JSONArray tree = new JSONArray();
        for (JSONObject second : children(seq)) {
            JSONObject item = new JSONObject(true);
            item.put("categorySeq", second.getString("categorySeq"));
            item.put("categoryName", second.getString("categoryName"));
            item.put("gcSeq", "");
            item.put("hasAll", 1);
            item.put("type", 2);
            JSONArray child = new JSONArray();
            for (JSONObject third : children(second.getString("categorySeq"))) {
                JSONObject cell = new JSONObject(true);
                cell.put("categorySeq", third.getString("categorySeq"));
                cell.put("categoryName", third.getString("categoryName"));
                cell.put("gcSeq", "");
                cell.put("icon", call.url("img/" + third.getString("categorySeq") + ".png"));
                cell.put("type", 1);
                child.add(cell);
            }
            item.put("child", child);
            tree.add(item);
        }
        JSONObject banner = new JSONObject(true);
        banner.put("linkType", 1);
        banner.put("imgUrl", call.url("img/banner-" + seq + ".png"));
        banner.put("linkUrl", "fnfresh://firstlevellist?level=1&siname=" + parent.getString("categoryName").replace(" ", "%20")
                + "&siseq=" + seq);
        JSONObject body = new JSONObject(true);
        body.put("versionNo", version(tree));
        body.put("parentCategorySeq", seq);
        body.put("hasBanner", 1);
        body.put("banner", banner);
        body.put("categoryTree", tree);
        return body;
    }

    // ---- searches ----

    /** Goods whose name holds every word of the keywords (none for no keywords). */
    Object searchByKey(FreshServer.Call call) {
        String keywords = call.params.getString("keywords");
        List<JSONObject> found = new ArrayList<>();
        if (!isBlank(keywords)) {
            for (JSONObject goods : onSale(call)) {
                if (matches(goods, keywords)) {
                    found.add(goods);
                }
            }
        }
        return page(call, onlyCampaigns(call, found), null);
    }

    /** Goods of the categories asked (si_seq, or the category filter's cate ids), at any depth. */
    Object searchByCategory(FreshServer.Call call) {
        List<String> seqs = new ArrayList<>();
        if (!isBlank(call.params.getString("si_seq"))) {
            seqs.addAll(Arrays.asList(call.params.getString("si_seq").split(",")));
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : onSale(call)) {
            for (String seq : seqs) {
                if (under(goods.getString("category"), seq.trim())) {
                    found.add(goods);
                    break;
                }
            }
        }
        return page(call, onlyCampaigns(call, found), null);
    }

    /**
     * Goods a coupon of the signed-in user can be spent on (every goods on sale, matching the
     * keywords when given), with the coupon's terms; none for a coupon the caller doesn't hold.
     */
    Object voucherGoods(FreshServer.Call call) {
        JSONObject voucher = null;
        ShopState.Session session = server.state.session(call.token);
        if (session != null && session.user != null) {
            for (JSONObject held : server.part(CenterEndpoints.class).account(session.user).vouchers) {
                if (held.getString("voucherId").equals(call.params.getString("voucher_id"))) {
                    voucher = held;
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        if (voucher != null) {
            for (JSONObject goods : onSale(call)) {
                if (isBlank(call.params.getString("keywords")) || matches(goods, call.params.getString("keywords"))) {
                    found.add(goods);
                }
            }
        }
        JSONObject body = page(call, found, null);
        body.put("discountTip", voucher == null ? "" : voucher.getString("activityDesc") + ": " + voucher.getString("discount")
                + " off, " + voucher.getString("doorsillDesc"));
        return body;
    }

    /** A campaign's goods (those whose promotion it is), with its gifts. */
    Object campaignList(FreshServer.Call call) {
        String campSeq = call.params.getString("camp_seq");
        List<JSONObject> found = new ArrayList<>();
        JSONObject promotion = null;
        for (JSONObject goods : onSale(call)) {
            if (campSeq != null && campSeq.equals(campaign(goods))) {
                found.add(goods);
                promotion = goods.getJSONObject("promotion");
            }
        }
        JSONObject activity = null;
        if (promotion != null) {
            activity = new JSONObject(true);
            activity.put("title", promotion.getString("promote"));
            JSONArray gifts = new JSONArray();
            JSONObject giftGoods = server.state.goods(promotion.getString("gift"));
            if (giftGoods != null) {
                JSONObject gift = new JSONObject(true);
                gift.put("goodsId", giftGoods.getString("goodsId"));
                gift.put("title", promotion.getString("promote"));
                gift.put("sm_name", giftGoods.getString("name"));
                gift.put("imageUrl", call.url(ShopState.pictures(giftGoods).getString(0)));
                gifts.add(gift);
            }
            activity.put("giftList", gifts);
        }
        return page(call, found, activity);
    }

    /** The caller's cart amount of a campaign's goods, and what the campaign offers. */
    Object campaignInfo(FreshServer.Call call) {
        String campSeq = call.params.getString("camp_seq");
        BigDecimal total = BigDecimal.ZERO;
        ShopState.Session session = server.state.session(call.token);
        if (session != null && campSeq != null) {
            CartEndpoints cart = server.part(CartEndpoints.class);
            List<CartEndpoints.Line> lines = cart.lines(session);
            synchronized (lines) {
                for (CartEndpoints.Line line : lines) {
                    JSONObject goods = server.state.goods(line.skuId);
                    if (goods != null && campSeq.equals(campaign(goods)) && cart.sellable(line)) {
                        total = total.add(cart.subtotal(line));
                    }
                }
            }
        }
        String content = "";
        for (Object item : server.state.goods) {
            JSONObject goods = (JSONObject) item;
            if (campSeq != null && campSeq.equals(campaign(goods))) {
                content = goods.getJSONObject("promotion").getString("promote");
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("total", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        body.put("content", content);
        return body;
    }

    /**
     * One page of the found goods after the price and category filters, in the order asked,
     * with the sort choices and the filters that fit the found goods.
     */
    private JSONObject page(FreshServer.Call call, List<JSONObject> found, JSONObject activity) {
        JSONArray filters = filters(found);
        List<JSONObject> shown = new ArrayList<>();
        List<String> cate = new ArrayList<>();
        JSONArray cateParam = call.params.getJSONArray("cate");
        for (int i = 0; cateParam != null && i < cateParam.size(); i++) {
            cate.add(cateParam.getString(i));
        }
        BigDecimal[] range = priceRange(call.params.getJSONObject("search_price"));
        for (JSONObject goods : found) {
            BigDecimal price = new BigDecimal(goods.getString("price"));
            if (range[0] != null && price.compareTo(range[0]) < 0 || range[1] != null && price.compareTo(range[1]) > 0) {
                continue;
            }
            boolean inCate = cate.isEmpty();
            for (String seq : cate) {
                inCate |= under(goods.getString("category"), seq);
            }
            if (inCate) {
                shown.add(goods);
            }
        }
        sort(shown, call.params.getIntValue("sort_type"), call.params.getInteger("sort_order"));

        int size = Math.max(call.params.getIntValue("one_page_size"), 1);
        int index = Math.max(call.params.getIntValue("page_index"), 1);
        JSONArray list = new JSONArray();
        for (JSONObject goods : FreshServer.slice(shown, (index - 1) * size, size)) {
            list.add(merchandise(goods));
        }
        JSONObject body = new JSONObject(true);
        body.put("total", shown.size());
        body.put("totalPageCount", (shown.size() + size - 1) / size);
        body.put("delivery_tips", shown.isEmpty() ? "" : "Delivered from " + server.state.shop.getString("shopName") + " within the day");
        body.put("picUrlBase", call.url(""));
        body.put("MerchandiseList", list);
        body.put("filter", filters);
        body.put("sort_param_list", sortChoices());
        if (activity != null) {
            body.put("activityInfo", activity);
        }
        return body;
    }

    /** min and max of {min, max}; either may be missing. */
    private static BigDecimal[] priceRange(JSONObject range) {
        BigDecimal[] bounds = new BigDecimal[2];
        if (range != null) {
            bounds[0] = isBlank(range.getString("min")) ? null : new BigDecimal(range.getString("min"));
            bounds[1] = isBlank(range.getString("max")) ? null : new BigDecimal(range.getString("max"));
        }
        return bounds;
    }

    /** 1 as listed, 2 by sales (most first), 3 by price (sort_order 1 lowest first, 0 highest first). */
    private static void sort(List<JSONObject> goods, int type, Integer order) {
        if (type == 2) {
            goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        } else if (type == 3) {
            Comparator<JSONObject> byPrice = Comparator.comparing((JSONObject g) -> new BigDecimal(g.getString("price")));
            goods.sort(order != null && order == 0 ? byPrice.reversed() : byPrice);
        }
    }

    private static JSONArray sortChoices() {
        JSONArray sorts = new JSONArray();
        String[] names = {"Default", "Sales", "Price"};
        for (int type = 1; type <= 3; type++) {
            JSONObject sort = new JSONObject(true);
            sort.put("sort_type", type);
            sort.put("sort_name", names[type - 1]);
            sort.put("is_sort_order", type == 3 ? 1 : 0);
            sort.put("default_order", type == 3 ? 1 : 0);
            sorts.add(sort);
        }
        return sorts;
    }

    /**
     * A price range, then one group a second-level category of the found goods; its options are
     * that category's third-level ones (name: the category sent back in cate, value: the group).
     */
    private JSONArray filters(List<JSONObject> found) {
        JSONArray filters = new JSONArray();
        JSONObject price = new JSONObject(true);
        price.put("label", "Price range");
        price.put("name", "price");
        price.put("type", 1);
        filters.add(price);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject goods : found) {
            JSONObject second = ancestorAt(goods.getString("category"), 2);
            if (second == null || groups.containsKey(second.getString("categorySeq"))) {
                continue;
            }
            String seq = second.getString("categorySeq");
            JSONObject group = new JSONObject(true);
            group.put("label", second.getString("categoryName"));
            group.put("name", seq);
            group.put("value", seq);
            group.put("type", 3);
            JSONArray options = new JSONArray();
            for (JSONObject third : children(seq)) {
                JSONObject option = new JSONObject(true);
                option.put("label", third.getString("categoryName"));
                option.put("name", third.getString("categorySeq"));
                option.put("value", seq);
                option.put("type", 2);
                options.add(option);
            }
            group.put("children", options);
            groups.put(seq, group);
        }
        filters.addAll(groups.values());
        return filters;
    }

    private JSONObject merchandise(JSONObject goods) {
        JSONObject item = new JSONObject(true);
        item.put("sm_seq", goods.getString("goodsId"));
        item.put("sm_name", goods.getString("name"));
        item.put("sm_price", goods.getString("price"));
        item.put("sm_pic", ShopState.pictures(goods).getString(0));
        item.put("sale_type", 1);
        item.put("sale_unit", goods.getString("unit"));
        item.put("kind", "1");
        item.put("needBuyQty", String.valueOf(CartEndpoints.minQty(goods)));
        item.put("subtitle", goods.getString("sellingPoint"));
        JSONObject promotion = goods.getJSONObject("promotion");
        if (promotion != null) {
            item.put("campaign_seq", promotion.getString("campId"));
            JSONArray tags = new JSONArray();
            JSONObject tag = new JSONObject();
            tag.put("name", "Gift");
            tags.add(tag);
            item.put("tags", tags);
        }
        return item;
    }

    // ---- catalog data ----

    private List<JSONObject> onSale(FreshServer.Call call) {
        List<JSONObject> list = new ArrayList<>();
        if (knownShop(call.params.getString("store_id"))) {
            for (Object item : server.state.goods) {
                JSONObject goods = (JSONObject) item;
                if (ShopState.onSale(goods)) {
                    list.add(goods);
                }
            }
        }
        return list;
    }

    private List<JSONObject> onlyCampaigns(FreshServer.Call call, List<JSONObject> found) {
        if (call.params.getIntValue("only_camp") != 1) {
            return found;
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : found) {
            if (campaign(goods) != null) {
                list.add(goods);
            }
        }
        return list;
    }

    private boolean knownShop(String shopId) {
        return shopId != null && shopId.equals(server.state.shop.getString("shopId"));
    }

    private static boolean matches(JSONObject goods, String keywords) {
        String name = goods.getString("name").toLowerCase(Locale.ROOT);
        for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!name.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String campaign(JSONObject goods) {
        JSONObject promotion = goods.getJSONObject("promotion");
        return promotion == null ? null : promotion.getString("campId");
    }

    JSONObject category(String seq) {
        for (Object item : server.state.categories) {
            if (((JSONObject) item).getString("categorySeq").equals(seq)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private List<JSONObject> children(String parent) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : server.state.categories) {
            if (parent.equals(((JSONObject) item).getString("parent"))) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }

    /** Whether a category is seq or lies under it. */
    private boolean under(String categorySeq, String seq) {
        for (JSONObject category = category(categorySeq); category != null; category = category(category.getString("parent"))) {
            if (category.getString("categorySeq").equals(seq)) {
                return true;
            }
        }
        return false;
    }

    /** The category's ancestor (or itself) at a level (1 first), or null when it lies higher. */
    private JSONObject ancestorAt(String categorySeq, int level) {
        List<JSONObject> path = new ArrayList<>();
        for (JSONObject category = category(categorySeq); category != null; category = category(category.getString("parent"))) {
            path.add(0, category);
        }
        return path.size() >= level ? path.get(level - 1) : null;
    }

    private static String version(JSONArray tree) {
        return Integer.toHexString(JSON.toJSONString(tree).hashCode());
    }
}

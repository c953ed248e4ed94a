/*
 * Stand-in for the shop server's member center: the center page (miscMemberIndex: the user, order
 * counts by status and the orders under way, coupon, card and balance entries), the balance and its
 * detail list (remainderList, remainderDetail, checkActivation), shopping cards and recharge by card
 * code with its picture captcha or SMS code (cardGetCardDetail, cardValidateCard, cardCardRecharge), coupons
 * by state (voucherGetMyVoucherlist), feedback with its types and uploaded images
 * (feedbackFeedbackType, feedbackaddFeedback, toolUpimg, toolUpimgs), the help center
 * (serviceCenterIndex), the settings state (setIndex) and the version check (miscVersionUpdate),
 * all computed from each user's Account and the "center" data of stubs/data/shop.json.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CenterEndpoints {

    /** A user's money and coupons; other areas spend and add to them too. */
    public static class Account {
        public BigDecimal balance = BigDecimal.ZERO;
        /** Balance changes, oldest first: insDt, bdPoint, bdOrderType, bdType, bdFormNo. */
        public final List<JSONObject> entries = new CopyOnWriteArrayList<>();
        /** Withdrawals by their number (an entry's bdFormNo): insDt, btaPoint, btaStatus, btaAccountBank, execDt, btaFinishDt. */
        public final Map<String, JSONObject> withdrawals = new ConcurrentHashMap<>();
        /** Shopping cards, oldest first: desc, remain, effectDt, deadline. */
        public final List<JSONObject> cards = new CopyOnWriteArrayList<>();
        /** Coupons, oldest first: the SingleCoupon fields, plus "used" and the "end" time (ms). */
        public final List<JSONObject> vouchers = new CopyOnWriteArrayList<>();

        /** Adds a balance change (bdType as the app reads it, e.g. 9 an order's money back) and returns it. */
        public synchronized JSONObject record(BigDecimal amount, int bdType, String formNo) {
            balance = balance.add(amount);
            JSONObject entry = new JSONObject(true);
            entry.put("insDt", FreshServer.now());
            entry.put("bdPoint", amount);
            entry.put("bdOrderType", "1");
            entry.put("bdType", bdType);
            entry.put("bdFormNo", formNo);
            entries.add(entry);
            return entry;
        }

        /** Adds a coupon valid from now for the given days. */
        public JSONObject addVoucher(JSONObject kind, int validDays, String store) {
            long end = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(validDays);
            JSONObject voucher = new JSONObject(true);
            voucher.putAll(kind);
            voucher.remove("validDays");
            voucher.put("voucherId", "V" + SEQUENCE.incrementAndGet());
            voucher.put("voucherSn", voucher.getString("voucherId"));
            voucher.put("validTime", day(System.currentTimeMillis()) + "-" + day(end));
            voucher.put("storeScope", store == null ? "" : store);
            voucher.put("used", false);
            voucher.put("end", end);
            vouchers.add(voucher);
            return voucher;
        }

        /** The total left on the cards. */
        public BigDecimal cardRemain() {
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject card : cards) {
                sum = sum.add(card.getBigDecimal("remain"));
            }
            return sum;
        }
    }

    static final AtomicInteger SEQUENCE = new AtomicInteger(1000);
    private static final String ACCOUNT = "centerAccount";

    /** Feedback received: the user's guid (null for a guest), type, content, contact, picUrls. */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    /** Uploaded images by the URL answered for them. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Card code checks passed (token, code, captcha) that a recharge may still use. */
    private final Set<String> validated = ConcurrentHashMap.newKeySet();
    /** Card codes already recharged. */
    public final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    private final FreshServer server;

    public CenterEndpoints(FreshServer server) {
        this.server = server;
        server.register("miscMemberIndex", this::memberIndex);
        server.register("remainderList", this::remainderList);
        server.register("remainderDetail", this::remainderDetail);
        server.register("checkActivation", this::checkActivation);
        server.register("cardGetCardDetail", this::cards);
        server.register("cardValidateCard", this::validateCard);
        server.register("cardCardRecharge", this::recharge);
        server.register("voucherGetMyVoucherlist", this::vouchers);
        server.register("feedbackFeedbackType", this::feedbackTypes);
        server.register("feedbackaddFeedback", this::addFeedback);
        server.register("toolUpimg", this::uploadImage);
        server.register("toolUpimgs", this::uploadImages);
        server.register("serviceCenterIndex", this::helpCenter);
        server.register("setIndex", this::settings);
        server.register("miscVersionUpdate", this::versionUpdate);
    }

    /** The account of a user, made empty on first use. */
    public Account account(ShopState.User user) {
        return (Account) user.data.computeIfAbsent(ACCOUNT, key -> new Account());
    }

    private JSONObject center() {
        return server.state.data.getJSONObject("center");
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    private static String yuan(BigDecimal amount) {
        return "\u00a5" + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int intParam(FreshServer.Call call, String name, int fallback) {
        try {
            Integer value = call.params.getInteger(name);
            return value == null ? fallback : value;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- center page ----

    /** The user (none for a guest), order counts by status, the orders under way and the entries' right-hand texts. */
    Object memberIndex(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        JSONObject body = new JSONObject(true);
        ShopState.User user = session.user;
        if (user == null) {
            return body;
        }
        JSONObject coupon = new JSONObject();
        JSONObject card = new JSONObject();
        JSONObject balance = new JSONObject();
        body.put("myCoupon", coupon);
        body.put("myCard", card);
        body.put("myBalance", balance);
        JSONObject info = new JSONObject(true);
        info.put("nickName", ShopState.mask(user.bindPhone != null ? user.bindPhone : user.phone));
        info.put("headPortrait", "");
        info.put("isLoginPassword", user.password != null ? 1 : 0);
        body.put("userInfo", info);

        Account account = account(user);
        int usable = 0;
        for (JSONObject voucher : account.vouchers) {
            if (!voucher.getBooleanValue("used") && voucher.getLongValue("end") > System.currentTimeMillis()) {
                usable++;
            }
        }
        coupon.put("rightExplain", usable > 0 ? usable + " usable" : "");
        card.put("rightExplain", yuan(account.cardRemain()));
        balance.put("rightExplain", yuan(account.balance));

        int[] counts = orderCounts(call, user);
        JSONObject myOrder = new JSONObject(true);
        myOrder.put("toPayment", count(counts[0]));
        myOrder.put("toDistribution", count(counts[1]));
        myOrder.put("inDistribution", count(counts[2]));
        body.put("myOrder", myOrder);
        body.put("orderInfos", call.server.part(OrderEndpoints.class).previews(call, user));
        return body;
    }

    private static JSONObject count(int number) {
        JSONObject count = new JSONObject();
        count.put("number", number > 0 ? String.valueOf(number) : "");
        return count;
    }

    /** The user's orders waiting for payment, waiting for delivery and being delivered. */
    int[] orderCounts(FreshServer.Call call, ShopState.User user) {
        return call.server.part(OrderEndpoints.class).counts(user);
    }

    // ---- balance ----

    /** A page of the balance changes, newest first; end is 1 on the last page. */
    Object remainderList(FreshServer.Call call) throws FreshServer.Failure {
        Account account = account(call.user());
        int page = Math.max(1, intParam(call, "pageIndex", 1));
        int size = Math.max(1, intParam(call, "onePageSize", 20));
        List<JSONObject> newestFirst = new ArrayList<>(account.entries);
        Collections.reverse(newestFirst);
        JSONObject body = new JSONObject(true);
        body.put("usableBalance", account.balance);
        body.put("withdrawalUrl", call.url(ToolEndpoints.PAGES + "/" + center().getString("withdrawalPage")));
        body.put("explainUrl", call.url(ToolEndpoints.PAGES + "/" + center().getString("explainPage")));
        body.put("list", FreshServer.slice(newestFirst, (page - 1) * size, size));
        body.put("next", page + 1);
        body.put("end", page * size >= newestFirst.size() ? 1 : 0);
        return body;
    }

    /** The progress of one withdrawal. */
    Object remainderDetail(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject withdrawal = account(call.user()).withdrawals.get(String.valueOf(call.params.getString("btaSeq")));
        if (withdrawal == null) {
            throw new FreshServer.Failure(2003, "No such withdrawal");
        }
        JSONObject body = new JSONObject();
        body.put("list", new JSONArray(Collections.singletonList(withdrawal)));
        return body;
    }

    /**
     * Whether the balance may be withdrawn: code 0 when it may, 2 when the account has no bound
     * phone, 3 when it has no pay password yet.
     */
    Object checkActivation(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        JSONObject body = new JSONObject();
        body.put("code", user.bindPhone == null ? 2 : user.payPassword == null ? 3 : 0);
        return body;
    }

    // ---- cards ----

    /** A page of the user's shopping cards, newest first, and what they hold in all. */
    Object cards(FreshServer.Call call) throws FreshServer.Failure {
        Account account = account(call.user());
        int page = Math.max(1, intParam(call, "pageIndex", 1));
        int size = Math.max(1, intParam(call, "pageSize", 10));
        List<JSONObject> newestFirst = new ArrayList<>(account.cards);
        Collections.reverse(newestFirst);
        JSONObject body = new JSONObject(true);
        body.put("remain", account.cardRemain().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        body.put("totalPageCount", (newestFirst.size() + size - 1) / size);
        body.put("detailList", FreshServer.slice(newestFirst, (page - 1) * size, size));
        return body;
    }

    /**
     * Checks a card code and the code that comes with it (captchaType 1: the picture captcha,
     * 2: the SMS code sent to phone); answers errorCode 0 with the confirmation text.
     */
    Object validateCard(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject kind = cardCode(call, false);
        throw new FreshServer.Failure(0, "Recharge " + describe(kind) + " with card code "
                + call.params.getString("voucherId") + "?");
    }

    /** Recharges a checked card code: its card or coupons go to the user's account. */
    Object recharge(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        JSONObject kind = cardCode(call, true);
        Account account = account(user);
        JSONObject body = new JSONObject(true);
        if (kind.containsKey("card")) {
            long start = System.currentTimeMillis();
            JSONObject card = new JSONObject(true);
            card.putAll(kind.getJSONObject("card"));
            card.put("effectDt", day(start));
            card.put("deadline", day(start + TimeUnit.DAYS.toMillis(kind.getIntValue("validDays"))));
            account.cards.add(card);
            body.put("card", card);
        } else {
            JSONArray given = new JSONArray();
            for (int i = 0; i < kind.getJSONArray("vouchers").size(); i++) {
                JSONObject voucher = kind.getJSONArray("vouchers").getJSONObject(i);
                given.add(account.addVoucher(voucher, voucher.getIntValue("validDays"), null));
            }
            body.put("vouchers", given);
        }
        body.put("noticeMsg", "Recharged " + describe(kind));
        return body;
    }

    private static String describe(JSONObject kind) {
        if (kind.containsKey("card")) {
            return "a shopping card of " + yuan(kind.getJSONObject("card").getBigDecimal("remain"));
        }
        return kind.getJSONArray("vouchers").size() + " coupon(s)";
    }

    /** The card code's data after the checks; a recharge uses the code and the captcha up. */
    private JSONObject cardCode(FreshServer.Call call, boolean use) throws FreshServer.Failure {
        call.user();
        String code = call.params.getString("voucherId");
        if (code == null || !code.matches("\\d{16}")) {
            throw new FreshServer.Failure(2003, "A card code is 16 digits");
        }
        checkCaptcha(call, use);
        synchronized (usedCodes) {
            JSONArray codes = center().getJSONArray("cardCodes");
            for (int i = 0; i < codes.size(); i++) {
                if (code.equals(codes.getJSONObject(i).getString("code"))) {
                    if (usedCodes.contains(code)) {
                        throw new FreshServer.Failure(3002, "This card code has been used");
                    }
                    if (use) {
                        usedCodes.add(code);
                    }
                    return codes.getJSONObject(i);
                }
            }
        }
        throw new FreshServer.Failure(3001, "No such card code");
    }

    /**
     * The picture captcha (captchaType 1) or the SMS code sent to phone (2) must be the one the
     * account endpoints issued; a recharge takes the same code its validation passed.
     */
    private void checkCaptcha(FreshServer.Call call, boolean use) throws FreshServer.Failure {
        String checked = call.token + "|" + call.params.getString("voucherId") + "|" + call.params.getString("captchaType")
                + "|" + call.params.getString("phone") + "|" + call.params.getString("captcha");
        if (use && validated.remove(checked)) {
            return;
        }
        AccountEndpoints account = call.server.part(AccountEndpoints.class);
        try {
            if (intParam(call, "captchaType", 1) == 2) {
                account.checkSms(call.params.getString("phone"), call.params.getString("captcha"));
            } else {
                account.checkPicture(call, call.params.getString("captcha"));
            }
        } catch (FreshServer.Failure failure) {
            throw new FreshServer.Failure(2002, failure.getMessage());
        }
        if (!use) {
            validated.add(checked);
        }
    }

    // ---- coupons ----

    /**
     * A page of the user's coupons in one state: 0 not used (locAbleList those the store may take,
     * locDisableList the others), 1 used, 2 expired; with the count of each state.
     */
    Object vouchers(FreshServer.Call call) throws FreshServer.Failure {
        Account account = account(call.user());
        int status = intParam(call, "status", 0);
        int page = Math.max(1, intParam(call, "pageIndex", 1));
        int size = Math.max(1, intParam(call, "pageSize", 10));
        String store = call.params.getString("storeCode");
        long now = System.currentTimeMillis();
        List<JSONObject> usable = new ArrayList<>();
        List<JSONObject> used = new ArrayList<>();
        List<JSONObject> expired = new ArrayList<>();
        for (JSONObject voucher : account.vouchers) {
            if (voucher.getBooleanValue("used")) {
                used.add(voucher);
            } else if (voucher.getLongValue("end") <= now) {
                expired.add(voucher);
            } else {
                usable.add(voucher);
            }
        }
        List<JSONObject> shown = status == 1 ? used : status == 2 ? expired : usable;
        JSONArray able = new JSONArray();
        JSONArray disable = new JSONArray();
        for (JSONObject voucher : FreshServer.slice(shown, (page - 1) * size, size)) {
            JSONObject out = new JSONObject(true);
            out.putAll(voucher);
            out.remove("used");
            out.remove("end");
            out.put("vcsStatus", String.valueOf(status));
            String scope = voucher.getString("storeScope");
            (status != 0 || scope.isEmpty() || scope.equals(store) ? able : disable).add(out);
        }
        JSONObject body = new JSONObject(true);
        body.put("hasNextpage", page * size < shown.size());
        body.put(status == 1 ? "usedList" : status == 2 ? "expiredList" : "locAbleList", able);
        body.put("locDisableList", disable);
        body.put("locDisableDesc", "Not usable at this store");
        body.put("invalidCouponDesc", "Expired coupons are no longer usable");
        body.put("usableCount", String.valueOf(usable.size()));
        body.put("usedCount", String.valueOf(used.size()));
        body.put("expiredCount", String.valueOf(expired.size()));
        return body;
    }

    // ---- feedback ----

    Object feedbackTypes(FreshServer.Call call) {
        JSONArray list = new JSONArray();
        for (Object name : center().getJSONArray("feedbackTypes")) {
            JSONObject type = new JSONObject();
            type.put("desc", name);
            list.add(type);
        }
        JSONObject body = new JSONObject();
        body.put("list", list);
        return body;
    }

    /** Keeps a feedback: text of 1 to 500 characters or pictures, and a type of the list. */
    Object addFeedback(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        String content = call.params.getString("content") == null ? "" : call.params.getString("content");
        List<String> pictures = new ArrayList<>();
        for (String url : String.valueOf(call.params.getString("picUrls")).split(",")) {
            if (images.containsKey(url)) {
                pictures.add(url);
            }
        }
        if ((content.trim().isEmpty() && pictures.isEmpty()) || content.length() > 500) {
            throw new FreshServer.Failure(2003, "Write up to 500 characters or add a picture");
        }
        int type = intParam(call, "type", 0);
        if (type < 1 || type > center().getJSONArray("feedbackTypes").size()) {
            throw new FreshServer.Failure(2003, "Unknown feedback type");
        }
        JSONObject kept = new JSONObject(true);
        kept.put("guid", session.user == null ? null : session.user.guid);
        kept.put("type", center().getJSONArray("feedbackTypes").getString(type - 1));
        kept.put("content", content);
        kept.put("contact", call.params.getString("contact"));
        kept.put("pictures", pictures);
        feedback.add(kept);
        JSONObject body = new JSONObject();
        body.put("msg", "Thank you for your feedback");
        return body;
    }

    /** Keeps the uploaded pictures (the form's files) and answers their URLs. */
    private List<String> keep(FreshServer.Call call) throws FreshServer.Failure {
        call.session();
        JSONArray files = call.params.getJSONArray("file");
        if (files == null || files.isEmpty()) {
            throw new FreshServer.Failure(2003, "No picture uploaded");
        }
        List<String> urls = new ArrayList<>();
        for (Object file : files) {
            String url = call.url("img/upload-" + SEQUENCE.incrementAndGet() + ".png");
            images.put(url, (byte[]) file);
            urls.add(url);
        }
        return urls;
    }

    Object uploadImage(FreshServer.Call call) throws FreshServer.Failure {
        JSONObject body = new JSONObject();
        body.put("img", keep(call).get(0));
        return body;
    }

    Object uploadImages(FreshServer.Call call) throws FreshServer.Failure {
        JSONArray img = new JSONArray();
        for (String url : keep(call)) {
            JSONObject one = new JSONObject();
            one.put("url", url);
            img.add(one);
        }
        JSONObject body = new JSONObject();
        body.put("img", img);
        return body;
    }

    // ---- help, settings, version ----

    Object helpCenter(FreshServer.Call call) {
        JSONObject body = new JSONObject(true);
        for (String group : new String[]{"fresh", "takeOut"}) {
            JSONArray items = new JSONArray();
            JSONArray entries = center().getJSONObject("help").getJSONArray(group);
            for (int i = 0; i < entries.size(); i++) {
                JSONObject item = new JSONObject(true);
                item.put("desc", entries.getJSONObject(i).getString("desc"));
                item.put("url", call.url(ToolEndpoints.PAGES + "/" + entries.getJSONObject(i).getString("page")));
                items.add(item);
            }
            body.put(group, items);
        }
        return body;
    }

    /** Whether the user has a login and a pay password ("1" set), and the bound phone. */
    Object settings(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        JSONObject body = new JSONObject(true);
        body.put("isSetLoginPassword", user.password != null ? "1" : "0");
        body.put("isSetPayPassword", user.payPassword != null ? "1" : "0");
        body.put("bindPhone", user.bindPhone == null ? "" : user.bindPhone);
        return body;
    }

    /**
     * The version the data names, with its download address only when the data has one and it is
     * newer news to the caller: a user's own check always hears of it, the app's start only until
     * that version was put off (last_update_appVersionNo).
     */
    Object versionUpdate(FreshServer.Call call) {
        JSONObject version = center().getJSONObject("version");
        JSONObject body = new JSONObject(true);
        body.putAll(version);
        String download = version.getString("downloadUrl");
        boolean putOff = "app".equals(call.params.getString("check_by"))
                && version.getString("appVersionNo").equals(call.params.getString("last_update_appVersionNo"));
        body.put("downloadUrl", download == null || download.isEmpty() || putOff ? "" : call.url(download));
        return body;
    }
}

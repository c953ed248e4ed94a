/*
 * Stand-in for the shop server's checkout, payment, order and refund endpoints: the checkout
 * preview and the order made from the cart's selected goods (prices, vouchers, freight, card and
 * balance computed here), the payment list and payment data (balance checked against the user's pay
 * password; Alipay and WeChat are paid outside, so an order paid that way stays unpaid here), the
 * orders by status with their detail and cancelling, and refunds of a whole order or one goods.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderEndpoints {

    /** Order states. */
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int DELIVERING = 3;
    static final int REFUNDING = 5;
    static final int CANCELLED = -1;

    /** Pay codes (the app's PayCode). */
    static final int PAY_ALI = 11;
    static final int PAY_CARD = 14;
    static final int PAY_WECHAT = 20;

    /** Below this goods total an order pays the freight. */
    static final BigDecimal FREE_FREIGHT = new BigDecimal("49.00");
    static final BigDecimal FREIGHT = new BigDecimal("5.00");
    static final String[] SLOTS = {"09:00-11:00", "11:00-13:00", "15:00-17:00", "18:00-20:00"};
    static final String[] REASONS = {"Quality problem", "Wrong goods delivered", "Goods missing", "No longer wanted"};

    /** One goods of an order. */
    public static class Item {
        public String oId;
        public String goodsId;
        public String name;
        public String unit;
        public BigDecimal price;
        public int qty;
        public boolean gift;
        public Refund refund;
    }

    /** An order and its money: goods, freight, voucher discount, card, balance and what is left to pay. */
    public static class Order {
        public String id;
        public ShopState.User user;
        public final List<Item> items = new ArrayList<>();
        public BigDecimal goods = BigDecimal.ZERO;
        public BigDecimal freight = BigDecimal.ZERO;
        public BigDecimal discount = BigDecimal.ZERO;
        public BigDecimal card = BigDecimal.ZERO;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal pay = BigDecimal.ZERO;
        public List<String> vouchers = new ArrayList<>();
        public int payCode;
        public JSONObject address;
        public String day;
        public String time;
        public String created;
        public int status;
        public Refund refund;

        /** What the goods come to after vouchers, with the freight. */
        public BigDecimal due() {
            return goods.subtract(discount).add(freight);
        }
    }

    /** A refund of a whole order (item null) or of num pieces of one goods. */
    public static class Refund {
        public String id;
        public Order order;
        public Item item;
        public int num;
        public String reason;
        public String desc;
        public BigDecimal amount;
        public BigDecimal realPay = BigDecimal.ZERO;
        public BigDecimal card = BigDecimal.ZERO;
        public BigDecimal balance = BigDecimal.ZERO;
        public String created;
    }

    private final FreshServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Every order and refund, by id, in the order they were made. */
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Refund> refunds = Collections.synchronizedMap(new LinkedHashMap<>());

    public OrderEndpoints(FreshServer server) {
        this.server = server;
        server.register("accountDetails", this::details);
        server.register("accountCreateOrder", this::createOrder);
        server.register("accountGetVoucherList", this::voucherList);
        server.register("accountVoucherSelect", this::voucherSelect);
        server.register("accountPaymentList", this::paymentList);
        server.register("accountPay", this::pay);
        server.register("accountPaySuc", this::paySuccess);
        server.register("orderList", this::orderList);
        server.register("orderDetail", this::orderDetail);
        server.register("orderCancel", this::cancel);
        server.register("orderCancellationRequest", this::refundRequest);
        server.register("orderCancellationApply", this::refundGoods);
        server.register("orderCancellationApplywhole", this::refundWhole);
        server.register("refundList", this::refundList);
        server.register("refundDetail", this::refundDetail);
        server.register("refundDetailGood", this::refundDetailGood);
        server.part(CartEndpoints.class).onAdminAction(11, this::buyAgain);
    }

    // ---- the user's money and vouchers (the member center's account) ----

    private CenterEndpoints.Account account(ShopState.User user) {
        return server.part(CenterEndpoints.class).account(user);
    }

    /** The user's unused, unexpired vouchers. */
    private List<JSONObject> vouchers(ShopState.User user) {
        List<JSONObject> vouchers = new ArrayList<>();
        for (JSONObject voucher : account(user).vouchers) {
            if (!voucher.getBooleanValue("used") && voucher.getLongValue("end") > System.currentTimeMillis()) {
                vouchers.add(voucher);
            }
        }
        return vouchers;
    }

    /** The least goods total a voucher asks for: the amount its doorsill text names, else none. */
    private static BigDecimal doorsill(JSONObject voucher) {
        Matcher amount = Pattern.compile("\\d+(\\.\\d+)?").matcher(String.valueOf(voucher.getString("doorsillDesc")));
        return amount.find() ? new BigDecimal(amount.group()) : BigDecimal.ZERO;
    }

    /** Takes money off the user's cards, oldest first. */
    private void spendCards(ShopState.User user, BigDecimal amount) {
        for (JSONObject card : account(user).cards) {
            BigDecimal taken = amount.min(card.getBigDecimal("remain"));
            card.put("remain", yuan(card.getBigDecimal("remain").subtract(taken)));
            amount = amount.subtract(taken);
        }
    }

    /** Puts money back on the user's first card. */
    private void refillCards(ShopState.User user, BigDecimal amount) {
        List<JSONObject> cards = account(user).cards;
        if (amount.signum() > 0 && !cards.isEmpty()) {
            cards.get(0).put("remain", yuan(cards.get(0).getBigDecimal("remain").add(amount)));
        }
    }

    // ---- checkout ----

    /** What a checkout of the cart's selected goods comes to, for the preview and the order. */
    private class Checkout {
        final ShopState.User user;
        final List<CartEndpoints.Line> lines;
        final List<JSONObject> gifts;
        final JSONObject address;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal freight;
        BigDecimal discount = BigDecimal.ZERO;
        final List<String> vouchers = new ArrayList<>();
        BigDecimal card = BigDecimal.ZERO;
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal pay;
        int payCode;

        Checkout(FreshServer.Call call, ShopState.Session session, ShopState.User user) throws FreshServer.Failure {
            this.user = user;
            CartEndpoints cart = server.part(CartEndpoints.class);
            lines = cart.selectedLines(session);
            if (lines.isEmpty()) {
                throw new FreshServer.Failure(20001, "No goods are selected in the cart");
            }
            gifts = cart.gifts(session);
            for (CartEndpoints.Line line : lines) {
                goods = goods.add(cart.subtotal(line));
            }
            freight = goods.compareTo(FREE_FREIGHT) >= 0 ? BigDecimal.ZERO : FREIGHT;
            AddressEndpoints addresses = server.part(AddressEndpoints.class);
            JSONObject chosen = addresses.address(user, call.params.getString("addrId"));
            if (chosen == null) {
                for (JSONObject each : addresses.addresses(user)) {
                    if (chosen == null || "1".equals(each.getString("isDefault"))) {
                        chosen = each;
                    }
                }
            }
            address = chosen;
        }

        /** Applies the chosen (or, unless revoked, the best) usable vouchers. */
        void vouchers(JSONArray chosen, boolean revokeDefault) {
            List<JSONObject> usable = usableVouchers(user, goods);
            if (chosen == null && !revokeDefault && !usable.isEmpty()) {
                JSONObject best = usable.get(0);
                for (JSONObject each : usable) {
                    if (each.getBigDecimal("discount").compareTo(best.getBigDecimal("discount")) > 0) {
                        best = each;
                    }
                }
                chosen = new JSONArray();
                chosen.add(best.getString("voucherId"));
            }
            for (JSONObject each : usable) {
                if (chosen != null && chosen.contains(each.getString("voucherId"))) {
                    vouchers.add(each.getString("voucherId"));
                    discount = discount.add(each.getBigDecimal("discount"));
                }
            }
            discount = discount.min(goods);
        }

        BigDecimal due() {
            return goods.subtract(discount).add(freight);
        }

        /** Card then balance, each as asked for and at most what is left to pay. */
        void wallet(BigDecimal cardWanted, BigDecimal balanceWanted) {
            card = cardWanted.min(due()).max(BigDecimal.ZERO);
            balance = balanceWanted.min(due().subtract(card)).max(BigDecimal.ZERO);
            pay = due().subtract(card).subtract(balance);
        }
    }

    private static BigDecimal amount(Object value) {
        try {
            return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String yuan(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private List<JSONObject> usableVouchers(ShopState.User user, BigDecimal goods) {
        List<JSONObject> usable = new ArrayList<>();
        for (JSONObject each : vouchers(user)) {
            if (goods.compareTo(doorsill(each)) >= 0) {
                usable.add(each);
            }
        }
        return usable;
    }

    private Checkout checkout(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.Session session = call.session();
        Checkout checkout = new Checkout(call, session, call.user());
        checkout.vouchers(call.params.getJSONArray("vouchers"), "1".equals(call.params.getString("revoke_default_voucher")));
        checkout.wallet(amount(call.params.get("shopping_card_used")), amount(call.params.get("account_balance_used")));
        int payCode = call.params.getIntValue("pay_code");
        if (checkout.pay.signum() == 0) {
            checkout.payCode = PAY_CARD;
        } else {
            checkout.payCode = payCode == PAY_ALI || payCode == PAY_WECHAT ? payCode : 0;
        }
        return checkout;
    }

    /** The delivery days and times still open, each {day, date, times, freight_desc_map}. */
    private static JSONArray slots(BigDecimal freight) {
        JSONArray days = new JSONArray();
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; d < 2; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            JSONArray times = new JSONArray();
            JSONObject freights = new JSONObject(true);
            for (String slot : SLOTS) {
                if (d > 0 || Integer.parseInt(slot.substring(0, 2)) > now.getHour() + 1) {
                    times.add(slot);
                    freights.put(slot, freight.signum() == 0 ? "Free delivery" : "Freight ¥" + yuan(freight));
                }
            }
            if (!times.isEmpty()) {
                JSONObject day = new JSONObject(true);
                day.put("day", d == 0 ? "Today" : "Tomorrow");
                day.put("date", date.toString());
                day.put("times", times);
                day.put("freight_desc_map", freights);
                days.add(day);
            }
        }
        return days;
    }

    private static boolean slotOpen(JSONArray slots, JSONObject deliveryTime) {
        if (deliveryTime == null) {
            return false;
        }
        for (int i = 0; i < slots.size(); i++) {
            JSONObject day = slots.getJSONObject(i);
            if (day.getString("date").equals(deliveryTime.getString("delivery_day"))
                    && day.getJSONArray("times").contains(deliveryTime.getString("delivery_time"))) {
                return true;
            }
        }
        return false;
    }

    private static String addressText(JSONObject address) {
        String map = address.getString("addrMap");
        return (map == null || map.isEmpty() ? "" : map + " ") + address.getString("addr");
    }

    /** Who receives an order, and where. */
    private static JSONObject consignee(Order order) {
        JSONObject consignee = new JSONObject(true);
        consignee.put("name", order.address.getString("name"));
        consignee.put("mobile", order.address.getString("cellPhone"));
        consignee.put("address", addressText(order.address));
        return consignee;
    }

    /** accountDetails: the checkout preview (FMNetSubmit). */
    Object details(FreshServer.Call call) throws FreshServer.Failure {
        Checkout checkout = checkout(call);
        ShopState.User user = checkout.user;
        JSONObject body = new JSONObject(true);

        JSONObject consignee = new JSONObject(true);
        if (checkout.address == null) {
            consignee.put("consignee_type", "0");
            consignee.put("addrId", "");
        } else {
            consignee.put("consignee_type", "1");
            consignee.put("addrId", checkout.address.getString("addrId"));
            consignee.put("name", checkout.address.getString("name"));
            consignee.put("cellPhone", checkout.address.getString("cellPhone"));
            consignee.put("consignee_desc", addressText(checkout.address));
            consignee.put("address_dec", "Deliver to: " + addressText(checkout.address));
        }
        body.put("consignee_info", consignee);

        JSONArray slots = slots(checkout.freight);
        body.put("set_time_list", slots);
        JSONObject deliveryTime = call.params.getJSONObject("delivery_time");
        if (deliveryTime != null && !slotOpen(slots, deliveryTime)) {
            body.put("is_delivery_time_expire", 1);
            body.put("delivery_time_expire_desc", "The delivery time you chose is no longer open; please choose another");
        }

        JSONObject goodsList = new JSONObject(true);
        JSONArray main = new JSONArray();
        for (CartEndpoints.Line line : checkout.lines) {
            JSONObject goods = server.state.goods(line.skuId);
            JSONObject info = new JSONObject(true);
            info.put("sm_name", goods.getString("name"));
            info.put("sm_pic", call.url("img/" + line.skuId + ".png"));
            info.put("qty", String.valueOf(line.qty));
            info.put("specificate", goods.getString("unit"));
            info.put("view_price", "¥" + goods.getString("price"));
            main.add(info);
        }
        goodsList.put("main", main);
        JSONArray gifts = new JSONArray();
        for (JSONObject gift : checkout.gifts) {
            JSONObject info = new JSONObject(true);
            info.put("sm_name", gift.getString("sm_name"));
            info.put("sm_pic", call.url("img/" + gift.getString("sku_id") + ".png"));
            info.put("qty", gift.getString("qty"));
            info.put("view_price", "¥0.00");
            gifts.add(info);
        }
        goodsList.put("gift", gifts);
        JSONObject goodsAmount = new JSONObject(true);
        goodsAmount.put("total_prices", yuan(checkout.goods));
        goodsAmount.put("freight_desc", "¥" + yuan(checkout.freight));
        goodsAmount.put("amount_free_freight_desc", checkout.freight.signum() == 0 ? ""
                : "Free delivery from ¥" + yuan(FREE_FREIGHT));
        goodsAmount.put("camp_preferential_price", "-¥" + yuan(checkout.discount));
        goodsList.put("amount", goodsAmount);
        body.put("goods_list", goodsList);

        JSONObject amount = new JSONObject(true);
        amount.put("total_pay_amount", yuan(checkout.pay));
        JSONObject coupon = new JSONObject(true);
        int usable = usableVouchers(user, checkout.goods).size();
        coupon.put("coupon_type", usable > 0 ? "1" : "0");
        coupon.put("coupon_desc", !checkout.vouchers.isEmpty() ? "-¥" + yuan(checkout.discount)
                : usable > 0 ? usable + " available" : "None available");
        coupon.put("vouchers", checkout.vouchers);
        amount.put("coupon", coupon);

        BigDecimal cardLeft = account(user).cardRemain();
        JSONObject card = new JSONObject(true);
        if (cardLeft.signum() <= 0) {
            card.put("shopping_card_type", "0");
            card.put("shopping_card_desc", "No card money");
        } else {
            card.put("shopping_card_type", checkout.card.signum() > 0 ? "3" : "2");
            card.put("shopping_card_desc", checkout.card.signum() > 0 ? "-¥" + yuan(checkout.card)
                    : "¥" + yuan(cardLeft) + " on your cards");
        }
        card.put("shopping_card_can_use", yuan(cardLeft.min(checkout.due())));
        card.put("shopping_card_used", yuan(checkout.card));
        amount.put("shopping_card", card);

        BigDecimal balanceLeft = account(user).balance;
        JSONObject balance = new JSONObject(true);
        boolean active = user.payPassword != null;
        balance.put("is_active", active ? "1" : "0");
        balance.put("no_active_desc", active ? "" : "Set a pay password to use your balance");
        if (balanceLeft.signum() <= 0) {
            balance.put("account_balance_type", "0");
            balance.put("account_balance_desc", "No balance");
        } else {
            balance.put("account_balance_type", checkout.balance.signum() > 0 ? "2" : "1");
            balance.put("account_balance_desc", checkout.balance.signum() > 0 ? "-¥" + yuan(checkout.balance)
                    : "¥" + yuan(balanceLeft) + " available");
        }
        balance.put("account_balance_can_use", yuan(balanceLeft.min(checkout.due().subtract(checkout.card))));
        balance.put("account_balance_used", yuan(checkout.balance));
        amount.put("account_balance", balance);
        body.put("amount", amount);

        JSONObject orderPay = new JSONObject(true);
        orderPay.put("pay_code", checkout.payCode);
        orderPay.put("pay_name", payName(checkout.payCode));
        body.put("order_pay", orderPay);
        return body;
    }

    private static String payName(int payCode) {
        switch (payCode) {
            case PAY_ALI:
                return "Alipay";
            case PAY_WECHAT:
                return "WeChat Pay";
            case PAY_CARD:
                return "Paid by card and balance";
            default:
                return "Choose how to pay";
        }
    }

    /**
     * accountCreateOrder: checks the address, delivery time and (when card or balance money is
     * used) the pay password and what is left, then makes the order from the selected goods, takes
     * card and balance money and the vouchers, and empties those goods from the cart.
     */
    Object createOrder(FreshServer.Call call) throws FreshServer.Failure {
        Checkout checkout = checkout(call);
        ShopState.User user = checkout.user;
        if (checkout.address == null || server.part(AddressEndpoints.class).address(user, call.params.getString("addrId")) == null) {
            throw new FreshServer.Failure(20104, "Please choose a delivery address");
        }
        JSONObject deliveryTime = call.params.getJSONObject("delivery_time");
        if (!slotOpen(slots(checkout.freight), deliveryTime)) {
            throw new FreshServer.Failure(20006, "The delivery time is no longer open; please choose another");
        }
        BigDecimal cardWanted = amount(call.params.get("shopping_card_used"));
        BigDecimal balanceWanted = amount(call.params.get("account_balance_used"));
        String id = "O" + (100000 + nextId.getAndIncrement());
        synchronized (user) {
            if (cardWanted.signum() > 0 || balanceWanted.signum() > 0) {
                String password = user.payPassword;
                String given = call.params.getString("pay_pwd");
                if (password == null) {
                    throw new FreshServer.Failure(20003, "Set a pay password before paying by card or balance");
                }
                if (given == null || given.isEmpty()) {
                    throw new FreshServer.Failure(20004, "Enter your pay password");
                }
                if (!password.equals(given)) {
                    throw new FreshServer.Failure(20005, "The pay password is wrong");
                }
            }
            if (balanceWanted.compareTo(account(user).balance) > 0) {
                throw new FreshServer.Failure(20105, "Your balance is too small");
            }
            if (cardWanted.compareTo(account(user).cardRemain()) > 0) {
                throw new FreshServer.Failure(20105, "Your cards hold too little");
            }
            if (checkout.pay.signum() > 0 && checkout.payCode == 0) {
                throw new FreshServer.Failure(20105, "Choose how to pay");
            }
            spendCards(user, checkout.card);
            if (checkout.balance.signum() > 0) {
                account(user).record(checkout.balance.negate(), 1, id);
            }
            for (JSONObject voucher : vouchers(user)) {
                if (checkout.vouchers.contains(voucher.getString("voucherId"))) {
                    voucher.put("used", true);
                }
            }
        }
        Order order = new Order();
        order.id = id;
        order.user = user;
        CartEndpoints cart = server.part(CartEndpoints.class);
        for (CartEndpoints.Line line : checkout.lines) {
            JSONObject goods = server.state.goods(line.skuId);
            order.items.add(item(order, goods, line.qty, false));
        }
        for (JSONObject gift : checkout.gifts) {
            order.items.add(item(order, server.state.goods(gift.getString("sku_id")), gift.getIntValue("qty"), true));
        }
        order.goods = checkout.goods;
        order.freight = checkout.freight;
        order.discount = checkout.discount;
        order.vouchers = checkout.vouchers;
        order.card = checkout.card;
        order.balance = checkout.balance;
        order.pay = checkout.pay;
        order.payCode = checkout.payCode;
        order.address = (JSONObject) checkout.address.clone();
        order.day = deliveryTime.getString("delivery_day");
        order.time = deliveryTime.getString("delivery_time");
        order.created = FreshServer.now();
        order.status = order.pay.signum() == 0 ? PAID : UNPAID;
        orders.put(order.id, order);
        cart.remove(call.session(), checkout.lines);
        JSONObject body = new JSONObject();
        body.put("orderId", order.id);
        return body;
    }

    private Item item(Order order, JSONObject goods, int qty, boolean gift) {
        Item item = new Item();
        item.oId = order.id + "-" + (order.items.size() + 1);
        item.goodsId = goods.getString("goodsId");
        item.name = goods.getString("name");
        item.unit = goods.getString("unit");
        item.price = gift ? BigDecimal.ZERO : goods.getBigDecimal("price");
        item.qty = qty;
        item.gift = gift;
        return item;
    }

    // ---- vouchers ----

    private JSONObject voucherInfo(JSONObject voucher, String reason) {
        JSONObject info = new JSONObject(true);
        info.put("voucherId", voucher.getString("voucherId"));
        info.put("discount", voucher.getString("discount"));
        info.put("storeScope", voucher.getString("storeScope"));
        info.put("validTime", voucher.getString("validTime"));
        info.put("limitUser", voucher.getString("limitUser"));
        info.put("doorsillDesc", voucher.getString("doorsillDesc"));
        info.put("activityDesc", voucher.getString("activityDesc"));
        info.put("unableUseReason", reason);
        return info;
    }

    /** accountGetVoucherList: the user's unused vouchers, usable for the selected goods or not. */
    Object voucherList(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        BigDecimal goods = server.part(CartEndpoints.class).selectedTotal(call.session());
        JSONArray able = new JSONArray();
        JSONArray disable = new JSONArray();
        for (JSONObject voucher : vouchers(user)) {
            if (goods.compareTo(doorsill(voucher)) >= 0) {
                able.add(voucherInfo(voucher, null));
            } else {
                disable.add(voucherInfo(voucher, "The goods come to less than ¥" + yuan(doorsill(voucher))));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("ableUse", able);
        body.put("ableUseCount", String.valueOf(able.size()));
        body.put("disableUse", disable);
        body.put("disableUseCount", String.valueOf(disable.size()));
        body.put("hideVouchers", new JSONObject());
        return body;
    }

    /**
     * accountVoucherSelect: the chosen vouchers may together take off no more than the goods come
     * to; the unchosen usable ones that would pass that are hidden (map of hidden voucher to the
     * chosen one that crowds it out).
     */
    Object voucherSelect(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        BigDecimal goods = server.part(CartEndpoints.class).selectedTotal(call.session());
        JSONArray chosen = call.params.getJSONArray("vouchers");
        chosen = chosen == null ? new JSONArray() : chosen;
        BigDecimal taken = BigDecimal.ZERO;
        for (JSONObject voucher : usableVouchers(user, goods)) {
            if (chosen.contains(voucher.getString("voucherId"))) {
                taken = taken.add(amount(voucher.get("discount")));
            }
        }
        JSONObject hidden = new JSONObject(true);
        for (JSONObject voucher : usableVouchers(user, goods)) {
            String id = voucher.getString("voucherId");
            if (!chosen.contains(id) && !chosen.isEmpty() && taken.add(amount(voucher.get("discount"))).compareTo(goods) > 0) {
                hidden.put(id, chosen.getString(chosen.size() - 1));
            }
        }
        JSONObject body = new JSONObject();
        body.put("hideVouchers", hidden);
        return body;
    }

    // ---- payment ----

    /** accountPaymentList: the ways to pay online and the amount (the order's, or the one given). */
    Object paymentList(FreshServer.Call call) throws FreshServer.Failure {
        call.user();
        Order order = orders.get(call.params.getString("orderId"));
        JSONObject body = new JSONObject(true);
        body.put("total_price", order != null ? yuan(order.pay) : yuan(amount(call.params.get("real_pay_amount"))));
        JSONArray list = new JSONArray();
        list.add(payment(PAY_ALI));
        list.add(payment(PAY_WECHAT));
        body.put("paymentList", list);
        return body;
    }

    /** A way to pay; a desc would say why it can't be used. */
    private JSONObject payment(int code) {
        JSONObject payment = new JSONObject(true);
        payment.put("pay_code", code);
        payment.put("name", payName(code));
        payment.put("logo", "");
        return payment;
    }

    private Order own(FreshServer.Call call, String id) throws FreshServer.Failure {
        ShopState.User user = call.user();
        Order order = id == null ? null : orders.get(id);
        if (order == null || order.user != user) {
            throw new FreshServer.Failure(1, "No such order");
        }
        return order;
    }

    /**
     * accountPay {id, payType}: what the payment app needs to pay an unpaid order (Alipay's order
     * string, WeChat's pay request). The money arrives through that app, which here never pays.
     */
    Object pay(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        if (order.status != UNPAID) {
            throw new FreshServer.Failure(1, "This order needs no payment");
        }
        int payType = call.params.getIntValue("payType");
        JSONObject body = new JSONObject(true);
        if (payType == PAY_ALI) {
            // Alipay's app payment order string carries app_id, method, charset, sign_type,
            // timestamp, version and a sign, with the trade number, amount and subject inside
            // biz_content. This stub gives only those three values as plain top-level parameters,
            // with no app id and no signature, so Alipay would not accept it as a payment order.
            body.put("auth_url", "out_trade_no=" + order.id + "&total_amount=" + yuan(order.pay) + "&subject=Fresh order " + order.id);
        } else if (payType == PAY_WECHAT) {
            JSONObject request = new JSONObject(true);
            // A WeChat Pay app request needs the merchant's app id and partner id, a prepay id
            // issued by WeChat's unified order call, and a sign computed over the fields with the
            // merchant key. This stub leaves the app id, the partner id and the sign empty, so it
            // is not a request WeChat would accept.
            request.put("appid", "");
            request.put("partnerid", "");
            // This prepay id comes from WeChat only after an order is placed with it. Here it is
            // made locally from the order id, so WeChat knows of no such prepayment.
            request.put("prepayid", "P" + order.id);
            request.put("package", "Sign=WXPay");
            request.put("noncestr", order.id);
            request.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            request.put("sign", "");
            body.put("auth_url_json", request);
        } else {
            throw new FreshServer.Failure(1, "Choose how to pay");
        }
        order.payCode = payType;
        return body;
    }

    private static JSONObject button(int type, String value, boolean main) {
        JSONObject button = new JSONObject(true);
        button.put("type", type);
        button.put("value", value);
        button.put("textColor", main ? "#FFFFFF" : "#333333");
        button.put("bgColor", main ? "#C7063B" : "#FFFFFF");
        button.put("edgeColor", main ? "#C7063B" : "#CCCCCC");
        return button;
    }

    /** accountPaySuc {id}: the order's payment state, consignee and what was paid. */
    Object paySuccess(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        JSONObject body = new JSONObject(true);
        JSONObject status = new JSONObject(true);
        status.put("type", order.status);
        status.put("value", order.status == UNPAID ? "Awaiting payment" : statusText(order));
        status.put("notice", order.status == UNPAID ? "The order is not paid yet"
                : "We deliver " + order.day + " " + order.time);
        body.put("statusInfo", status);
        body.put("userInfo", consignee(order));
        JSONArray desc = new JSONArray();
        JSONObject paid = new JSONObject(true);
        paid.put("key", "Paid");
        paid.put("value", yuan(order.card.add(order.balance).add(order.status == UNPAID ? BigDecimal.ZERO : order.pay)));
        desc.add(paid);
        body.put("descInfo", desc);
        JSONArray buttons = new JSONArray();
        buttons.add(button(6, "View order", true));
        buttons.add(button(7, "Back to home", false));
        body.put("btns", buttons);
        return body;
    }

    // ---- orders ----

    private static String statusText(Order order) {
        switch (order.status) {
            case UNPAID:
                return "Awaiting payment";
            case PAID:
                return "Paid, awaiting delivery";
            case DELIVERING:
                return "On the way";
            case REFUNDING:
                return "Refund applied";
            default:
                return "Cancelled";
        }
    }

    private static boolean inTab(Order order, int type) {
        switch (type) {
            case 1:
                return order.status == UNPAID;
            case 2:
                return order.status == PAID;
            case 3:
                return order.status == DELIVERING;
            default:
                return true;
        }
    }

    private JSONObject statusInfo(Order order) {
        JSONObject finish = new JSONObject(true);
        finish.put("type", order.status == CANCELLED ? 5 : order.status == UNPAID ? 6 : 7);
        finish.put("value", statusText(order));
        finish.put("notice", order.status == UNPAID ? "Pay ¥" + yuan(order.pay) + " to have it delivered"
                : order.status == CANCELLED ? "" : "Delivery " + order.day + " " + order.time);
        JSONObject status = new JSONObject(true);
        status.put("type", order.status == CANCELLED ? 3 : 2);
        status.put("value", statusText(order));
        status.put("color", order.status == CANCELLED ? "#999999" : "#C7063B");
        status.put("finishInfo", finish);
        return status;
    }

    private JSONArray orderButtons(Order order) {
        JSONArray buttons = new JSONArray();
        if (order.status == UNPAID) {
            buttons.add(button(2, "Cancel order", false));
            buttons.add(button(1, "Pay", true));
        } else if (order.status == PAID && order.refund == null && unrefunded(order)) {
            buttons.add(button(8, "Refund", false));
        }
        if (order.status != UNPAID) {
            buttons.add(button(3, "Buy again", false));
        }
        return buttons;
    }

    private static boolean unrefunded(Order order) {
        for (Item item : order.items) {
            if (item.refund != null) {
                return false;
            }
        }
        return true;
    }

    private JSONObject goods(FreshServer.Call call, Order order, Item item, boolean detail) {
        JSONObject goods = new JSONObject(true);
        goods.put("goodId", item.goodsId);
        goods.put("oId", item.oId);
        goods.put("title", item.name);
        goods.put("img", call.url("img/" + item.goodsId + ".png"));
        goods.put("norms", item.unit);
        goods.put("price", "¥" + yuan(item.price));
        goods.put("amount", "x" + item.qty);
        goods.put("kind", item.gift ? 3 : 1);
        JSONArray buttons = new JSONArray();
        if (detail && !item.gift) {
            if (item.refund != null) {
                buttons.add(button(5, "Refund progress", false));
            } else if (order.status == PAID && order.refund == null) {
                buttons.add(button(8, "Refund", false));
            }
        }
        goods.put("btns", buttons);
        return goods;
    }

    private JSONObject listOrder(FreshServer.Call call, Order order) {
        JSONObject each = new JSONObject(true);
        each.put("orderId", order.id);
        each.put("totalPay", yuan(order.pay));
        each.put("payType", order.payCode);
        each.put("price", "¥" + yuan(order.due()));
        each.put("notice", order.day + " " + order.time);
        each.put("statusInfo", statusInfo(order));
        JSONArray goods = new JSONArray();
        for (Item item : order.items) {
            goods.add(goods(call, order, item, false));
        }
        each.put("goods", goods);
        each.put("btns", orderButtons(order));
        return each;
    }

    /** A page of items: {count (pages), index, orders}; index counts items from 1. */
    private static JSONObject page(FreshServer.Call call, List<JSONObject> all) {
        int index = Math.max(call.params.getIntValue("index"), 1);
        int size = call.params.getIntValue("size") > 0 ? call.params.getIntValue("size") : 10;
        JSONObject body = new JSONObject(true);
        body.put("count", (all.size() + size - 1) / size);
        body.put("index", index);
        body.put("orders", FreshServer.slice(all, index - 1, size));
        return body;
    }

    private List<Order> ordersOf(ShopState.User user) {
        List<Order> mine = new ArrayList<>();
        synchronized (orders) {
            for (Order order : orders.values()) {
                if (order.user == user) {
                    mine.add(0, order);
                }
            }
        }
        return mine;
    }

    /** The user's orders waiting for payment, waiting for delivery and being delivered (the center's counts). */
    public int[] counts(ShopState.User user) {
        int[] counts = new int[3];
        for (Order order : ordersOf(user)) {
            if (order.status == UNPAID || order.status == PAID || order.status == DELIVERING) {
                counts[order.status - 1]++;
            }
        }
        return counts;
    }

    /**
     * The member center's preview of the user's orders under way, newest first: state, what comes
     * next and the goods' pictures. The app shows both lines only for the state it names 待付款.
     */
    public JSONArray previews(FreshServer.Call call, ShopState.User user) {
        JSONArray previews = new JSONArray();
        for (Order order : ordersOf(user)) {
            if (order.status == UNPAID || order.status == PAID || order.status == DELIVERING) {
                JSONObject preview = new JSONObject(true);
                preview.put("orderId", order.id);
                preview.put("orderState", order.status == UNPAID ? "待付款" : statusText(order));
                preview.put("desc", order.status == UNPAID ? "Pay ¥" + yuan(order.pay) : "Delivery " + order.day + " " + order.time);
                preview.put("desc2", order.status == UNPAID ? "Delivery " + order.day + " " + order.time : "");
                JSONArray pictures = new JSONArray();
                for (Item item : order.items) {
                    pictures.add(call.url("img/" + item.goodsId + ".png"));
                }
                preview.put("pic", pictures);
                previews.add(preview);
            }
        }
        return previews;
    }

    /** orderList {type, index, size, orders?}: the user's orders of a status tab, newest first. */
    Object orderList(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        JSONArray ids = call.params.getJSONArray("orders");
        List<String> wanted = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            for (String id : ids.getString(i).split(",")) {
                wanted.add(id.trim());
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (Order order : ordersOf(user)) {
            if (ids != null ? wanted.contains(order.id) : inTab(order, call.params.getIntValue("type"))) {
                all.add(listOrder(call, order));
            }
        }
        return page(call, all);
    }

    /** orderDetail {id}. */
    Object orderDetail(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        JSONObject body = new JSONObject(true);
        body.put("orderId", order.id);
        body.put("totalPay", yuan(order.pay));
        body.put("deliverInfo", "Delivery " + order.day + " " + order.time);
        body.put("payType", order.payCode);
        body.put("statusInfo", statusInfo(order));
        JSONArray goods = new JSONArray();
        for (Item item : order.items) {
            goods.add(goods(call, order, item, true));
        }
        body.put("goods", goods);
        JSONArray info = new JSONArray();
        info.add("Order number: " + order.id);
        info.add("Ordered: " + order.created);
        info.add("Payment: " + payName(order.payCode));
        body.put("orderInfo", info);
        body.put("userInfo", consignee(order));
        JSONArray prices = new JSONArray();
        prices.add(price("Goods", "¥" + yuan(order.goods)));
        prices.add(price("Freight", "¥" + yuan(order.freight)));
        prices.add(price("Vouchers", "-¥" + yuan(order.discount)));
        prices.add(price("Card", "-¥" + yuan(order.card)));
        prices.add(price("Balance", "-¥" + yuan(order.balance)));
        prices.add(price(order.status == UNPAID ? "To pay" : "Paid online", "¥" + yuan(order.pay)));
        body.put("priceInfo", prices);
        body.put("btns", orderButtons(order));
        return body;
    }

    private static JSONObject price(String key, String value) {
        JSONObject price = new JSONObject(true);
        price.put("key", key);
        price.put("value", value);
        price.put("color", "#333333");
        return price;
    }

    /** Gives back an order's card and balance money and its vouchers. */
    private void giveBack(Order order, BigDecimal card, BigDecimal balance, boolean vouchers) {
        ShopState.User user = order.user;
        synchronized (user) {
            refillCards(user, card);
            if (balance.signum() > 0) {
                account(user).record(balance, 9, order.id);
            }
            for (JSONObject voucher : account(user).vouchers) {
                if (vouchers && order.vouchers.contains(voucher.getString("voucherId"))) {
                    voucher.put("used", false);
                }
            }
        }
    }

    /** orderCancel {id}: an unpaid order is cancelled; its card and balance money and vouchers come back. */
    Object cancel(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        synchronized (order) {
            if (order.status != UNPAID) {
                throw new FreshServer.Failure(1, "This order can no longer be cancelled");
            }
            order.status = CANCELLED;
        }
        giveBack(order, order.card, order.balance, true);
        // A success whose message the app shows.
        throw new FreshServer.Failure(0, "The order is cancelled");
    }

    /** adminshopcart action 11 {orderId}: an order's goods back into the cart. */
    Object buyAgain(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("orderId"));
        CartEndpoints cart = server.part(CartEndpoints.class);
        for (Item item : order.items) {
            if (!item.gift) {
                cart.add(call.session(), item.goodsId, item.qty, null);
            }
        }
        throw new FreshServer.Failure(0, "The goods are in your cart");
    }

    // ---- refunds ----

    private static JSONArray reasons() {
        JSONArray reasons = new JSONArray();
        for (int i = 0; i < REASONS.length; i++) {
            JSONObject reason = new JSONObject(true);
            reason.put("key", i + 1);
            reason.put("value", REASONS[i]);
            reasons.add(reason);
        }
        return reasons;
    }

    private static Item item(Order order, String oId) throws FreshServer.Failure {
        for (Item item : order.items) {
            if (item.oId.equals(oId)) {
                return item;
            }
        }
        throw new FreshServer.Failure(1, "No such goods in the order");
    }

    private static void refundable(Order order) throws FreshServer.Failure {
        if (order.status != PAID || order.refund != null) {
            throw new FreshServer.Failure(1, "This order cannot be refunded");
        }
    }

    /** orderCancellationRequest {id, goodId, oId}: what a refund of the order (or one goods) offers. */
    Object refundRequest(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        refundable(order);
        String oId = call.params.getString("oId");
        JSONObject body = new JSONObject(true);
        body.put("waveTime", 0);
        JSONArray goods = new JSONArray();
        JSONArray amounts = new JSONArray();
        if (oId == null || oId.isEmpty()) {
            for (Item item : order.items) {
                goods.add(goods(call, order, item, false));
            }
        } else {
            Item item = item(order, oId);
            if (item.refund != null) {
                throw new FreshServer.Failure(1, "This goods is already being refunded");
            }
            goods.add(goods(call, order, item, false));
            for (int n = item.qty; n >= 1; n--) {
                JSONObject amount = new JSONObject(true);
                amount.put("key", n);
                amount.put("value", String.valueOf(n));
                amounts.add(amount);
            }
        }
        body.put("goods", goods);
        body.put("amounts", amounts);
        body.put("reasons", reasons());
        return body;
    }

    private static String reason(FreshServer.Call call) throws FreshServer.Failure {
        int reason = call.params.getIntValue("reason");
        if (reason < 1 || reason > REASONS.length) {
            throw new FreshServer.Failure(1, "Choose a refund reason");
        }
        return REASONS[reason - 1];
    }

    private Refund newRefund(Order order, Item item, int num, String reason, String desc) {
        Refund refund = new Refund();
        refund.id = "R" + (100000 + nextId.getAndIncrement());
        refund.order = order;
        refund.item = item;
        refund.num = num;
        refund.reason = reason;
        refund.desc = desc;
        refund.created = FreshServer.now();
        refunds.put(refund.id, refund);
        return refund;
    }

    /**
     * orderCancellationApplywhole {id, reason, desc}: a refund of the whole order, of what was paid
     * online, by card and from the balance.
     */
    Object refundWhole(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        String reason = reason(call);
        synchronized (order) {
            refundable(order);
            if (!unrefunded(order)) {
                throw new FreshServer.Failure(1, "Some goods of this order are already being refunded");
            }
            Refund refund = newRefund(order, null, 0, reason, call.params.getString("desc"));
            refund.realPay = order.pay;
            refund.card = order.card;
            refund.balance = order.balance;
            refund.amount = order.pay.add(order.card).add(order.balance);
            order.refund = refund;
            order.status = REFUNDING;
            return refundDetail(refund);
        }
    }

    /**
     * orderCancellationApply {id, oId, reason, num, desc}: a refund of num pieces of one goods, its
     * share of what was paid, from the balance first, then the card, then online.
     */
    Object refundGoods(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        String reason = reason(call);
        synchronized (order) {
            refundable(order);
            Item item = item(order, call.params.getString("oId"));
            int num = call.params.getIntValue("num");
            if (item.gift || item.refund != null || num < 1 || num > item.qty) {
                throw new FreshServer.Failure(1, "This goods cannot be refunded");
            }
            Refund refund = newRefund(order, item, num, reason, call.params.getString("desc"));
            BigDecimal paid = order.pay.add(order.card).add(order.balance);
            BigDecimal amount = item.price.multiply(BigDecimal.valueOf(num));
            if (order.goods.signum() > 0) {
                amount = amount.multiply(order.goods.subtract(order.discount)).divide(order.goods, 2, BigDecimal.ROUND_HALF_UP);
            }
            refund.amount = amount.min(paid);
            refund.balance = refund.amount.min(order.balance);
            refund.card = refund.amount.subtract(refund.balance).min(order.card);
            refund.realPay = refund.amount.subtract(refund.balance).subtract(refund.card);
            item.refund = refund;
            return refundDetail(refund);
        }
    }

    private JSONObject refundDetail(Refund refund) {
        JSONObject body = new JSONObject(true);
        body.put("refundId", refund.id);
        JSONObject status = new JSONObject(true);
        status.put("type", 0);
        status.put("value", "Refund applied, awaiting review");
        status.put("notice", "The shop reviews your application within 24 hours");
        body.put("statusInfo", status);
        JSONArray desc = new JSONArray();
        desc.add("Refund number: " + refund.id);
        desc.add("Order number: " + refund.order.id);
        desc.add("Goods: " + (refund.item == null ? "the whole order" : refund.item.name + " x" + refund.num));
        desc.add("Reason: " + refund.reason);
        if (refund.desc != null && !refund.desc.isEmpty()) {
            desc.add("Description: " + refund.desc);
        }
        desc.add("Applied: " + refund.created);
        body.put("descInfo", desc);
        JSONObject price = new JSONObject(true);
        price.put("totalPrice", yuan(refund.amount));
        price.put("realPay", yuan(refund.realPay));
        price.put("cardReturn", yuan(refund.card));
        price.put("balanceReturn", yuan(refund.balance));
        body.put("priceInfo", price);
        JSONArray buttons = new JSONArray();
        buttons.add(button(12, "My refunds", true));
        body.put("btns", buttons);
        return body;
    }

    /** refundList {index, size}: the user's refunds, newest first, each shaped as an order of the list. */
    Object refundList(FreshServer.Call call) throws FreshServer.Failure {
        ShopState.User user = call.user();
        List<JSONObject> all = new ArrayList<>();
        synchronized (refunds) {
            for (Refund refund : refunds.values()) {
                if (refund.order.user != user) {
                    continue;
                }
                JSONObject each = new JSONObject(true);
                each.put("orderId", refund.id);
                each.put("totalPay", yuan(refund.amount));
                each.put("price", "¥" + yuan(refund.amount));
                each.put("notice", "Order " + refund.order.id);
                JSONObject status = new JSONObject(true);
                status.put("type", 0);
                status.put("value", "Awaiting review");
                status.put("color", "#C7063B");
                each.put("statusInfo", status);
                JSONArray goods = new JSONArray();
                for (Item item : refund.order.items) {
                    if (refund.item == null || refund.item == item) {
                        goods.add(goods(call, refund.order, item, false).fluentPut("amount", "x" + (refund.item == null ? item.qty : refund.num)));
                    }
                }
                each.put("goods", goods);
                each.put("btns", new JSONArray());
                all.add(0, each);
            }
        }
        return page(call, all);
    }

    /** refundDetail {id}. */
    Object refundDetail(FreshServer.Call call) throws FreshServer.Failure {
        Refund refund = refunds.get(call.params.getString("id"));
        if (refund == null || refund.order.user != call.user()) {
            throw new FreshServer.Failure(1, "No such refund");
        }
        return refundDetail(refund);
    }

    /** refundDetailGood {id, goodId, oId, type}: the refund of one goods of an order. */
    Object refundDetailGood(FreshServer.Call call) throws FreshServer.Failure {
        Order order = own(call, call.params.getString("id"));
        Item item = item(order, call.params.getString("oId"));
        if (item.refund == null) {
            throw new FreshServer.Failure(1, "This goods has no refund");
        }
        return refundDetail(item.refund);
    }
}

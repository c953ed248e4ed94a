/*
 * Test fixture for the order tests. Constructing it gets a ready stub server, signs a user in, and
 * finds the server session for the app's token and the user's account. It then gives the app the
 * server's shop as its current shop and puts two of G1001 in the cart. The chainable address and
 * balance add a default address and account money. order writes a prepared order straight into the
 * server's order map, without going through the app.
 */
package com.rt.market.fresh.order;

import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.common.LocationManager2;

import java.math.BigDecimal;

import stubs.server.AddressEndpoints;
import stubs.server.CartEndpoints;
import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;
import stubs.server.OrderEndpoints;
import stubs.server.ShopState;

/** A signed-in user in the shop's area with goods in the cart, an address and money, as checkout finds them. */
final class Checkout {

    /**
     * The field initializers run top to bottom before the constructor body, and each one uses the
     * fields above it, so their order matters.
     */
    final FreshServer server = Screens.ready();
    final ShopState.User user = Screens.signIn(server, "13800000013", "secret13");
    final ShopState.Session session = server.state.session(AppSession.getInstance().getToken(null));
    final CenterEndpoints.Account account = server.part(CenterEndpoints.class).account(user);

    Checkout() throws FreshServer.Failure {
        GlobalShopInfo shop = new GlobalShopInfo();
        shop.shopId = server.state.shop.getString("shopId");
        shop.shopName = server.state.shop.getString("shopName");
        // Gives the app a current shop whose id and name match the server's shop, located at the
        // given coordinates.
        LocationManager2.getInstance().updateShopLocation(shop, 31.2304, 121.4737, "Market Street", "310101");
        server.part(CartEndpoints.class).add(session, "G1001", 2, null);
    }

    Checkout address() {
        // Passing true makes fastjson keep the keys in insertion order.
        JSONObject address = new JSONObject(true);
        address.put("addrId", "A13");
        address.put("name", "Li Lei");
        address.put("cellPhone", "13800000013");
        address.put("addrMap", "People's Square");
        address.put("addr", "Room 101");
        address.put("latitude", "31.2317");
        address.put("longitude", "121.4752");
        address.put("isDefault", "1");
        server.part(AddressEndpoints.class).addresses(user).add(address);
        return this;
    }

    /**
     * An order of two red apples (25.60 and 5.00 freight) made for the user, in the given state,
     * paid online (status 2) or by balance (status 2, byBalance).
     */
    OrderEndpoints.Order order(int status, boolean byBalance) {
        OrderEndpoints orders = server.part(OrderEndpoints.class);
        OrderEndpoints.Order order = new OrderEndpoints.Order();
        // Ids run O200000, O200001 and on, from the map's current size, so a test's thirteenth
        // order is O200012; they stay unique only while no order is removed.
        order.id = "O" + (200000 + orders.orders.size());
        order.user = user;
        OrderEndpoints.Item item = new OrderEndpoints.Item();
        item.oId = order.id + "-1";
        item.goodsId = "G1001";
        item.name = "Red apple";
        item.unit = "500g";
        item.price = new BigDecimal("12.80");
        item.qty = 2;
        order.items.add(item);
        order.goods = new BigDecimal("25.60");
        order.freight = new BigDecimal("5.00");
        // By balance, the whole 30.60 (25.60 goods plus 5.00 freight) comes from the balance and
        // nothing is left to pay; otherwise all 30.60 is left to pay.
        order.balance = byBalance ? new BigDecimal("30.60") : BigDecimal.ZERO;
        order.pay = byBalance ? BigDecimal.ZERO : new BigDecimal("30.60");
        order.payCode = byBalance ? 14 : 11;
        order.address = new JSONObject();
        order.address.put("name", "Li Lei");
        order.address.put("cellPhone", "13800000013");
        order.address.put("addr", "Room 101");
        order.day = "2026-12-16";
        order.time = "09:00-11:00";
        order.created = "2026-12-15 10:00:00";
        order.status = status;
        orders.orders.put(order.id, order);
        return order;
    }

    Checkout balance(String amount, String payPassword) {
        // Adds the amount to the account through record, and sets the pay password that paying by
        // balance asks for.
        account.record(new BigDecimal(amount), 7, "top-up");
        user.payPassword = payPassword;
        return this;
    }
}

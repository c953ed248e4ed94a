/*
 * Sends the cart's network requests: fetch by ticket, select all, update quantities and update
 * selection. Each public method builds an ApiRequest for an endpoint taken from AppContext and
 * attaches parameters, the class the reply is parsed into and the caller's callback. It then
 * executes the request, and results arrive only through that callback. Every parameter map starts
 * from buildBaseParams, which reads the current address and shop from LocationManager2 at call
 * time.
 */
package com.rt.market.fresh.shopcart.api;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.shopcart.bean.AllSelectResponse;
import com.rt.market.fresh.shopcart.bean.CartResponse;
import com.rt.market.fresh.shopcart.bean.ShopCartRequestBean;

import java.util.ArrayList;

import lib.core.http.RequestCallback;

/**
 * 网络操作相关
 */
public class CartApi {


    private CartApi() {

    }

    /**
     * A lazy singleton through the holder idiom: the JVM creates the instance when CartApiHolder
     * is first loaded, and class initialisation makes that thread-safe.
     */
    public static final CartApi getInstance() {
        return CartApiHolder.instance;
    }

    private static class CartApiHolder {

        private static final CartApi instance = new CartApi();
    }

    /**
     * Sends action 4 with the ticket id and parses the reply as CartResponse.
     */
    public void fetchCartByTicket(String ticket, RequestCallback listener) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.cartget);
        builder.setParams(buildTicketParams(ticket));
        builder.setResponseClass(CartResponse.class);
        builder.setListener(listener);
        builder.build().execute();
    }

    /**
     * Uses its own endpoint; isSelect is sent unchanged as is_selected, and no action code is
     * added.
     */
    public void selectAll(int isSelect, RequestCallback listener) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.allselect);
        builder.setParams(buildSelectAllParams(isSelect));
        builder.setResponseClass(AllSelectResponse.class);
        builder.setListener(listener);
        builder.build().execute();
    }

    /**
     * Quantity and selection updates share the cartupdate endpoint and differ only in their action
     * code (2 or 3) and the extra select value.
     */
    public void updateCart(ArrayList<ShopCartRequestBean> mQuantityItems, RequestCallback listener) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.cartupdate);
        builder.setParams(buildUpdateParams(mQuantityItems));
        builder.setResponseClass(CartResponse.class);
        builder.setListener(listener);
        builder.build().execute();
    }

    public void updateCartWithSelect(ArrayList<ShopCartRequestBean> mSelectItems, int isSelect, RequestCallback listener) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.cartupdate);
        builder.setParams(buildUpdateSelectParams(mSelectItems, isSelect));
        builder.setResponseClass(CartResponse.class);
        builder.setListener(listener);
        builder.build().execute();
    }

    private android.support.v4.util.ArrayMap<String, Object> buildTicketParams(String ticket) {
        android.support.v4.util.ArrayMap<String, Object> params = buildBaseParams();
        params.put("action", 4);
        params.put("ticket_id", ticket);
        return params;
    }

    private android.support.v4.util.ArrayMap<String, Object> buildSelectAllParams(int isSelect){
        android.support.v4.util.ArrayMap<String, Object> params = buildBaseParams();
        params.put("is_selected", isSelect);
        return params;
    }

    private android.support.v4.util.ArrayMap<String, Object> buildUpdateParams(ArrayList<ShopCartRequestBean> mQuantityItems){
        android.support.v4.util.ArrayMap<String, Object> params = buildBaseParams();
        params.put("action", 2);
        // Both update kinds send is_get 1 and parse the reply as a full CartResponse.
        params.put("is_get", 1);
        params.put("item_detail_list", mQuantityItems);
        return params;
    }

    private android.support.v4.util.ArrayMap<String, Object> buildUpdateSelectParams(ArrayList<ShopCartRequestBean> mSelectItems, int select) {
        android.support.v4.util.ArrayMap<String, Object> params = buildBaseParams();
        params.put("action", 3);
        params.put("is_get", 1);
        params.put("select", select);
        params.put("item_detail_list", mSelectItems);
        return params;
    }

    /**
     * lat, lng and store_id are read anew for each request, so every call carries the location set
     * at that moment.
     */
    private android.support.v4.util.ArrayMap<String, Object> buildBaseParams() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("lat", LocationManager2.getInstance().getAddressInfo().addrLatitude);
        params.put("lng", LocationManager2.getInstance().getAddressInfo().addrLongitude);
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

}

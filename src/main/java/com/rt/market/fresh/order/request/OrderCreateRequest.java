/*
 * Sends the two checkout calls: submitOrder settles an order before it exists and createOrder
 * places it. Each builds an ApiRequest for a wirelessAPI endpoint from AppContext, turns off the
 * progress display, flattens a bean into an ArrayMap, sets the response class and callback, and
 * executes. The settlement map carries lat, lng, revoke_default_voucher and is_remove_changed,
 * which creation leaves out. Creation instead adds pay_pwd and the device's phone model.
 */
package com.rt.market.fresh.order.request;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.order.bean.CreateOrderBean;
import com.rt.market.fresh.order.bean.FMNetCreateOrder;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitOrderBean;

import lib.core.http.RequestCallback;
import lib.core.util.ProcessUtils;

/**
 * 跟单相关模块-创建逻辑
 * 创建跟单 结算等 子模块-创建相关网络请求
 */

public class OrderCreateRequest {

    /**
     * Lazily created single instance, initialised once by the JVM when getInstance is first
     * called.
     */
    private static class InstanceHolder {
        private static final OrderCreateRequest instance = new OrderCreateRequest();
    }

    public static OrderCreateRequest getInstance() {
        return InstanceHolder.instance;
    }

    private OrderCreateRequest() {
    }


    /**
     * 创建前 结算
     *
     * @param params 参数
     */
    public void submitOrder(SubmitOrderBean params, RequestCallback<FMNetSubmit> callback) {


        ApiRequest.RequestBuilder mBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountDetails);
        mBuilder.setShowProgress(false);
        mBuilder.setParams(buildSubmitParams(params));
        mBuilder.setResponseClass(FMNetSubmit.class);
        mBuilder.setCallback(callback);
        mBuilder.build().execute();
    }

    /**
     * 提交跟单
     *
     * @param params 网络请求参数
     * @param callback 响应体
     */
    public void createOrder(CreateOrderBean params, RequestCallback<FMNetCreateOrder> callback) {

        ApiRequest.RequestBuilder mBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountCreateOrder);
        mBuilder.setShowProgress(false);
        mBuilder.setParams(buildCreateParams(params));
        mBuilder.setResponseClass(FMNetCreateOrder.class);
        mBuilder.setCallback(callback);
        mBuilder.build().execute();
    }

    /**
     * params must be non-null, because every field is read directly. delivery_time and vouchers go
     * in as a SubmitDeliveryTime object and a list, not as strings, so their form on the wire is
     * up to how ApiRequest encodes the map.
     */
    private ArrayMap<String,Object> buildCreateParams(CreateOrderBean params){
        ArrayMap<String, Object> mParams = new ArrayMap<>();
        mParams.put("store_id", params.store_id);
        mParams.put("addrId", params.addrId);
        mParams.put("account_balance_used", params.account_balance_used);
        mParams.put("shopping_card_used", params.shopping_card_used);
        mParams.put("pay_code", params.pay_code);
        mParams.put("pay_pwd", params.pay_pwd);
        mParams.put("delivery_time", params.delivery_time);
        mParams.put("vouchers", params.vouchers);
        // Read from the device at call time, since CreateOrderBean has no field for it.
        mParams.put("phone_model", ProcessUtils.getInstance().getPhoneModel());
        return mParams;
    }

    /**
     * params must be non-null here as well. Each key is spelled the same as the SubmitOrderBean
     * field it reads.
     */
    private ArrayMap<String,Object> buildSubmitParams(SubmitOrderBean params){
        ArrayMap<String, Object> mParams = new ArrayMap<>();
       mParams.put("lat", params.lat);
        mParams.put("lng", params.lng);
        mParams.put("store_id", params.store_id);
        mParams.put("addrId", params.addrId);
        mParams.put("account_balance_used", params.account_balance_used);
        mParams.put("shopping_card_used", params.shopping_card_used);
        mParams.put("pay_code", params.pay_code);
        mParams.put("revoke_default_voucher", params.revoke_default_voucher);
        mParams.put("is_remove_changed", params.is_remove_changed);
        mParams.put("delivery_time", params.delivery_time);
        mParams.put("vouchers", params.vouchers);
        return mParams;
    }

}

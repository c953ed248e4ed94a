/*
 * Sends the three account payment calls: listing the payment methods, paying an order and fetching
 * the payment result. Each method builds an ApiRequest for a wirelessAPI endpoint taken from
 * AppContext, turns the progress display off, and sets a parameter map made by a private builder.
 * It then sets a response class and the caller's callback before executing. The singleton keeps no
 * state between calls, so the only link between them is the order id the caller passes.
 */
package com.rt.market.fresh.order.request;

import android.support.v4.util.ArrayMap;

import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.order.bean.FMNetPaySuccess;
import com.rt.market.fresh.order.bean.FMNetPayment;
import com.rt.market.fresh.order.bean.FMPayData;

import lib.core.http.RequestCallback;

public class AccountPaymentRequest {

    /**
     * Holder idiom: the instance is created when getInstance first touches InstanceHolder. The
     * JVM's class initialisation makes this happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final AccountPaymentRequest instance = new AccountPaymentRequest();
    }

    public static AccountPaymentRequest getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private AccountPaymentRequest() {
    }

    /**
     * Loads payment methods. No progress is shown, so the caller handles any loading state.
     */
    public void loadPaymentList(String shopsId, String action, String addressId, String realTotalPrices, String orderId, RequestCallback<FMNetPayment> callback) {

        ApiRequest.RequestBuilder requestBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountPaymentList);
        requestBuilder.setShowProgress(false);
        requestBuilder.setParams(buildPaymentParams(shopsId, action, addressId, realTotalPrices, orderId));
        requestBuilder.setResponseClass(FMNetPayment.class);
        requestBuilder.setCallback(callback);
        requestBuilder.build().execute();
    }

    /**
     * Here orderId is sent under the key id, not orderId as in loadPaymentList.
     */
    public void payAccount(int payType, String orderId, RequestCallback<PaymentDataInfo> callback) {

        ApiRequest.RequestBuilder requestBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountPay);
        requestBuilder.setShowProgress(false);
        requestBuilder.setParams(buildPayParams(payType, orderId));
        requestBuilder.setResponseClass(FMPayData.class);
        requestBuilder.setCallback(callback);
        requestBuilder.build().execute();
    }

    /**
     * Uses the same id key as payAccount, so pass the same orderId to fetch its result.
     */
    public void loadPaySuccess(String orderId, RequestCallback<FMNetPaySuccess> callback) {

        ApiRequest.RequestBuilder requestBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountPaySuc);
        requestBuilder.setShowProgress(false);
        requestBuilder.setParams(buildPaySuccessParams(orderId));
        requestBuilder.setResponseClass(FMNetPaySuccess.class);
        requestBuilder.setCallback(callback);
        requestBuilder.build().execute();
    }

    /**
     * The keys differ from the argument names: shopsId goes out as store_id, addressId as addrId
     * and realTotalPrices as real_pay_amount. Null arguments are stored as null values.
     */
    private ArrayMap<String, Object> buildPaymentParams(String shopsId, String action, String addressId, String realTotalPrices, String orderId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("store_id", shopsId);
        params.put("action", action);
        params.put("addrId", addressId);
        params.put("real_pay_amount", realTotalPrices);
        params.put("orderId", orderId);
        return params;
    }

    /**
     * payType is boxed to an Integer, so the map carries a number rather than a string.
     */
    private ArrayMap<String, Object> buildPayParams(int payType, String orderId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", orderId);
        params.put("payType", payType);
        return params;
    }

    private ArrayMap<String, Object> buildPaySuccessParams(String orderId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", orderId);
        return params;
    }
}

/*
 * Sends the two voucher calls for a store: loadVoucherList fetches the usable and unusable
 * vouchers, and selectVouchers confirms a chosen set. Both put storeCode and the vouchers list
 * into an ArrayMap and build an ApiRequest for their wirelessAPI endpoint with progress off. Both
 * then hand the parsed response to the callback; they differ only in endpoint and response class.
 */
package com.rt.market.fresh.order.request;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.order.bean.FMNetSelectVoucher;
import com.rt.market.fresh.order.bean.FMNetVoucherList;

import java.util.ArrayList;

import lib.core.http.RequestCallback;

public class VoucherRequest {

    /**
     * Holder idiom: the JVM creates the instance once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static final VoucherRequest instance = new VoucherRequest();
    }

    public static VoucherRequest getInstance() {
        return InstanceHolder.instance;
    }

    private VoucherRequest() {
    }

    /**
     * 获取优惠券列表
     */
    public void loadVoucherList(String storeCode, ArrayList<String> vouchers, RequestCallback<FMNetVoucherList> callback) {
        ArrayMap<String,Object> params = new ArrayMap<>();
        params.put("storeCode",storeCode);
        // The list object itself goes into the map, not a joined string; an empty or null list is
        // passed through unchanged.
        params.put("vouchers",vouchers);
        ApiRequest.RequestBuilder mBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountGetVoucherList);
        mBuilder.setShowProgress(false);
        mBuilder.setParams(params);
        mBuilder.setResponseClass(FMNetVoucherList.class);
        mBuilder.setCallback(callback);
        mBuilder.build().execute();
    }

    /**
     * 确定选择的优惠券
     */
    public void selectVouchers(String storeCode, ArrayList<String> vouchers, RequestCallback<FMNetSelectVoucher> callback) {
        ArrayMap<String,Object> params = new ArrayMap<>();
        params.put("storeCode",storeCode);
        // Same keys as loadVoucherList, so the same storeCode and list can be sent to confirm a
        // selection.
        params.put("vouchers",vouchers);
        ApiRequest.RequestBuilder mBuilder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.accountVoucherSelect);
        mBuilder.setShowProgress(false);
        mBuilder.setParams(params);
        mBuilder.setResponseClass(FMNetSelectVoucher.class);
        mBuilder.setCallback(callback);
        mBuilder.build().execute();
    }
}

/*
 * Builds and sends order, cancellation, refund and admin cart API requests, each through
 * ApiRequest.RequestBuilder with a parameter map and a callback. Every request method except
 * loadOrdersByIds records its HttpTask in the requests map under the endpoint URL. It does nothing
 * if that URL already has a non-null entry, so a second call to the same endpoint is dropped, even
 * with other arguments, until cancelRequests or cancelAllRequests nulls the entry. loadOrdersByIds
 * instead tags its task with the per-instance lock object and never records it. Where a request
 * code is set, it is a constant from the top of the class or a value passed in by the caller.
 */
package com.rt.market.fresh.order.request2;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.core.http.RequestCallback;
import lib.core.http.RequestManager;
import lib.core.http.HttpTask;
import lib.core.util.CollectionUtils;

public class OrderRequests {

    /**
     * Codes count up from 1001; for example CODE_ORDER_LIST_INDEX is 1001 + 1 = 1002 and
     * CODE_ORDER_LIST_BY_IDS is 1001 + 10 = 1011.
     */
    public static final int CODE_ORDER_BASE = 1001;
    public static final int CODE_ORDER_LIST_INDEX = CODE_ORDER_BASE + 1;
    public static final int CODE_ORDER_TYPE_LIST = CODE_ORDER_BASE + 2;
    public static final int CODE_ORDER_CANCEL = CODE_ORDER_BASE + 3;
    public static final int CODE_ORDER_DETAIL = CODE_ORDER_BASE + 4;
    public static final int CODE_GOOD_CANCEL_REQUEST = CODE_ORDER_BASE + 5; // 退货-取消申请
    public static final int CODE_GOOD_CANCEL_APPLY = CODE_ORDER_BASE + 6; // 退货-申请
    public static final int CODE_WHOLE_CANCEL_APPLY = CODE_ORDER_BASE + 7; // 整单取消申请
    public static final int CODE_CANCEL_APPLY = CODE_ORDER_BASE + 8; // 整单&部分 取消申请
    public static final int CODE_ADMIN_SHOP_CART = CODE_ORDER_BASE + 9;
    public static final int CODE_ORDER_LIST_BY_IDS = CODE_ORDER_BASE + 10;

    /**
     * These two are plain values, not offsets from CODE_ORDER_BASE, so they lie below the 1002 to
     * 1011 range.
     */
    public static final int CODE_ORDER_LIST_ALT = 11;
    public static final int CODE_REFUND_LIST = 13;

    /**
     * Page size sent by loadOrderList and loadRefundList; loadOrdersByIds sends its own literal
     * 10.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Only loadOrderList and loadOrdersByIds pass this context to their builders.
     */
    private Context context;

    /**
     * An entry is the task last sent to that endpoint; a null value or a missing key lets the next
     * call for that URL go out. Within this class only cancelRequests and cancelAllRequests null
     * an entry, so a finished request still blocks later calls to its endpoint until one of them
     * runs.
     */
    private Map<String/* url */, HttpTask> requests = new HashMap<>();
    /**
     * Tag for requests that are not tracked in the map, so cancelAllRequests can still cancel them
     * through RequestManager.
     */
    private Object lock;

    public OrderRequests(Context context) {
        this.context = context;
        // A new object per instance, so each OrderRequests has its own tag for
        // RequestManager.cancel.
        lock = new Object();
    }

    /**
     * 加载订单列表信息
     */
    public void loadOrderList(int code, int type, int index, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderList;
        HttpTask request = requests.get(url);
        // Only one order-list request per instance at a time: while an entry exists, a call with
        // another type or page is dropped and its callback never runs.
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            // Negative types are sent as 0, so type -1 goes out as 0; index goes out unchanged.
            map.put("type", type < 0 ? 0 : type);
            map.put("index", index);
            map.put("size", PAGE_SIZE);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderList);
            apiRequest.setCode(code);
            apiRequest.setContext(context);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            // Stored under the same orderList URL read at the top, so the next call finds this
            // entry.
            requests.put(AppContext.getInstance().wirelessAPI.orderList, apiRequest.build().execute());
        }
    }

    /**
     * 加载对应id的订单
     */
    public void loadOrdersByIds(String orderIds, Class responseClass, RequestCallback callback){
        // An empty id string sends nothing and the callback is never called.
        if(CollectionUtils.isEmpty(orderIds)){
            return;
        }

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 0);
        map.put("index", 1);
        map.put("size", 10);
        // The whole orderIds string becomes the single element of the orders list, sent with a
        // fixed type 0, index 1 and size 10.
        List<String> regionList = new ArrayList<>();
        regionList.add(orderIds);
        map.put("orders", regionList);

        ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderList);
        apiRequest.setContext(context);
        apiRequest.setParams(map);
        apiRequest.setCode(CODE_ORDER_LIST_BY_IDS);
        apiRequest.setResponseClass(responseClass);
        apiRequest.setCallback(callback);

        // Tagged with lock rather than stored in the map, so only RequestManager.cancel in
        // cancelAllRequests reaches it.
        apiRequest.build().execute().setTag(lock);
    }

    /**
     * 加载订单详情数据
     */
    public void loadOrderDetail(int code, String id, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderDetail;
        // Keyed by endpoint, not by id, so loading a second order's detail is dropped while the
        // first one's entry remains.
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderDetail);
            apiRequest.setCode(code);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String id, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderCancel;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderCancel);
            // Sent with CODE_ORDER_CANCEL (1001 + 3 = 1004) and no response class.
            apiRequest.setCode(CODE_ORDER_CANCEL);
            apiRequest.setParams(map);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 加载退货订单列表
     */
    public void loadRefundList(int code, int index, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.refundList;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("index", index);
            map.put("size", PAGE_SIZE);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.refundList);
            apiRequest.setCode(code);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 申请退货-取消申请
     */
    public void requestGoodCancellation(String id, String goodId, String oId, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderCancellationRequest;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);
            map.put("goodId", goodId);
            map.put("oId", oId);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderCancellationRequest);
            // An empty goodId picks CODE_GOOD_CANCEL_REQUEST (1006) and any other goodId picks
            // CODE_GOOD_CANCEL_APPLY (1007), so one endpoint answers under two codes.
            apiRequest.setCode(CollectionUtils.isEmpty(goodId) ? CODE_GOOD_CANCEL_REQUEST : CODE_GOOD_CANCEL_APPLY);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 申请整单退货
     */
    public void applyWholeOrderCancellation(String id, int reason, String desc, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderCancellationApplywhole;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);
            map.put("reason", reason);
            map.put("desc", desc);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderCancellationApplywhole);
            apiRequest.setCode(CODE_WHOLE_CANCEL_APPLY);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 申请单品取消
     */
    public void applyGoodCancellation(String id, String oId, int num, int reason, String desc, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.orderCancellationApply;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);
            map.put("oId", oId);
            map.put("reason", reason);
            map.put("num", num);
            map.put("desc", desc);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.orderCancellationApply);
            apiRequest.setCode(CODE_CANCEL_APPLY);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 退货详情
     */
    public void loadRefundDetailGood(String id, String goodId, String oId, int num, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.refundDetailGood;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);
            map.put("goodId", goodId);
            map.put("oId", oId);
            // The num argument is sent under the type key.
            map.put("type", num);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.refundDetailGood);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 退货详情
     */
    public void loadRefundDetail(String id, Class responseClass, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.refundDetail;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", id);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.refundDetail);
            apiRequest.setParams(map);
            apiRequest.setResponseClass(responseClass);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    public void loadAdminShopCart(int action, String orderId, RequestCallback callback) {
        String url = AppContext.getInstance().wirelessAPI.adminshopcart;
        HttpTask request = requests.get(url);
        if (request == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            LocationManager2 locationManager = LocationManager2.getInstance();

            map.put("action", action);
            // getShopInfo() must return a shop here; a null would throw before any request is
            // built or recorded.
            map.put("store_id", locationManager.getShopInfo().shopId);
            map.put("orderId", orderId);

            ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.adminshopcart);
            apiRequest.setCode(CODE_ADMIN_SHOP_CART);
            apiRequest.setParams(map);
            apiRequest.setCallback(callback);

            requests.put(url, apiRequest.build().execute());
        }
    }

    /**
     * 清除特定请求的记录
     */
    public void cancelRequests(String... urls) {
        // Nulls the entries rather than cancelling the tasks, so a task still running is not
        // stopped, while the next call for that URL is sent again. URLs not yet in the map are
        // added as keys with null values.
        for (String url : urls) {
            requests.put(url, null);
        }
    }


    /**
     * 取消所有发起的请求
     */
    public void cancelAllRequests() {
        Iterator<String> iterator = requests.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            HttpTask request = requests.get(key);
            // Replacing the value of an existing key is not a structural change to the HashMap, so
            // the key-set iterator keeps working; the keys stay in the map with null values.
            if (!CollectionUtils.isEmpty(request)) {
                request.cancel();
                requests.put(key, null);
            }
        }
        // Untracked requests, such as those from loadOrdersByIds, are cancelled through their lock
        // tag.
        RequestManager.cancel(lock);
    }
}

/*
 * Loads goods details over the network and tells java.util.Observable observers the outcome as an
 * Integer state, STATE_LOADED or STATE_FAILED. Results go into a static map that every loader
 * instance shares, keyed by the loader's key. That map holds at most one Merchandise per goodsNo.
 * Each request carries this loader's GoodsDetailCallback, which calls back into cacheMerchandise
 * and notifyState. Each request is also tagged with the per-instance lock object, so
 * removeObserver can cancel it.
 */
package com.rt.market.fresh.detail.goods;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.detail.bean.Merchandise;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import lib.core.http.RequestManager;
import lib.core.http.HttpTask;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

/**
 * 商品详情加载器
 */
public class GoodsDetailLoader extends Observable {

    public static final int STATE_LOADED = 0;
    public static final int STATE_FAILED = 1;

    // <key, 已加载的商品详情列表>
    private static ArrayMap<String, ArrayList<Merchandise>> cache = new ArrayMap<String, ArrayList<Merchandise>>();

    private String key = "";
    private RequestCallback callback;
    /**
     * Identity tag set on this instance's HttpTasks and passed to RequestManager.cancel in
     * removeObserver.
     */
    private Object lock;

    public GoodsDetailLoader(@NonNull String key) {
        this.key = key;
        callback = new GoodsDetailCallback(this);
        lock = new Object();
    }

    /**
     * 强制请求服务器刷新数据
     */
    public void load(String goodsId) {
        fetchFromNetwork(goodsId);
    }

    /**
     * 有数据不请求服务器
     */
    public void loadCachedOrFetch(String goodsId) {
        Merchandise cachedMerchandise = findCached(goodsId);
        if (cachedMerchandise != null) {
            // A cache hit only sends STATE_LOADED, and observers then read the object through
            // getCached.
            notifyState(STATE_LOADED);
        } else {
            fetchFromNetwork(goodsId);
        }
    }

    private void fetchFromNetwork(String goodsId) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(getDetailUrl());
        builder.setResponseClass(Merchandise.class);
        builder.setParams(buildParams(goodsId));
        builder.setCallback(callback);
        HttpTask task = builder.build().execute();
        if (task != null) {
            task.setTag(lock);
        }
    }

    private ArrayMap<String, Object> buildParams(String goodsId) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("goodsNo", goodsId);
        params.put("storeCode", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

    private String getDetailUrl() {
        return AppContext.getInstance().wirelessAPI.goodsdetail;
    }

    void notifyState(int state) {
        // Observable ignores notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers(state);
    }

    public Merchandise getCached(String goodsId) {
        return findCached(goodsId);
    }

    void cacheMerchandise(Merchandise merchandise) {
        if (merchandise == null) {
            return;
        }
        ArrayList<Merchandise> merchandiseList = cache.get(key);
        if (merchandiseList == null) {
            merchandiseList = new ArrayList<>();
            cache.put(key, merchandiseList);
        }
        // Removing an entry with the same goodsNo keeps one copy per product. The break leaves the
        // loop right after the removal, so iteration never continues over the modified list. The
        // fresh copy is appended at the end.
        for (Merchandise item : merchandiseList) {
            if (TextUtils.equals(merchandise.productDetail.goodsNo, item.productDetail.goodsNo)) {
                merchandiseList.remove(item);
                break;
            }
        }
        merchandiseList.add(merchandise);
    }

    private Merchandise findCached(String goodsId) {
        // An empty id, a key with no list or an empty list all give null, which callers treat as a
        // cache miss.
        if (CollectionUtils.isEmpty(goodsId)) {
            return null;
        }

        ArrayList<Merchandise> cachedMerchandise = cache.get(key);
        if (CollectionUtils.isEmpty(cachedMerchandise)) {
            return null;
        }

        for (Merchandise value : cachedMerchandise) {
            if (TextUtils.equals(goodsId, value.productDetail.goodsNo)) {
                return value;
            }
        }

        return null;
    }

    /**
     * Drops the key's whole list only when cacheKey equals the key. Any other value leaves the
     * cache untouched.
     */
    private void removeCached(String cacheKey) {
        if (TextUtils.equals(cacheKey, key)) {
            cache.remove(key);
        }
    }

    public void removeObserver(Observer observer, String cacheKey) {
        // The request cancel and the observer removal run whatever cacheKey is.
        removeCached(cacheKey);
        RequestManager.cancel(lock);
        deleteObserver(observer);
    }

}

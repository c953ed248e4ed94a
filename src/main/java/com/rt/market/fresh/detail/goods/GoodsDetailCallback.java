/*
 * Turns a goods-detail response into a GoodsDetailLoader state. A result that has a product detail
 * is initialized, cached in the loader and reported as loaded. A null result, a missing product
 * detail or a failed request is reported as failed.
 */
package com.rt.market.fresh.detail.goods;

import com.rt.market.fresh.detail.bean.Merchandise;

import lib.core.http.RequestCallback;

/**
 * 获取商品详情回调
 */
class GoodsDetailCallback extends RequestCallback {
    
    final GoodsDetailLoader loader;
    
    GoodsDetailCallback(GoodsDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSucceed(int what, Object result) {
        Merchandise merchandise = (Merchandise) result;
        handleResult(what, merchandise);
    }

    public void handleResult(int what, Merchandise merchandise) {
        super.onSucceed(what, merchandise);

        if (merchandise == null) {
            loader.notifyState(GoodsDetailLoader.STATE_FAILED);
            return;
        }

        if (merchandise.productDetail == null) {
            loader.notifyState(GoodsDetailLoader.STATE_FAILED);
        } else {
            // init runs before caching, so observers that read the cache after STATE_LOADED get
            // the initialized object.
            merchandise.init();

            loader.cacheMerchandise(merchandise);

            loader.notifyState(GoodsDetailLoader.STATE_LOADED);
        }
    }

    @Override
    public void onFailed(int what, int errorCode, String errorMessage) {
        loader.notifyState(GoodsDetailLoader.STATE_FAILED);
    }

}

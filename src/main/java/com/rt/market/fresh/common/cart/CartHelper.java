/*
 * Decides how a product object from the search, home or detail pages enters the cart, and sends
 * the cart-insert request for it. getCartType maps each supported bean to TYPE_LOGIN, TYPE_SPEC,
 * TYPE_DETAIL or TYPE_DIRECT, and the caller picks its flow from that value. addToCart turns the
 * same object into a Product through buildProduct and wraps it in the params from buildParams. It
 * then fires the request with the caller's callback and tag. A null object or an unsupported type
 * counts as TYPE_DIRECT.
 */
package com.rt.market.fresh.common.cart;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.Product;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.search.bean.Merchandise;

import java.util.ArrayList;

import lib.core.http.HttpTask;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

/**
 * 购物车相关数据和api
 */
public class CartHelper {

    /**
     * 商品直接添加至购物车
     */
    public static final int TYPE_DIRECT = 0;
    /**
     * 商品号 规格不唯一
     */
    public static final int TYPE_SPEC = 1;
    /**
     * 跳转 商品详情页
     */
    public static final int TYPE_DETAIL = 2;
    /**
     * 需先登录
     */
    public static final int TYPE_LOGIN = 3;


    /**
     * 获取商品类型的方法
     *
     * @param item : HomeGoods,com.rt.market.fresh.detail.bean.Merchandise,Merchandise
     */
    public static int getCartType(Object item) {
        // The login check comes first, so a limited item (is_limited == 1) needs login even when
        // it also has specs. Once the user is logged in, is_pop == 1 gives TYPE_SPEC and any other
        // value gives TYPE_DIRECT.
        if (item instanceof Merchandise) {
            Merchandise data = (Merchandise) item;
            return (data.is_limited == 1 && !AppSession.getInstance().isLoggedIn()) ? TYPE_LOGIN : data.is_pop == 1 //秒杀前要求登录
                    ? TYPE_SPEC : TYPE_DIRECT;
        } else if (item instanceof HomeGoods) {
            HomeGoods data = (HomeGoods) item;
            // Only home goods can yield TYPE_DETAIL. When isHasOption == 1 and no login is
            // required, the caller opens the detail page instead of adding. A null goodsToShopCart
            // skips the limit check entirely.
            return (data.goodsToShopCart != null && TextUtils.equals("1", data.goodsToShopCart.isLimit) && !AppSession.getInstance().isLoggedIn()) ? TYPE_LOGIN : data.isHasOption == 1 //秒杀前要求登录
                    ? TYPE_DETAIL : TYPE_DIRECT;
        } else if (item instanceof com.rt.market.fresh.detail.bean.Merchandise) {
            com.rt.market.fresh.detail.bean.Merchandise data = (com.rt.market.fresh.detail.bean.Merchandise) item;
            // Detail-page beans need spec selection exactly when hasProcessSelect() is true.
            return (data.isLimit() && !AppSession.getInstance().isLoggedIn()) ? TYPE_LOGIN : (data.hasProcessSelect()) ? TYPE_SPEC : TYPE_DIRECT;
        }

        // A null item or any other type reaches here and is added directly.
        return TYPE_DIRECT;
    }

    /**
     * 购物车添加api
     */
    public static void addToCart(Object data, String campaignSeq, RequestCallback callback, Object tag) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.cartinsert);
        builder.setParams(buildParams(data, campaignSeq));
        builder.setCallback(callback);
        // GlobalAddCartFragment passes itself as the tag and later calls
        // RequestManager.cancel(this) when its flow ends.
        HttpTask request = builder.build().execute();
        if (request != null)
            request.setTag(tag);
    }

    private static ArrayMap<String, Object> buildParams(
            Object data, String campaignSeq
    ) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayList<Product> itemList = new ArrayList();

        params.put("action", 1);
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);
        // The list is stored in the map before the product is added to it. Because the map holds
        // the same list object, the later add still shows up in item_list. A null data leaves
        // item_list empty.
        params.put("item_list", itemList);

        Product product = buildProduct(data, campaignSeq);
        if (product != null) {
            itemList.add(product);
        }
        return params;
    }

    private static Product buildProduct(Object data, String campaignSeq) {
        if (null != data) {
            Product product = new Product();
            // The caller's campaign id is only a default. Each bean branch below overwrites it
            // with its own non-empty campaign id, e.g. campaignSeq "A" with
            // merchandise.campaign_seq "B" sends "B".
            if (!CollectionUtils.isEmpty(campaignSeq))
                product.campaign_seq = campaignSeq;
            if (data instanceof Merchandise) {
                Merchandise merchandise = (Merchandise) data;
                product.sku_id = merchandise.sm_seq;
                // kind is parsed before qty, so a non-numeric kind leaves both at their Product
                // defaults. A bad needBuyQty leaves only qty unset. The error is only logged.
                try {
                    product.kind = Integer.valueOf(merchandise.kind);
                    product.qty = Integer.valueOf(merchandise.needBuyQty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!CollectionUtils.isEmpty(merchandise.campaign_seq))
                    product.campaign_seq = merchandise.campaign_seq;
            } else if (data instanceof HomeGoods) {
                HomeGoods goods = (HomeGoods) data;
                product.sku_id = goods.goodsID;
                // Without goodsToShopCart, only sku_id and any caller campaign id are sent.
                if (goods.goodsToShopCart != null) {
                    try {
                        product.kind = Integer.valueOf(goods.goodsToShopCart.kind);
                        product.qty = Integer.valueOf(goods.goodsToShopCart.needBuyQty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!CollectionUtils.isEmpty(goods.goodsToShopCart.activityId))
                        product.campaign_seq = goods.goodsToShopCart.activityId;
                }
            } else if (data instanceof com.rt.market.fresh.detail.bean.Merchandise) {
                com.rt.market.fresh.detail.bean.Merchandise merchandise = (com.rt.market.fresh.detail.bean.Merchandise) data;
                product.sku_id = merchandise.productDetail.goodsNo;
                product.qty = merchandise.buyQty;//需购买数量
                product.kind = merchandise.productDetail.kind;//商品的类型  个 箱等
                // A service id is sent only for items that have process selection and a chosen
                // type.
                if (merchandise.hasProcessSelect() && !CollectionUtils.isEmpty(merchandise.getSelectedProcessType())) {
                    //服务方式
                    product.service_id = merchandise.getSelectedProcessType();
                }
                // Only the first campaign in campList is used.
                if (!CollectionUtils.isEmpty(merchandise.campList)) {
                    //活动id
                    product.campaign_seq = merchandise.campList.get(0).campId;
                }
            }
            // Any other non-null type still returns a Product, carrying only the caller's campaign
            // id.
            return product;
        }
        return null;
    }
}

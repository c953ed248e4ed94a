package com.rt.market.fresh.home.config;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.home.bean.HomePage;

import lib.core.http.RequestCallback;

/**
 * 首页配置: loads the home page of the current shop and keeps the last one, whose keywords are the
 * hot search words shown by the home, category and search screens.
 */
public class HotSearchConfig {

    private HomePage homePage;

    private static class SingletonHolder {
        private static final HotSearchConfig INSTANCE = new HotSearchConfig();
    }

    public static HotSearchConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The last home page loaded, or null before the first one arrives.
     */
    public HomePage getConfig() {
        return homePage;
    }

    public void savePage(HomePage homePage) {
        this.homePage = homePage;
    }

    public void clear() {
        homePage = null;
    }

    /**
     * Requests the home page of the current shop; the callback receives the HomePage.
     */
    public void loadPage(RequestCallback callback) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("storeCode", LocationManager2.getInstance().getShopInfo().shopId);
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.homeIndex);
        builder.setParams(params);
        builder.setResponseClass(HomePage.class);
        builder.setCallback(callback);
        builder.build().execute();
    }

    /**
     * Loads the home page again and keeps it, without telling anyone.
     */
    public void reload() {
        loadPage(new ReloadCallback());
    }

    private class ReloadCallback extends RequestCallback {
        @Override
        public void onSucceed(int requestId, Object result) {
            super.onSucceed(requestId, result);
            if (result instanceof HomePage) {
                savePage((HomePage) result);
            }
        }
    }
}

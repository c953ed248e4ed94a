/*
 * Captures the session's token, guid, last login username and login flag, plus the current store
 * id, as public fields when an instance is built.
 */
package com.rt.market.fresh.common.bean;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;

public class FMCookie {
    public String AUTH_TOKEN = AppSession.getInstance().getToken(null);
    public String yx_guid = AppSession.getInstance().getGuid();
    public String yx_username = AppSession.getInstance().getLastLoginUsername();
    public boolean yx_islogin = AppSession.getInstance().isLoggedIn();
    /**
     * shopId is read straight from getShopInfo's result, so that result must not be null when an
     * FMCookie is created.
     */
    public String yx_storecode = LocationManager2.getInstance().getShopInfo().shopId;
}

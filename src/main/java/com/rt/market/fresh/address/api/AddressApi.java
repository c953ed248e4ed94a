/*
 * Builds request parameter maps for the address service endpoints and sends each one through one
 * private send helper that wraps ApiRequest.RequestBuilder. Each public method picks an endpoint
 * from AppContext's wirelessAPI, turns its arguments into an ArrayMap with a build*Params helper,
 * and names the response bean the callback should receive. Add and update share one endpoint and
 * differ only in the action value and in whether addrId is included. Results come back only
 * through the RequestCallback; nothing is returned or stored here.
 */
package com.rt.market.fresh.address.api;

import android.support.v4.util.ArrayMap;

import com.amap.api.services.core.PoiItem;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.GpsListReqInfo;
import com.rt.market.fresh.address.bean.ReqGPSAddressInfo;
import com.rt.market.fresh.address.bean.ReqIsDistributionInfo;
import com.rt.market.fresh.address.bean.ReqIsDistributionList;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.address.bean.RespDefaultAddress;
import com.rt.market.fresh.address.bean.RespDistributionArea;
import com.rt.market.fresh.address.bean.RespGPSHomeInfo;
import com.rt.market.fresh.address.bean.RespIsDistribution;
import com.rt.market.fresh.address.bean.RespIsDistributionList;
import com.rt.market.fresh.address.bean.RespSaveAddrInfo;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class AddressApi {

    /**
     * Action codes sent under the "action" key; the add/update endpoint tells a create (1) from an
     * edit (2) by this value alone.
     */
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_ADD = 1;

    /**
     * If info is null, buildAddParams returns null and send still fires the request, flagged as
     * having empty parameters.
     */
    public void addAddress(AddressInfo info, RequestCallback handler) {
        send(AppContext.getInstance().wirelessAPI.addressAddUpdate, buildAddParams(info), RespSaveAddrInfo.class, handler);
    }

    public void updateAddress(AddressInfo info, RequestCallback handler) {
        send(AppContext.getInstance().wirelessAPI.addressAddUpdate, buildUpdateParams(info), RespSaveAddrInfo.class, handler);
    }

    /**
     * The action string is passed through unchanged, and the reply is parsed as a full address
     * list rather than a single result.
     */
    public void deleteAddress(String action, String addrId, RequestCallback handler) {
        send(AppContext.getInstance().wirelessAPI.addressDelete, buildDeleteParams(action, addrId), RespAddressList.class, handler);
    }

    public void setDefaultAddress(String isDefault, String addrId, RequestCallback handler) {
        send(AppContext.getInstance().wirelessAPI.addressDefaultAddress, buildDefaultParams("".equals(isDefault), addrId), RespDefaultAddress.class, handler);
    }

    /**
     * shopId is left out of the request when empty, so the server then receives only the action.
     */
    public void getAddressList(int action, String shopId, RequestCallback handler) {
        send(AppContext.getInstance().wirelessAPI.addressGetAddressList, buildListParams(action, shopId), RespAddressList.class, handler);
    }

    /**
     * Each POI becomes one GpsListReqInfo. With a null or empty list no entries are built, and
     * buildPoiParams then sends gpsListReq as null.
     */
    public void checkDistributionByPois(List<PoiItem> poiList, RequestCallback handler) {
        ReqIsDistributionList req = new ReqIsDistributionList();
        if (poiList != null && poiList.size() > 0) {
            req.gpsListReq = new ArrayList<>();
            for (PoiItem item : poiList) {
                GpsListReqInfo info = new GpsListReqInfo();
                // The doubles are turned into decimal strings by string concatenation.
                info.latitude = "" + item.getLatLonPoint().getLatitude();
                info.longitude = "" + item.getLatLonPoint().getLongitude();
                info.gdDistrictCode = item.getAdCode();
                info.addrMap = item.getTitle();
                // City and district names are skipped when empty and the snippet is appended as
                // is, e.g. city "X", district "Y", snippet "Z" gives "XYZ".
                info.title = (CollectionUtils.isEmpty(item.getCityName()) ? "" : item.getCityName()) + (CollectionUtils.isEmpty(item.getAdName()) ? "" : item.getAdName()) + item.getSnippet();
                req.gpsListReq.add(info);
            }

        }
        send(AppContext.getInstance().wirelessAPI.addressIsDistributionList, buildPoiParams(req), RespIsDistributionList.class, handler);
    }

    /**
     * Passing only addrId makes buildDistributionParams take its addrId branch; with an empty
     * addrId the request would carry only null coordinates.
     */
    public void checkDistribution(String addrId, RequestCallback handler) {
        checkDistributionDetail(addrId, null, null, null, null, handler);
    }

    public void checkDistributionDetail(String addrId, String latitude, String longitude, String addrMap, String gdDistrictCode, RequestCallback handler) {
        ReqIsDistributionInfo info = new ReqIsDistributionInfo();
        info.addrId = addrId;
        info.addrMap = addrMap;
        info.latitude = latitude;
        info.longitude = longitude;
        info.gdDistrictCode = gdDistrictCode;
        send(AppContext.getInstance().wirelessAPI.addressIsDistribution, buildDistributionParams(info), RespIsDistribution.class, handler);
    }

    /**
     * Empty arguments are left out rather than sent blank; if both are empty, an empty map, not
     * null, goes to send.
     */
    public void getDistributionArea(String shopId, String gdDistrictCode, RequestCallback handler) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (!CollectionUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        if (!CollectionUtils.isEmpty(gdDistrictCode)) {
            params.put("gdDistrictCode", gdDistrictCode);
        }
        send(AppContext.getInstance().wirelessAPI.addressDistributionArea, params, RespDistributionArea.class, handler);
    }

    /**
     * A null request sends nothing and the handler is never called. Only action 1 carries the
     * position fields; any other action value is sent on its own.
     */
    public void reportGpsAddress(ReqGPSAddressInfo reqLocationInfo, RequestCallback handler) {
        if (reqLocationInfo != null) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("action", reqLocationInfo.action);
            switch (reqLocationInfo.action) {
                case 1:
                    params.put("longitude", reqLocationInfo.longitude);
                    params.put("latitude", reqLocationInfo.latitude);
                    params.put("addrMap", reqLocationInfo.addrMap);
                    params.put("gdDistrictCode", reqLocationInfo.adCode);
                    break;
                default:
                    break;
            }
            send(AppContext.getInstance().wirelessAPI.addressGpsHome,
                    params, RespGPSHomeInfo.class, handler);
        }
    }


    /**
     * A null map is flagged with setEmptyParams instead of setParams, which is how a null
     * AddressInfo from buildAddParams or buildUpdateParams still produces a request. Each call
     * builds and executes a new request.
     */
    private void send(String api, ArrayMap<String, Object> params, Class<?> beanClass, RequestCallback handler) {
        ApiRequest.RequestBuilder requester = new ApiRequest.RequestBuilder(api);
        if (params == null) {
            requester.setEmptyParams(true);
        } else {
            requester.setParams(params);
        }
        requester.setResponseClass(beanClass);
        requester.setCallback(handler);
        requester.build().execute();
    }


    private ArrayMap<String, Object> buildDeleteParams(String action, String addrId) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("action", action);
        params.put("addrId", addrId);
        return params;
    }

    private ArrayMap<String, Object> buildListParams(int action, String shopId) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("action", action);
        if (!CollectionUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        return params;
    }

    private ArrayMap<String, Object> buildDefaultParams(boolean isDefault, String addrId) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("isDefault", isDefault);
        params.put("addrId", addrId);
        return params;
    }

    /**
     * Flattens each GpsListReqInfo into a plain string map under the same field names. The
     * gpsListReq key is always present and holds null when there is nothing to send.
     */
    private ArrayMap<String, Object> buildPoiParams(ReqIsDistributionList addrInfo) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        List<Map<String, String>> list = null;
        if (addrInfo != null && addrInfo.gpsListReq != null && addrInfo.gpsListReq.size() > 0) {
            list = new ArrayList<>();
            for (GpsListReqInfo info : addrInfo.gpsListReq) {
                Map<String, String> map = new HashMap<>();
                map.put("addrMap", info.addrMap);
                map.put("gdDistrictCode", info.gdDistrictCode);
                map.put("latitude", info.latitude);
                map.put("longitude", info.longitude);
                map.put("title", info.title);
                list.add(map);
            }
        }
        params.put("gpsListReq", list);
        return params;
    }


    /**
     * Returns null for a null AddressInfo; otherwise nests the address fields under "addr" beside
     * action 2. The add variant below mirrors this with action 1 and no addrId.
     */
    private ArrayMap<String, Object> buildUpdateParams(AddressInfo addrInfo) {
        ArrayMap<String, Object> params = null;
        if (addrInfo != null) {
            params = new ArrayMap<String, Object>();
            params.put("action", ACTION_UPDATE);
            ArrayMap<String, Object> addr = buildAddressMap(addrInfo, true);
            params.put("addr", addr);
        }
        return params;
    }


    private ArrayMap<String, Object> buildAddParams(AddressInfo addrInfo) {
        ArrayMap<String, Object> params = null;
        if (addrInfo != null) {
            params = new ArrayMap<String, Object>();
            params.put("action", ACTION_ADD);
            ArrayMap<String, Object> addr = buildAddressMap(addrInfo, false);
            params.put("addr", addr);
        }
        return params;
    }


    /**
     * Chooses one of two request shapes. A saved address is identified by addrId alone, and the
     * coordinate fields are sent only when addrId is empty, so the two are never mixed.
     */
    private ArrayMap<String, Object> buildDistributionParams(ReqIsDistributionInfo info) {
        ArrayMap<String, Object> addrMap = null;
        if (info == null) {
            return null;
        }
        if (!CollectionUtils.isEmpty(info.addrId)) {
            addrMap = new ArrayMap<String, Object>();
            addrMap.put("addrId", info.addrId);
        } else {
            addrMap = new ArrayMap<String, Object>();
            addrMap.put("latitude", info.latitude);
            addrMap.put("longitude", info.longitude);
            addrMap.put("addrMap", info.addrMap);
            addrMap.put("gdDistrictCode", info.gdDistrictCode);
        }
        return addrMap;
    }

    /**
     * Copies the address fields one to one. addrId is added only for updates, so an add request
     * never carries an id.
     */
    private ArrayMap<String, Object> buildAddressMap(AddressInfo addrInfo, boolean isUpdate) {
        ArrayMap<String, Object> addrMap = new ArrayMap<String, Object>();
        addrMap.put("name", addrInfo.name);
        addrMap.put("gdDistrictCode", addrInfo.gdDistrictCode);
        addrMap.put("addr", addrInfo.addr);
        addrMap.put("longitude", addrInfo.longitude);
        addrMap.put("latitude", addrInfo.latitude);
        addrMap.put("addrMap", addrInfo.addrMap);
        addrMap.put("cellPhone", addrInfo.cellPhone);
        addrMap.put("isDefault", addrInfo.isDefault);
        addrMap.put("addrType", addrInfo.addrType);
        if (isUpdate) {
            addrMap.put("addrId", addrInfo.addrId);
        }
        return addrMap;
    }

}

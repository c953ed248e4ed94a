/*
 * Handles the campaign info response. The untyped result is cast to RespGetCampInfo and passed to
 * the base success handling. It is then stored on activity.campInfo before showCampInfo renders
 * it. Failures get only the base handling.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.search.bean.RespGetCampInfo;
import lib.core.http.RequestCallback;

class MarketingCampCallback extends RequestCallback {
    final MarketingActivity activity;

    MarketingCampCallback(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int reqType, Object data) {
        onCampSucceed(reqType, (RespGetCampInfo) data);
    }

    public void onCampSucceed(int reqType, RespGetCampInfo respGetCampInfo) {
        // The base handling runs before campInfo is replaced and rendered.
        super.onSucceed(reqType, respGetCampInfo);
        activity.campInfo = respGetCampInfo;
        activity.showCampInfo(respGetCampInfo);
    }

    @Override
    public void onFailed(int reqType, int errorCode, String errorMessage) {
        super.onFailed(reqType, errorCode, errorMessage);
    }
}

package com.rt.market.fresh.center.activity;

import android.view.View;

import com.rt.market.fresh.center.bean.CardResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

/**
 * Callback for the card detail list, which is loaded page by page.
 */
class CardRequestCallback extends RequestCallback {
    final CardActivity activity;

    CardRequestCallback(CardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(int requestId, int errorCode, String message) {
        super.onFailed(requestId, errorCode, message);
        // Only a failed first page hides the data; later pages keep what is already shown, and
        // pageIndex steps back so the failed page is asked for again.
        if(activity.pageIndex == 1) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.dataLayout.setVisibility(View.GONE);
        } else {
            activity.pageIndex--;
        }
    }

    @Override
    public void onRequestStart(int requestId) {
        super.onRequestStart(requestId);
        // Only the first page shows the loading dialog, but every response dismisses it.
        if(activity.pageIndex == 1) {
            LoadingDialogManager.getInstance().show(activity, LoadingDialogManager.TYPE_NORMAL);
        }
    }

    @Override
    public void onResponseFinish(int requestId) {
        super.onResponseFinish(requestId);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        this.showCardData(requestId, (CardResponse)result);
    }

    public void showCardData(int requestId, CardResponse response) {
        super.onSucceed(requestId, response);
        activity.cardResponse = response;
        // An empty first page shows the no-data layout
        if(!CollectionUtils.isEmpty(activity.cardResponse.detailList) || activity.pageIndex != 1) {
            String remain = activity.cardResponse.remain;
            // remainText keeps the last non-empty remain, so an empty value leaves the previous
            // text shown.
            if(!CollectionUtils.isEmpty(remain)) {
                activity.remainText = remain;
            }

            activity.priceView.setText(activity.remainText);
            activity.cardAdapter.bindCards(activity.cardResponse);
        }
        else {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.dataLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives BalanceActivity from three requests told apart by id: the first balance page, later
 * pages, and an activation check. Results write the entry URLs, the adapter contents and pageIndex
 * back into the activity. The entryPage stored from a list result is the page that a successful
 * activation check opens. A loading dialog covers only the list and activation calls, and each
 * response ends by removing its API from dataLoader.
 */
package com.rt.market.fresh.center.activity;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.center.bean.Activation;
import com.rt.market.fresh.center.bean.BalanceList;
import com.rt.market.fresh.center.request.CenterRequestCache;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

/**
 * Untyped callback shared by three requests keyed by id. TYPE_LIST replaces the list and
 * TYPE_DETAIL appends to it, both as BalanceList; TYPE_ACTIVATION is an Activation check.
 */
class BalanceRequestCallback extends RequestCallback {
    final BalanceActivity balanceActivity;

    BalanceRequestCallback(BalanceActivity balanceActivity) {
        this.balanceActivity = balanceActivity;
    }

    @Override
    public void onRequestStart(int taskId) {
        super.onRequestStart(taskId);
        // TYPE_DETAIL shows no loading dialog, so paging does not block the screen.
        if (taskId != CenterRequestCache.TYPE_DETAIL) {
            LoadingDialogManager.getInstance().show(balanceActivity, LoadingDialogManager.TYPE_NORMAL);
        }
    }

    @Override
    public void onResponseFinish(int taskId) {
        super.onResponseFinish(taskId);
        // TYPE_LIST and TYPE_ACTIVATION dismiss the dialog. Each id then calls
        // dataLoader.removeRequest with its own API: remainderList for TYPE_LIST and TYPE_DETAIL,
        // checkActivation for TYPE_ACTIVATION.
        switch (taskId) {
            case CenterRequestCache.TYPE_LIST:
                LoadingDialogManager.getInstance().dismissFor(balanceActivity, false);
                balanceActivity.dataLoader.removeRequest(AppContext.getInstance().wirelessAPI.remainderList);
                break;
            case CenterRequestCache.TYPE_DETAIL:
                balanceActivity.dataLoader.removeRequest(AppContext.getInstance().wirelessAPI.remainderList);
                break;
            case CenterRequestCache.TYPE_ACTIVATION:
                LoadingDialogManager.getInstance().dismissFor(balanceActivity, false);
                balanceActivity.dataLoader.removeRequest(AppContext.getInstance().wirelessAPI.checkActivation);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSucceed(int requestId, Object result) {
        super.onSucceed(requestId, result);
        // There is no default branch, so an unknown id gets only the base handler.
        switch (requestId) {
            case CenterRequestCache.TYPE_LIST:
                // The cast depends on TYPE_LIST responses being parsed as BalanceList; any other
                // type would throw ClassCastException here.
                BalanceList balanceList = (BalanceList) result;
                balanceActivity.entryPage = balanceList.withdrawalUrl;
                balanceActivity.entryType = balanceList.explainUrl;
                // The URLs are also copied into the HelpPage singleton: name gets explainUrl and
                // url gets withdrawalUrl.
                BalanceActivity.HelpPage.getInstance().name = balanceActivity.entryType;
                BalanceActivity.HelpPage.getInstance().url = balanceActivity.entryPage;

                // An empty first page goes whole to showBalance, with no adapter refresh,
                // pageIndex change or recycler visibility change. A non-empty page replaces the
                // adapter contents and stores next as the page to ask for.
                if (CollectionUtils.isEmpty(balanceList.list)) {
                    balanceActivity.showBalance(balanceList);
                } else {
                    balanceActivity.adapter.refresh(balanceList);
                    balanceActivity.pageIndex = balanceList.next;
                    balanceActivity.recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case CenterRequestCache.TYPE_DETAIL:
                BalanceList moreList = (BalanceList) result;
                // An empty extra page changes nothing, so pageIndex keeps its previous value.
                if (!CollectionUtils.isEmpty(moreList.list)) {
                    balanceActivity.adapter.loadMore(moreList);
                    balanceActivity.pageIndex = moreList.next;
                }
                break;
            case CenterRequestCache.TYPE_ACTIVATION:
                Activation activation = (Activation) result;
                // Code 0 opens entryPage, the withdrawalUrl from the last list result, in
                // FMWebActivity under the "URL" extra. Every other code is passed to
                // handleActivationCode.
                switch (activation.code) {
                    case 0:
                        Intent intent = new Intent(balanceActivity, FMWebActivity.class);
                        intent.putExtra("URL", balanceActivity.entryPage);
                        balanceActivity.startActivity(intent);
                        break;
                    default:
                        balanceActivity.handleActivationCode(activation.code);
                        break;
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestId, int errCode, String errDesc) {
        super.onFailed(requestId, errCode, errDesc);
        // The error text from three-argument failures is toasted as received.
        ToastUtils.show(errDesc);
    }

    @Override
    public void onFailed(int requestId, int errCode, String errDesc, Object result) {
        // Error 3006 still carries a BalanceList and is handled like an empty list result: the
        // URLs and HelpPage are refreshed and showBalance runs, and the base handler is skipped.
        // Every other code goes to the base four-argument handler.
        switch (errCode) {
            case 3006:
                // The cast depends on 3006 failures from any id carrying a BalanceList body.
                BalanceList list = (BalanceList) result;
                balanceActivity.entryPage = list.withdrawalUrl;
                balanceActivity.entryType = list.explainUrl;
                BalanceActivity.HelpPage.getInstance().name = balanceActivity.entryType;
                BalanceActivity.HelpPage.getInstance().url = balanceActivity.entryPage;
                balanceActivity.showBalance(list);
                break;
            default:
                super.onFailed(requestId, errCode, errDesc, result);
                break;
        }
    }
}

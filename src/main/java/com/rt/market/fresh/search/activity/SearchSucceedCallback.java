/*
 * Drives the first search request. On start it empties the list and shows a loading dialog. On
 * success it closes the dialog and loads the new SearchInfo into the activity. On failure it puts
 * the presenter's last result back into the list. The dialog is also dismissed in
 * onResponseFinish, not only on success.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.search.bean.SearchInfo;

import lib.core.http.RequestCallback;

/**
 * 首次数据请求回调
 */
class SearchSucceedCallback extends RequestCallback{

    final FirstCategoryListActivity activity;

    SearchSucceedCallback(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int what, Object result) {
        onSearchSucceed(what, (SearchInfo) result);
    }

    /**
     * 请求结果返回成功
     */
    public void onSearchSucceed(int what, SearchInfo result) {
        super.onSucceed(what, result);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
        activity.applyLoadMore(result);
    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        SearchInfo info = activity.searchPresenter.getResult();
        // With no earlier result the list stays empty, because onRequestStart already cleared it.
        if (info == null)
            return;

        activity.merchandiseAdapter.setMerchandises(info.MerchandiseList);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        activity.merchandiseAdapter.clearMerchandises();
        // 显示 loading dialog
        LoadingDialogManager.getInstance().show(activity, LoadingDialogManager.TYPE_FRESH,
                new LoadingCancelListener(this));

    }

    @Override
    public void onResponseFinish(int what) {
        super.onResponseFinish(what);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

}

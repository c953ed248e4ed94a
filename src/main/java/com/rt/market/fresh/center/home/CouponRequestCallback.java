/*
 * Handles a coupon list response for CouponFragment. It stores the response, binds it to the
 * adapter, and reports the usable, used and expired counts when a listener is set. Only for page 1
 * does it show a loading dialog, and only while the fragment is visible. Only page 1 switches to
 * the no-data layout, when the list for the current status is empty or the request fails.
 */
package com.rt.market.fresh.center.home;

import android.view.View;

import com.rt.market.fresh.center.bean.CouponResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class CouponRequestCallback extends RequestCallback {

    final CouponFragment fragment;

    CouponRequestCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int what, Object data) {
        onCouponSucceed(what, (CouponResponse) data);
    }

    @Override
    public void onRequestStart(int what) {
        super.onRequestStart(what);
        // 加载
        if (fragment.pageIndex == 1 && !fragment.isHidden()) {
            // Later pages load without the blocking dialog, and a hidden fragment shows none
            // either.
            LoadingDialogManager.getInstance().show(fragment, LoadingDialogManager.TYPE_NORMAL);
        }
    }

    public void onCouponSucceed(int what, CouponResponse data) {
        super.onSucceed(what, data);
        // The previous response is replaced, not appended to, before it is bound to the adapter.
        fragment.couponResponse = data;
        fragment.couponAdapter.bindCoupons(fragment.couponResponse);
        // The listener is optional; without one, the counts are simply not reported.
        if (fragment.listener != null) {
            fragment.listener.onCouponCounts(fragment.couponResponse.usableCount, fragment.couponResponse.usedCount, fragment.couponResponse.expiredCount);
        }
        // The empty state is decided only on page 1, so an empty later page leaves the list
        // visible.
        if (fragment.pageIndex == 1) {
            // A status that matches no case changes no visibility.
            switch (fragment.status) {
                case CouponFragment.STATUS_UNUSED:
                    // STATUS_UNUSED counts as empty only when both locAbleList and
                    // locDisableList are empty.
                    if (CollectionUtils.isEmpty(fragment.couponResponse.locAbleList)&&CollectionUtils.isEmpty(fragment.couponResponse.locDisableList)) {
                        // 展示无数据提示
                        fragment.recyclerView.setVisibility(View.GONE);
                        // The list is hidden and the no-data layout shown, and this is not undone
                        // here when later data arrives.
                        fragment.noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case CouponFragment.STATUS_USED:
                    // For the used and expired tabs, a single list decides whether the tab counts
                    // as empty.
                    if (CollectionUtils.isEmpty(fragment.couponResponse.usedList)) {
                        // 展示无数据提示
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case CouponFragment.STATUS_EXPIRED:
                    if (CollectionUtils.isEmpty(fragment.couponResponse.expiredList)) {
                        // 展示无数据提示
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.noDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }

    }

    @Override
    public void onFailed(int what, int rspCode, String rspDesc) {
        super.onFailed(what, rspCode, rspDesc);
        // A failure on a later page keeps the rows already loaded visible.
        if (fragment.pageIndex == 1) {
            // 展示无数据提示
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseFinish(int what) {
        super.onResponseFinish(what);
        // Dismisses for every page, including later pages where no dialog was shown.
        LoadingDialogManager.getInstance().dismissFor(fragment, false);
    }

}

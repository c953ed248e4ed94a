/*
 * Keeps CouponSelectionActivity in step with its voucher-list request. A loading dialog is shown
 * when the request starts and dismissed when the response finishes. A successful, non-null result
 * is stored on the activity and pushed to both voucher fragments, and each tab title gets its
 * count. A failure shows its message as a toast only when the status code is 1000 and a message is
 * present.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.order.bean.FMNetVoucherList;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

class CouponSelectionCallback extends RequestCallback {

    final CouponSelectionActivity activity;

    CouponSelectionCallback(CouponSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart(int requestCode) {
        super.onRequestStart(requestCode);
        LoadingDialogManager.getInstance().show(activity, 0);
    }

    @Override
    public void onResponseFinish(int requestCode) {
        super.onResponseFinish(requestCode);
        LoadingDialogManager.getInstance().dismissFor(activity, false);
    }

    @Override
    public void onSucceed(int requestCode, Object data) {
        onVoucherListLoaded(requestCode, (FMNetVoucherList) data);
    }

    /**
     * super.onSucceed runs first. A null payload leaves the stored list, the fragments and both
     * tab texts unchanged. A fragment that is still null is skipped, so for it the data is kept
     * only in activity.voucherList.
     */
    public void onVoucherListLoaded(int requestCode, FMNetVoucherList data) {
        super.onSucceed(requestCode, data);
        if (data != null) {
            activity.voucherList = data;
            if (activity.availableFragment != null) {
                activity.availableFragment.setVoucherList(activity.voucherList);
            }
            if (activity.unavailableFragment != null) {
                activity.unavailableFragment.setVoucherList(activity.voucherList);
            }
            // The counts come from the response (ableUseCount and disableUseCount), not from the
            // size of the list.
            activity.setAvailableTabText(data.ableUseCount);
            activity.setUnavailableTabText(data.disableUseCount);
        }
    }

    @Override
    public void onFailed(int requestCode, int statusCode, String errorMsg) {
        super.onFailed(requestCode, statusCode, errorMsg);
        if (statusCode == 1000 && errorMsg != null) {
            ToastUtils.show(errorMsg);
        }
    }

}

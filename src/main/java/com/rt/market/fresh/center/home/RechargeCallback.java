package com.rt.market.fresh.center.home;

import com.rt.market.fresh.center.bean.RechargeResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class RechargeCallback extends RequestCallback {

    final SscodeFragment fragment;

    RechargeCallback(SscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart(int requestTag) {
        super.onRequestStart(requestTag);
        LoadingDialogManager.getInstance().show(fragment, 0);
    }

    @Override
    public void onSucceed(int requestTag, Object result) {
        onRechargeSucceed(requestTag, (RechargeResponse) result);
    }

    public void onRechargeSucceed(int requestTag, RechargeResponse rechargeResponse) {
        super.onSucceed(requestTag, rechargeResponse);
        fragment.showRecharge(rechargeResponse);
        fragment.resetCountdown();
        fragment.phoneEdit.setText(null);
        fragment.sscodeEdit.setText(null);
        fragment.picCodeEdit.setText(null);
    }

    @Override
    public void onFailed(int requestTag, int errCode, String errDesc) {
        super.onFailed(requestTag, errCode, errDesc);
        ToastUtils.show(errDesc);
    }

    @Override
    public void onResponseFinish(int requestTag) {
        super.onResponseFinish(requestTag);
        LoadingDialogManager.getInstance().dismissFor(fragment, false);
    }
}

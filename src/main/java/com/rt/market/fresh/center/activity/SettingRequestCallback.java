/*
 * Loads the settings screen. A loading dialog covers the request. A non-empty SettingBean stores
 * bindPhone on the activity and is passed to showSettings, and a failure toasts the error text
 * when it is not empty. The overridden onSucceed and onFailed forward to the public
 * onSettingSucceed and onSettingFailed, which each call the base handler first.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.center.bean.SettingBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class SettingRequestCallback extends RequestCallback<SettingBean> {
    final SettingActivity settingActivity;

    SettingRequestCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSucceed(int requestId, SettingBean result) {
        onSettingSucceed(requestId, result);
    }

    @Override
    public void onFailed(int requestId, int errCode, String errDesc, SettingBean result) {
        onSettingFailed(requestId, errCode, errDesc, result);
    }

    @Override
    public void onRequestStart(int taskId) {
        super.onRequestStart(taskId);
        LoadingDialogManager.getInstance().show(settingActivity, LoadingDialogManager.TYPE_NORMAL);
    }

    /**
     * 设置成功
     */
    public void onSettingSucceed(int taskId, SettingBean result) {
        super.onSucceed(taskId, result);
        // A null or empty result changes neither bindPhone nor the displayed settings.
        if (!CollectionUtils.isEmpty(result)) {
            // bindPhone is assigned before showSettings, so showSettings already sees the new
            // value.
            settingActivity.bindPhone = result.bindPhone;
            settingActivity.showSettings(result);
        }
    }

    /**
     * 设置错误
     */
    public void onSettingFailed(int taskId, int errCode, String errDesc, SettingBean result) {
        super.onFailed(taskId, errCode, errDesc, result);
        if (!CollectionUtils.isEmpty(errDesc)) {
            ToastUtils.show(errDesc);
        }
    }

    @Override
    public void onResponseFinish(int taskId) {
        super.onResponseFinish(taskId);
        LoadingDialogManager.getInstance().dismissFor(settingActivity, false);
    }
}

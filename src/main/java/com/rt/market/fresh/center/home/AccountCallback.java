/*
 * Receives the account request made by CenterFragment and hands the AccountBean to its showAccount
 * method. A successful, non-empty account is shown as logged in; a failure always toasts the
 * message and, only for the password-changed code, also shows the error data in the logged-out
 * layout.
 */
package com.rt.market.fresh.center.home;

import com.rt.market.fresh.center.bean.AccountBean;
import com.rt.market.fresh.common.bean.FMNetCode;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;
import lib.core.http.RequestCallback;

class AccountCallback extends RequestCallback {

    final CenterFragment fragment;

    AccountCallback(CenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(int requestTag, Object result) {
        onAccountSucceed(requestTag, (AccountBean) result);
    }

    @Override
    public void onFailed(int requestTag, int errCode, String errDesc, Object errData) {
        onAccountFailed(requestTag, errCode, errDesc, (AccountBean) errData);
    }

    /**
     * 账号信息返回的逻辑
     */
    public void onAccountSucceed(int requestTag, AccountBean account) {
        super.onSucceed(requestTag, account);
        if (!CollectionUtils.isEmpty(account)) {
            // 显示用户信息
            fragment.showAccount(account, false);
        }
    }

    /**
     * 错误信息
     */
    public void onAccountFailed(int requestTag, int errCode, String errDesc, AccountBean errData) {
        super.onFailed(requestTag, errCode, errDesc, errData);
        // Passing true makes showAccount take its logged-out branch, hiding badges and clearing
        // texts even though data arrived.
        if (errCode == FMNetCode.ERROR_CORD_PASSWORD_CHANGE) {
            fragment.showAccount(errData, true);
        }
        ToastUtils.show(errDesc);
    }
}

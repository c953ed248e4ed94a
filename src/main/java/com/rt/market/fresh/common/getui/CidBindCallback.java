/*
 * Handles the reply to the cid upload: success is ignored and failure shows the server's error
 * message as a toast.
 */
package com.rt.market.fresh.common.getui;

import lib.core.http.RequestCallback;
import lib.core.util.ToastUtils;

final class CidBindCallback extends RequestCallback {
    @Override
    public void onSucceed(int requestId, Object result) {
    }

    @Override
    public void onFailed(int requestId, int errCode, String errMsg, Object result) {
        ToastUtils.show(errMsg);
    }

}

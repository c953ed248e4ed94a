/*
 * GlobalAddCartFragment.showLoading passes this to LoadingDialogManager. Its configureDialog
 * dismisses the supplied dialog if there is one, ends the fragment's cart flow and toasts the
 * time-out message.
 */
package com.rt.market.fresh.common.cart;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.util.ToastUtils;

class LoadingTimeoutCallback implements LoadingDialogManager.ShowCallback {
    final GlobalAddCartFragment fragment;

    LoadingTimeoutCallback(GlobalAddCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void configureDialog(MaterialDialog materialDialog) {
        if (materialDialog != null)
            materialDialog.dismiss();
        fragment.finishCartFlow();
        ToastUtils.show(fragment.getString(R.string.global_cart_time_out));
    }
}

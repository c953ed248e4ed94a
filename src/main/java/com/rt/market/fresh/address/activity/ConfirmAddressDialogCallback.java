/*
 * Holds the address and shop chosen in AddAddressActivity while a confirmation dialog is open.
 * Confirming closes the dialog and hands both values to finishWithDefaultShop; the negative button
 * only closes the dialog.
 */
package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.common.bean.GlobalShopInfo;

class ConfirmAddressDialogCallback extends MaterialDialog.ButtonCallback {
    final AddAddressActivity activity;
    final AddressInfo addressInfo;
    final GlobalShopInfo shopInfo;

    ConfirmAddressDialogCallback(AddAddressActivity activity, AddressInfo addressInfo, GlobalShopInfo shopInfo) {
        this.activity = activity;
        this.addressInfo = addressInfo;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog is dismissed before finishWithDefaultShop runs, so it is already closed when
        // the activity finishes.
        dialog.dismiss();
        this.activity.finishWithDefaultShop(this.addressInfo, this.shopInfo);
    }
}

/*
 * Button handler for a dialog that holds one address and the shop found to serve it, both fixed
 * when the callback is built. Only the positive button acts, handing that pair to switchShop, so
 * this path switches shop only on the positive button.
 */
package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.common.bean.GlobalShopInfo;

class SubmitOrderShopChangeDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;
    final GlobalShopInfo shopInfo;

    SubmitOrderShopChangeDialogCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo, GlobalShopInfo globalShopInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
        this.shopInfo = globalShopInfo;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // onNegative only closes the dialog. Nothing is selected.
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // onPositive closes the dialog, then selects the held address with its shop.
        dialog.dismiss();
        this.activity.switchShop(this.info, this.shopInfo);
    }
}

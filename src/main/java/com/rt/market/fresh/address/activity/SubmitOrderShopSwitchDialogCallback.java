package com.rt.market.fresh.address.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.common.bean.GlobalShopInfo;

/**
 * Button handler for the shop-switch dialog. It holds the address and shop to apply if
 * switchShop is reached.
 */
class SubmitOrderShopSwitchDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderAddressListActivity activity;
    final AddressInfo info;
    final GlobalShopInfo shopInfo;

    SubmitOrderShopSwitchDialogCallback(SubmitOrderAddressListActivity submitOrderAddressListActivity, AddressInfo addressInfo, GlobalShopInfo globalShopInfo) {
        this.activity = submitOrderAddressListActivity;
        this.info = addressInfo;
        this.shopInfo = globalShopInfo;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // onNegative only closes the dialog. The current address and shop stay as they are.
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // onPositive closes the dialog first, then applies the held address and shop.
        dialog.dismiss();
        this.activity.switchShop(this.info, this.shopInfo);
    }
}

package com.rt.market.fresh.order.submit.row;

import android.view.View;

import com.rt.market.fresh.address.bean.AddressInfo;

/**
 * Forwards the values captured at the last bind. If the row's callback is null, clicks do nothing.
 */
class ConsigneeClickListener implements View.OnClickListener {

    final ConsigneeRow owner;
    final boolean checkable;
    final String type;
    final AddressInfo address;

    ConsigneeClickListener(ConsigneeRow owner, boolean checkable, String type, AddressInfo address) {
        this.owner = owner;
        this.checkable = checkable;
        this.type = type;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (owner.rowType != null) {
            owner.rowType.onAddressSelected(checkable, type, address);
        }
    }
}

/*
 * Forwards a tap on the consignee row to the row's callback, passing the empty flag, type code and
 * address fixed when the listener was bound. It does nothing without a callback.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

import com.rt.market.fresh.address.bean.AddressInfo;

class ConsigneeClickListener implements View.OnClickListener {

    final ConsigneeRow owner;
    final boolean empty;
    final String type;
    final AddressInfo address;

    ConsigneeClickListener(ConsigneeRow owner, boolean empty, String type, AddressInfo address) {
        this.owner = owner;
        this.empty = empty;
        this.type = type;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAddressSelected(empty, type, address);
        }
    }
}

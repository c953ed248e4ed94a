/*
 * Applies a tag picked in the popup to the add-address form through the holder's activity. The
 * same value goes to the visible tag text and to addressInfo.addrType.
 */
package com.rt.market.fresh.address.activity;

import com.loopview.PickerItem;
import com.rt.market.fresh.address.view.TagSelectPopup;

class AddressTypePickerListener implements TagSelectPopup.TagSelectListener {
    final SaveAddressClickListener holder;

    AddressTypePickerListener(SaveAddressClickListener saveAddressClickListener) {
        this.holder = saveAddressClickListener;
    }

    /**
     * back() leaves the form unchanged.
     */
    @Override // com.rt.market.fresh.address.view.TagSelectPopup.TagSelectListener
    public void back() {
    }

    @Override // com.rt.market.fresh.address.view.TagSelectPopup.TagSelectListener
    public void onSelected(PickerItem pickerItem) {
        // The "无" entry clears both the text and addrType to empty strings instead of storing the
        // literal text.
        if (pickerItem.text.equals("无")) {
            this.holder.activity.tvTags.setText("");
            this.holder.activity.addressInfo.addrType = "";
            return;
        }
        this.holder.activity.tvTags.setText(pickerItem.text);
        this.holder.activity.addressInfo.addrType = pickerItem.text;
    }
}

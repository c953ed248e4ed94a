/*
 * When the view it watches gains focus in edit mode, wipes both the cellphone field's text and its
 * tag, because the submit listener reads the number from the tag, not the text.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class AddAddressNameFocusListener implements View.OnFocusChangeListener {
    final AddAddressActivity activity;

    AddAddressNameFocusListener(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && AddAddressActivity.isEditMode) {
            this.activity.etCellphone.setText("");
            this.activity.etCellphone.setTag("");
        }
    }
}

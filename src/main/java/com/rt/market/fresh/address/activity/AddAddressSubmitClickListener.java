/*
 * On click, runs the activity's four field checks in order, then copies the form into the
 * activity's addressInfo and passes it to saveAddress. The && chain stops at the first failing
 * check, so later checks are skipped and nothing is saved.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

class AddAddressSubmitClickListener implements View.OnClickListener {
    final AddAddressActivity activity;

    AddAddressSubmitClickListener(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkRequiredFields() && this.activity.checkName() && this.activity.checkPhone() && this.activity.checkAddressDetail()) {
            this.activity.addressInfo.addr = this.activity.etAddressDetail.getText().toString();
            this.activity.addressInfo.name = this.activity.etName.getText().toString();
            this.activity.addressInfo.cellPhone = this.activity.etCellphone.getTag().toString();
            if (!AddAddressActivity.isEditMode) {
                // New addresses are always sent as non-default. Edit mode keeps whatever isDefault
                // already holds.
                this.activity.addressInfo.isDefault = "0";
            }
            this.activity.saveAddress(this.activity.addressInfo);
        }
    }
}

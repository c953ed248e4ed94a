/*
 * Handles the tag tap on the add-address screen: it opens the tag picker preselected with the name
 * field's text, or "无" when that is empty. It then wires the listener and records a click only
 * outside edit mode.
 */
package com.rt.market.fresh.address.activity;

import android.view.View;

/**
 * 选择地址标签的回调
 *
 */
class SaveAddressClickListener implements View.OnClickListener {
	final AddAddressActivity activity;

	SaveAddressClickListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tagPicker.show(activity.etName.getText().toString().equals("") ? "无" : activity.etName.getText().toString());
		activity.tagPicker.setListener(new AddressTypePickerListener(this));
		if(!AddAddressActivity.isEditMode) {
			activity.trackClick("2", "100157", -1, null);
		}
	}
}

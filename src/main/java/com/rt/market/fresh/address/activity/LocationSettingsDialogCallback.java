/*
 * Button handler for the location-settings dialog. Positive dismisses the dialog, opens the system
 * settings screen and records a click; negative only dismisses and records a different click.
 */
package com.rt.market.fresh.address.activity;

import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	final HomeSelectAddressActivity activity;

	LocationSettingsDialogCallback(HomeSelectAddressActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
		activity.trackClick("2", "100042", -1, null);
	}

	@Override
	public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
		activity.trackClick("2", "100043", -1, null);
	}
}

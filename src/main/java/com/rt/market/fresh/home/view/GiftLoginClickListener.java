/*
 * Handles the gift dialog's new-user button, which is shown only to logged-out users: it opens the
 * login screen, dismisses the dialog, then records a click track event with fixed type, page and
 * column codes.
 */
package com.rt.market.fresh.home.view;

import android.view.View;

import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class GiftLoginClickListener implements View.OnClickListener {
    final GiftPopupDialog dialog;

    GiftLoginClickListener(GiftPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(dialog.context);
        dialog.dismissDialog();

        Track track = new Track();
        track.setTrack_type("2").setPage_id("3").setPage_col("100055");
        TrackHelper.record(track);
    }
}

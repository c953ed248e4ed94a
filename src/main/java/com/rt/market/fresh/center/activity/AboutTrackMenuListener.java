/*
 * Share menu handler on the about screen: it asks AboutActivity to share the app, then records a
 * tracking event built from fixed type, page and column values.
 */
package com.rt.market.fresh.center.activity;

import android.view.MenuItem;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class AboutTrackMenuListener implements MenuItem.OnMenuItemClickListener {
  final AboutActivity aboutActivity;

  AboutTrackMenuListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    aboutActivity.shareApp();

    Track track = new Track();
    track.setTrack_type("2").setPage_id("50").setPage_col("100164");
    TrackHelper.record(track);

    // Returning false reports the click as not consumed.
    return false;
  }
}

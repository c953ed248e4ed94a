/*
 * Request callback for one track upload: on failure it moves the sent tracks into uploadingTracks,
 * and once at least 50 have gathered it has them saved to disk. Success triggers nothing in this
 * class.
 */
package com.rt.market.fresh.track;

import java.util.ArrayList;

import lib.core.http.RequestCallback;

class UploadFailHandler  extends RequestCallback {
  final TrackManager manager;
  final ArrayList tracks;

  UploadFailHandler(final TrackManager manager, final ArrayList tracks) {
    this.manager = manager;
    this.tracks = tracks;
  }

  @Override public void onFailed(int apiId, int errCode, String errDesc) {
    super.onFailed(apiId, errCode, errDesc);
    manager.uploadingTracks.addAll(tracks);
    // Example: 40 tracks wait and a failed batch of 12 brings the count to 52, so all 52 are
    // written to disk and uploadingTracks is cleared.
    if (manager.uploadingTracks.size() >= TrackManager.BATCH_SIZE) {
      manager.uploadPending();
    }
  }
}

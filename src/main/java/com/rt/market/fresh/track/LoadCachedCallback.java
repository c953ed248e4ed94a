/*
 * Receives the list produced by CacheLoadTask and passes it to TrackManager.sendTracks; a null
 * result is dropped, and sendTracks itself ignores an empty list.
 */
package com.rt.market.fresh.track;

import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.task.TaskCallback;

class LoadCachedCallback implements TaskCallback {
  final TrackManager manager;

  LoadCachedCallback(TrackManager manager) {
    this.manager = manager;
  }

  @Override public void onResult(Object result) {
    if (result != null) {
      ArrayList<Track> tracks = (ArrayList<Track>) result;
      manager.sendTracks(tracks);
    }
  }
}

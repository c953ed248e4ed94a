/*
 * Runs after TrackSaveTask: when the file write reports false, the tracks go back into the
 * in-memory buffer for the next alarm upload.
 */
package com.rt.market.fresh.track;

import java.util.ArrayList;

import lib.core.task.TaskCallback;

class RequeueCallback implements TaskCallback {
  final TrackManager manager;
  final ArrayList tracks;

  RequeueCallback(TrackManager manager, ArrayList tracks) {
    this.manager = manager;
    this.tracks = tracks;
  }

  @Override public void onResult(Object result) {
    if (!(Boolean)result) {
      manager.bufferedTracks.addAll(tracks);
    }
  }
}

/*
 * Background task that returns the tracks read from one cache file by
 * TrackManager.loadCachedTracks.
 */
package com.rt.market.fresh.track;

import lib.core.task.Task;

class CacheLoadTask implements Task {
  final TrackManager manager;

  CacheLoadTask(TrackManager manager) {
    this.manager = manager;
  }

  @Override public Object doInBackground() {
    return manager.loadCachedTracks();
  }
}

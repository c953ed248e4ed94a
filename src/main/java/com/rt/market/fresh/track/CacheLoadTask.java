package com.rt.market.fresh.track;

import lib.core.task.BackgroundTask;

/**
 * Task form of loadCachedTracks. uploadBuffered pairs it with LoadCachedCallback.
 */
class CacheLoadTask implements BackgroundTask {
  final TrackManager manager;

  CacheLoadTask(TrackManager manager) {
    this.manager = manager;
  }

  @Override public Object doInBackground() {
    return manager.loadCachedTracks();
  }
}

/*
 * Background task that writes one batch of tracks as a JSON array file into TrackManager's cache
 * directory, named by the current time in milliseconds. Its result goes to RequeueCallback, which
 * reads it as a Boolean.
 */
package com.rt.market.fresh.track;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;
import lib.core.task.Task;
import lib.core.util.StorageConfig;

class TrackSaveTask implements Task {
  final TrackManager manager;
  final ArrayList tracks;

  TrackSaveTask(final TrackManager manager, final ArrayList tracks) {
    this.manager = manager;
    this.tracks = tracks;
  }

  @Override public Object doInBackground() {
    String json = JSON.toJSONString(tracks);
    String fileName = System.currentTimeMillis() + "";
    return StorageConfig.getInstance().writeFile(json.getBytes(), manager.cacheDir, fileName);
  }
}

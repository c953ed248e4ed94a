package com.rt.market.fresh.track;

import java.util.ArrayList;

import com.a.a.a_2;
import lib.core.task.BackgroundTask;
import lib.core.util.StorageConfig;

class TrackSaveTask implements BackgroundTask {
  final TrackManager manager;
  final ArrayList tracks;

  TrackSaveTask(final TrackManager manager, final ArrayList tracks) {
    this.manager = manager;
    this.tracks = tracks;
  }

  @Override public Object doInBackground() {
    String json = a_2.a(tracks);
    // The file name is the current time in milliseconds, so two saves in the same millisecond get
    // the same name.
    String fileName = System.currentTimeMillis() + "";
    // RequeueCallback reads the returned value as a Boolean.
    return StorageConfig.getInstance().writeFile(json.getBytes(), manager.cacheDir, fileName);
  }
}

/*
 * Singleton that buffers tracks in memory and uploads them. A repeating one-minute alarm calls
 * uploadBuffered, which posts the buffer as one JSON request, or, when the buffer is empty, loads
 * one cache file in the background and posts that. Tracks from failed uploads gather in
 * uploadingTracks through UploadFailHandler. Once 50 of them pile up, or when flush is called,
 * TrackSaveTask writes them to a time-named file in the cache directory. If that write fails,
 * RequeueCallback puts them back into the buffer.
 */
package com.rt.market.fresh.track;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSettings;
import com.rt.market.fresh.track.bean.Track;

import java.io.File;
import java.util.ArrayList;

import lib.core.executor.TaskExecutor;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.StorageConfig;

/**A class define a object which can deal with tracking data
 *
 */
public class TrackManager {

  private static final long ALARM_INTERVAL_MS = 60 *1000;
  /**
   * Tracks from failed uploads, waiting to be written to disk.
   */
  ArrayList<Track> uploadingTracks = new ArrayList<>();
  ArrayList<Track> bufferedTracks;
  /**
   * Holds one JSON array file per saved batch, named by its write time in milliseconds.
   */
  String cacheDir = AppSettings.logPath + "/track";
  /**
   * Size of uploadingTracks at which UploadFailHandler triggers a save to disk.
   */
  static final int BATCH_SIZE = 50;

  /**
   * Building the singleton creates the cache directory and starts the alarm, so the first
   * getInstance call needs AppHolder's context to be ready.
   */
  private TrackManager() {
    File dir = new File(cacheDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    bufferedTracks = new ArrayList<>();
    scheduleAlarm(true);
  }

  public static TrackManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Loads the tracks of the first cached file and deletes that file once parsed.
   */
  final ArrayList<Track> loadCachedTracks() {
    ArrayList<Track> tracks;
    File dir = new File(cacheDir);
    File[] files = dir.listFiles();
    if (CollectionUtils.isEmpty(files)) {
      tracks = new ArrayList<>();
    } else {
      // listFiles gives no defined order, so the file read is whichever one the file system lists
      // first; a null result for a missing directory counts as empty.
      File file = files[0];
      if (CollectionUtils.isEmpty(file)) {
        tracks = new ArrayList<>();
      } else {
        String json = StorageConfig.getInstance().readFile(file.getPath());
        if (CollectionUtils.isEmpty(json)) {
          tracks = new ArrayList<>();
        } else {
          json = json.replace("\t", "");
          tracks = (ArrayList<Track>) JSON.parseArray(json, Track.class);
          // An empty parse result leaves the file on disk; a parsed file is deleted before its
          // upload is tried, and its tracks return to disk only through a later failed upload.
          if (CollectionUtils.isEmpty(tracks)) {
            tracks = new ArrayList<>();
          } else {
            file.delete();
          }
        }
      }
    }
    return tracks;
  }

  /**
   * Invoked when alarm fired
   */
  public void uploadBuffered() {
    // Each alarm sends either the buffer or one cache file, never both, so cache files drain one
    // per tick and only while nothing new is buffered.
    if (CollectionUtils.isEmpty(bufferedTracks)) {
      TaskExecutor.getInstance().execute(new CacheLoadTask(this), new LoadCachedCallback(this));
    } else {
      // Copied and cleared before sending, so tracks added during the request wait for the next
      // tick.
      ArrayList<Track> list = (ArrayList<Track>)bufferedTracks.clone();
      bufferedTracks.clear();
      sendTracks(list);
    }
  }

  /**
   * Uploads the given tracks to the server
   */
  void sendTracks(final ArrayList<Track> tracks) {
    if (!CollectionUtils.isEmpty(tracks)) {
      // The whole list goes as one request whatever its size; on failure UploadFailHandler
      // receives this same list.
      ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.addAppLog);
      String json = JSON.toJSONString(tracks);
      builder.setBody(json);
      builder.setCallback(new UploadFailHandler(this, tracks));
      builder.build().execute();
    }
  }

  /**
   * Writes pending tracks to the file cache; invoked on flush or when failed uploads pile up
   */
  final void uploadPending() {
    if (CollectionUtils.isEmpty(uploadingTracks)) {
      return;
    }
    // Copy then clear, so failures arriving during the background write start a fresh list;
    // RequeueCallback gets the copy in case the write fails.
    ArrayList<Track> list = (ArrayList<Track>)uploadingTracks.clone();
    uploadingTracks.clear();
    TaskExecutor.getInstance().execute(new TrackSaveTask(this, list), new RequeueCallback(this, list));
  }

  /**
   * Buffers a track for the next upload
   */
  public void addTrack(Track track) {
    bufferedTracks.add(track);
  }

  public void flush() {
    // scheduleAlarm is private and only the constructor passes true, so after flush the alarm no
    // longer fires for this instance.
    scheduleAlarm(false);
    // Buffered tracks join the failed ones and are written to disk instead of sent.
    uploadingTracks.addAll(bufferedTracks);
    bufferedTracks.clear();
    uploadPending();
  }

  /**
   * The JVM creates INSTANCE on the first getInstance call, and class initialization guarantees
   * that happens once.
   */
  private static class InstanceHolder {
    private static final TrackManager INSTANCE = new TrackManager();
  }

  private void scheduleAlarm(boolean schedule) {
    Intent intent = new Intent(AppHolder.getContext(), TrackAlarmReceiver.class);
    // The same Intent with request code 0 yields a matching PendingIntent, so cancel removes the
    // alarm set earlier.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(AppHolder.getContext(),0,intent,0);
    AlarmManager am = (AlarmManager) AppHolder.getContext().getSystemService(Context.ALARM_SERVICE);
    if (schedule) {
      // A trigger time of 60000 ms after the epoch is long past, so the first broadcast comes at
      // once and then about every minute; RTC alarms do not wake a sleeping device.
      am.setRepeating(AlarmManager.RTC, ALARM_INTERVAL_MS, ALARM_INTERVAL_MS, pendingIntent);
    } else {
      am.cancel(pendingIntent);
    }
  }
}

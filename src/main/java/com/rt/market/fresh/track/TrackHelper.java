/*
 * Static entry points for tracking: record and recordEntry put tracks into TrackManager's buffer,
 * and flush hands that buffer over to be saved as files. refreshSession keeps a session id built
 * from the device id and the last activity time. recordEntry also renews the session and asks for
 * a location fix; GpsLocationListener stores the result, and getGpsLocation reads it back.
 */
package com.rt.market.fresh.track;

import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.ProcessUtils;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.PreferenceStore;

public class TrackHelper {

  public static String sessionId;

  /**
   * Set when the class loads, so the first session id uses that moment; the first refreshSession
   * call, with sessionId empty, does not update it.
   */
  public static long lastActiveTime = System.currentTimeMillis();

  public static void record(Track track) {
    TrackManager.getInstance().addTrack(track);
  }

  public static void recordEntry(String method) {
    refreshSession();
    requestLocation();
    Track track = new Track();
    try {
      track.setPage_col(TrackEventCodes.TRACK_EVENT_5)
              .setTrack_type(TrackTypeCodes.TRACK_TYPE_2).setEntry_method(method);
    } catch (Exception e) {
      e.printStackTrace();
    }
    TrackManager.getInstance().addTrack(track);
  }

  /**
   * Stops the upload alarm and saves all buffered tracks to the file cache
   */
  public static void flush() {
    TrackManager.getInstance().flush();
    // The location request afterwards refreshes the stored GPS string.
    requestLocation();
  }

  /**
   * Starts a new session id after more than 30 seconds of inactivity
   */
  public static void refreshSession() {
    if (CollectionUtils.isEmpty(sessionId)) {
      sessionId = ProcessUtils.getDeviceId() + lastActiveTime;
    } else {
      long now = System.currentTimeMillis();
      // Example: last activity at 1000 ms and a call at 32000 ms is a 31000 ms gap, so the new id
      // is built from the old value 1000 before lastActiveTime moves to 32000; a gap of exactly
      // 30000 ms keeps the id.
      if (now - lastActiveTime > 30000L) {
        sessionId = ProcessUtils.getDeviceId() + lastActiveTime;
      }
      lastActiveTime = now;
    }
  }

  /**
   * The first call stores the current time under "FIRSTTIME" and later calls return that value as
   * a decimal string; a stored 0 counts as unset.
   */
  public static String getFirstTime() {
    long result = PreferenceStore.getInstance().getLong("FIRSTTIME");
    if (result == 0) {
      result = System.currentTimeMillis();
      PreferenceStore.getInstance().putLong("FIRSTTIME", result);
    }
    return result + "";
  }

  public static String getGpsLocation() {
    return PreferenceStore.getInstance().getString("GPS");
  }

  public static void requestLocation() {
    try {
      LocationManager2.getInstance().locateWithCallback(4, AppHolder.getContext(), new GpsLocationListener());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

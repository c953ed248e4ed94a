/*
 * Target of the repeating alarm set by TrackManager; each broadcast calls uploadBuffered, and any
 * exception is printed instead of escaping onReceive.
 */
package com.rt.market.fresh.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TrackAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TrackManager.getInstance().uploadBuffered();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

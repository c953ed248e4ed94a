/*
 * Background task that reads the cache size text from AppSession so that CacheSizeCallback can
 * display it.
 */
package com.rt.market.fresh.center.activity;

import com.rt.market.fresh.application.AppSession;
import lib.core.task.Task;

class CacheSizeTask implements Task {
  final SettingActivity settingActivity;

  CacheSizeTask(SettingActivity settingActivity) {
    this.settingActivity = settingActivity;
  }

  @Override
  public Object doInBackground() {
    // If getCacheSize throws, the preset "0 M" is returned, so the display still gets a value.
    String size = "0 M";
    try {
      size = AppSession.getInstance().getCacheSize();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }
}

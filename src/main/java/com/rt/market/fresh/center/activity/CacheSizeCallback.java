/*
 * Writes the cache size string produced by CacheSizeTask into the settings screen's text view,
 * skipping the write when that view is null.
 */
package com.rt.market.fresh.center.activity;

import lib.core.task.TaskCallback;

class CacheSizeCallback implements TaskCallback {
  final SettingActivity settingActivity;

  CacheSizeCallback(SettingActivity settingActivity) {
    this.settingActivity = settingActivity;
  }

  @Override
  public void onResult(Object result) {
    if (settingActivity.picCacheText != null) {
      settingActivity.picCacheText.setText((String) result);
    }
  }
}

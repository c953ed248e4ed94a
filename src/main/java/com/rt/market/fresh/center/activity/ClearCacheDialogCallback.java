/*
 * Confirm dialog for clearing the cache. The positive button runs ClearCacheTask on TaskExecutor
 * and then ClearCacheResultCallback; the negative button only dismisses the dialog.
 */
package com.rt.market.fresh.center.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import lib.core.executor.TaskExecutor;

class ClearCacheDialogCallback extends MaterialDialog.ButtonCallback {
  final SettingActivity settingActivity;

  ClearCacheDialogCallback(SettingActivity settingActivity) {
    this.settingActivity = settingActivity;
  }

  @Override
  public void onPositive(MaterialDialog dialog) {
    // Both helpers receive this callback and reach the activity through its settingActivity field.
    TaskExecutor.getInstance().execute(new ClearCacheTask(this), new ClearCacheResultCallback(this));
  }

  @Override
  public void onNegative(MaterialDialog dialog) {
    dialog.dismiss();
  }
}

/*
 * Long-press handler on the about screen that opens ChangeEnvironmentActivity whenever
 * AppConfig.environment is not "Online".
 */
package com.rt.market.fresh.center.activity;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.common.activity.ChangeEnvironmentActivity;

class AboutLongClickListener implements View.OnLongClickListener {
  final AboutActivity aboutActivity;

  AboutLongClickListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override
  public boolean onLongClick(View v) {
    // The comparison starts from the literal, so a null environment does not throw and counts as
    // not "Online", which opens the switcher.
    if (!"Online".equals(AppConfig.environment)) {
      Intent intent = new Intent(aboutActivity, ChangeEnvironmentActivity.class);
      aboutActivity.startActivity(intent);
    }
    return false;
  }
}

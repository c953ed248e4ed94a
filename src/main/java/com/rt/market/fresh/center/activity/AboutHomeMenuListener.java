/*
 * Menu item handler for the about screen that opens the main screen through MainActivity.launch,
 * using the held AboutActivity as context.
 */
package com.rt.market.fresh.center.activity;

import android.view.MenuItem;

import com.rt.market.fresh.home.activity.MainActivity;

class AboutHomeMenuListener implements MenuItem.OnMenuItemClickListener {
  final AboutActivity aboutActivity;

  AboutHomeMenuListener(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    MainActivity.launch(aboutActivity);
    // Returning false reports the menu click as not consumed.
    return false;
  }
}

/*
 * Click handler on the recharge screen that opens CardActivity through its start helper, with the
 * held RechargeActivity as context.
 */
package com.rt.market.fresh.center.activity;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
  final RechargeActivity rechargeActivity;

  RechargeClickListener(RechargeActivity rechargeActivity) {
    this.rechargeActivity = rechargeActivity;
  }

  @Override
  public void onClick(View v) {
    CardActivity.start(rechargeActivity);
  }
}

/*
 * Drives BindPhoneActivity's getSmsButton during a countdown. Each tick marks the activity as
 * counting and shows the whole seconds left, followed by the login_refresh_auth_sscode text, in
 * light grey. The final partial second calls resetGetCodeButton.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;

class BindPhoneCountdownCallback implements lib.core.util.CountdownTimer.OnTickListener {

    final BindPhoneActivity activity;

    BindPhoneCountdownCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division: 2400 ms shows "2" plus the text, while 800 ms gives 0 and resets the
        // button.
        if (millisUntilFinished / 1000 == 0) {
            activity.resetGetCodeButton();
        } else {
            activity.counting = true;
            String countText = String.format("%d%s", new Object[] {
                            millisUntilFinished / 1000,
                            activity.getResources().getString(R.string.login_refresh_auth_sscode)
                    }
            );
            activity.getSmsButton.setText(countText);
            activity.getSmsButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
        }
    }
}

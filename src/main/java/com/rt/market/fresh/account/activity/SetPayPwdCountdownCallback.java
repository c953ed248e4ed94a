/*
 * Drives SetPayPwdActivity's sscodeButton during a countdown. Each tick sets sscodeSending and
 * shows the whole seconds left, followed by the login_refresh_auth_sscode text, in light grey. The
 * final partial second calls resetSscodeButton.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;

class SetPayPwdCountdownCallback implements lib.core.util.CountdownTimer.OnTickListener {

    final SetPayPwdActivity activity;

    SetPayPwdCountdownCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division: 30999 ms gives 30, and 500 ms gives 0, which resets the button instead
        // of showing 0.
        long time = millisUntilFinished / 1000;
        if (time == 0) {
            activity.resetSscodeButton();
        } else {
            activity.sscodeSending = true;
            String countText = String.format("%d%s", new Object[] {
                            millisUntilFinished / 1000,
                            activity.getResources().getString(R.string.login_refresh_auth_sscode)
                    }
            );
            activity.sscodeButton.setText(countText);
            activity.sscodeButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
        }
    }
}

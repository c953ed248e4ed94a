/*
 * Drives AuthCodeActivity's get-code button during a countdown. Each tick marks the activity as
 * counting and shows the whole seconds left, followed by the login_refresh_auth_sscode text, in
 * light grey. The last partial second hands the button back through resetGetCodeButton.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;

class AuthCodeCountdownCallback implements lib.core.util.CountdownTimer.OnTickListener {

    final AuthCodeActivity activity;

    AuthCodeCountdownCallback(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division decides the branch: 1500 ms gives 1 and keeps counting, while 999 ms
        // gives 0 and resets, so the button never shows 0.
        if (millisUntilFinished / 1000 == 0) {
            activity.resetGetCodeButton();
        } else {
            activity.counting = true;
            String countText = String.format("%d%s", new Object[] {
                            millisUntilFinished / 1000,
                            activity.getResources().getString(R.string.login_refresh_auth_sscode)
                    }
            );
            activity.getCodeButton.setText(countText);
            activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.color_light_grey));
        }
    }
}

/*
 * Updates the phone-login fragment's get-code button on each countdown tick.
 */
package com.rt.market.fresh.account.login;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class PhoneLoginCountdownListener implements CountdownTimer.OnTickListener {

    final PhoneLoginFragment owner;

    PhoneLoginCountdownListener(PhoneLoginFragment owner){
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds. At 59,400 ms the button shows "59" plus the suffix
        // and countingDown stays true; anything under 1000 ms gives 0 and calls resetCountdown.
        if (millisUntilFinished / 1000 == 0) {
            owner.resetCountdown();
        } else {
            owner.countingDown = true;
            String counting = String.format("%d%s", millisUntilFinished / 1000,
                    owner.getResources().getString(R.string.login_refresh_auth_sscode));
            owner.getSscodeButton.setText(counting);
            owner.getSscodeButton.setTextColor(owner.getResources().getColor(R.color.color_light_grey));
        }
    }
}

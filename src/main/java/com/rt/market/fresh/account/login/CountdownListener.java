/*
 * Drives the code button of ForgetPwdFragment during the code countdown: each tick turns the
 * remaining milliseconds into whole seconds, resets the button at zero, and otherwise shows the
 * seconds in grey.
 */
package com.rt.market.fresh.account.login;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class CountdownListener implements CountdownTimer.OnTickListener {

    final ForgetPwdFragment fragment;

    CountdownListener(final ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms shows 59 and anything under 1,000 ms gives 0
        // and resets the button.
        long timeCount = millisUntilFinished / 1000;
        if (timeCount == 0) {
            fragment.resetCountdown();
        } else {
            // Set on every non-zero tick; onClick reads it to refuse a new code request while the
            // timer runs.
            fragment.countingDown = true;
            String surplusTime = String.format("%d%s", timeCount, fragment.getResources().getString(R.string.login_refresh_auth_sscode));
            fragment.getSscodeButton.setText(surplusTime);
            fragment.getSscodeButton.setTextColor(fragment.getResources().getColor(R.color.color_light_grey));
        }
    }
}

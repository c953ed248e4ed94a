/*
 * On each countdown tick, updates the get-SMS-code button of the set-login-password screen. It
 * shows the whole seconds left, followed by a string resource, in grey, and it marks a code as
 * being sent. Once less than a second remains, it resets the button.
 */
package com.rt.market.fresh.account.activity;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class SetLoginPwdCountdownListener implements CountdownTimer.OnTickListener {
    final SetLoginPwdActivity activity;

    SetLoginPwdCountdownListener(SetLoginPwdActivity setLoginPwdActivity) {
        this.activity = setLoginPwdActivity;
    }

    @Override
    public final void onTick(long millis) {
        // Integer division truncates: 999 ms gives 0 and resets the button, while 1500 ms shows 1.
        if (millis / 1000 == 0) {
            this.activity.resetSscodeButton();
            return;
        }
        this.activity.smsCodeSending = true;

        this.activity.getSscodeText.setText(String.format("%d%s", millis / 1000, this.activity.getResources().getString(R.string.login_refresh_auth_sscode)));
        this.activity.getSscodeText.setTextColor(this.activity.getResources().getColor(R.color.color_light_grey));
    }
}

/*
 * Drives the send-code button during a countdown: each tick either restores the button through the
 * fragment or shows the remaining seconds in grey and marks the fragment as sending.
 */
package com.rt.market.fresh.center.fragment;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class CountdownListener implements CountdownTimer.OnTickListener {

    final RechargeUnbindFragment fragment;

    CountdownListener(RechargeUnbindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so anything under 1000 ms ends the countdown,
        // while 59500 ms shows "59" followed by the resource text.
        if ((millisUntilFinished / 1000L) == 0L) {
            fragment.resetSendCode();
        } else {
            fragment.sending = true;
            //设置验证码文字
            String buff = String.format("%d%s", millisUntilFinished / 1000L, fragment.getResources().getString(R.string.login_refresh_auth_sscode));
            fragment.sendCodeView.setText(buff);
            //设置验证码文本颜色
            fragment.sendCodeView.setTextColor(fragment.getResources().getColor(R.color.color_light_grey));
        }
    }
}

package com.rt.market.fresh.center.home;

import com.rt.market.fresh.R;

import lib.core.util.CountdownTimer;

class CountdownListener implements CountdownTimer.OnTickListener {

    final SscodeFragment fragment;

    CountdownListener(SscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if ((millisUntilFinished / 1000L) == 0L) {
            fragment.resetCountdown();
        } else {
            fragment.counting = true;
            //设置验证码文字
            String buff = String.format("", millisUntilFinished / 1000L, fragment.getResources().getString(R.string.login_refresh_auth_sscode));
            fragment.countdownText.setText(buff);
            //设置验证码文本颜色
            fragment.countdownText.setTextColor(fragment.getResources().getColor(R.color.color_light_grey));
        }
    }
}

/*
 * Finishes a guide tip's hide animation for MainActivity: when the animation ends it hides the tip
 * and, if a follow-up view was given, shows that view as the next tip.
 */
package com.rt.market.fresh.home.activity;

import android.view.View;
import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    final View tipView;
    final View removeView;

    GuideAnimationListener(MainActivity activity, View tipView, View removeView) {
        this.activity = activity;
        this.tipView = tipView;
        this.removeView = removeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始事件，不处理
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tipView.setVisibility(View.GONE);
        if (removeView != null) {
            // The next tip gets guideTipView as its own follow-up unless it already is
            // guideTipView, so the chain stops once guideTipView has been shown.
            activity.showGuide(removeView, removeView == activity.guideTipView ? null : activity.guideTipView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复事件，不处理
    }
}

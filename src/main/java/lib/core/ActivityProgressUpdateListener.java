/*
 * During the fade, moves the activity's bar from a start value toward 100 in step with the
 * animation fraction.
 */
package lib.core;

import android.animation.ValueAnimator;

class ActivityProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final int progressValue;
    final BaseActivity activity;

    ActivityProgressUpdateListener(BaseActivity activity, int value) {
        this.activity = activity;
        this.progressValue = value;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = animator.getAnimatedFraction();
        // For example, a start of 60 at fraction 0.5 gives 60 + 0.5 * 40 = 80. A start of 100
        // gives range 0, so the bar does not change.
        int range = 100 - progressValue;
        activity.progressBar.setProgress((int) (progress * range + progressValue));
    }
}

/*
 * Raises the fragment's progress bar from a start value toward 100 in step with the fraction of
 * the fade animation.
 */
package lib.core;

import android.animation.ValueAnimator;

class FragmentProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseFragment fragment;
    final int progressValue;

    FragmentProgressUpdateListener(BaseFragment fragment, int value) {
        this.fragment = fragment;
        this.progressValue = value;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = animator.getAnimatedFraction();
        // For example, a start of 40 at fraction 0.25 gives 40 + 0.25 * 60 = 55. A start of 100
        // gives range 0, so the bar does not change.
        int range = 100 - progressValue;
        fragment.progressBar.setProgress((int) (progress * range + progressValue));
    }
}

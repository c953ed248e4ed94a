/*
 * Runs when the fade of the activity's progress bar ends. It pins the bar at 100, hides it, and
 * clears progressFinished so that a later value of 100 starts a fresh fade.
 */
package lib.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ActivityProgressListener extends AnimatorListenerAdapter {

    final BaseActivity activity;

    ActivityProgressListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        activity.progressFinished = false;
    }
}

package lib.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FragmentProgressListener extends AnimatorListenerAdapter {
    final BaseFragment fragment;

    FragmentProgressListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the fade ends, the bar is full and hidden. Clearing progressFinished lets the next 100
        // fade again.
        fragment.progressBar.setProgress(100);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressFinished = false;
    }
}

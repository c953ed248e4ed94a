/*
 * Makes the given TextView invisible when the animation it listens to ends. The view keeps its
 * layout space because INVISIBLE is used rather than GONE. The other animation events do nothing.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

class TextViewHideListener implements Animator.AnimatorListener {

    final FirstCategoryListActivity activity;
    final TextView view;

    TextViewHideListener(FirstCategoryListActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

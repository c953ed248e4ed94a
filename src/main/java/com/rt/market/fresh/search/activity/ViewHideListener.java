/*
 * Makes any view invisible when the animation it listens to ends. The view keeps its layout space
 * because INVISIBLE is used rather than GONE. Start, cancel and repeat do nothing.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ViewHideListener implements Animator.AnimatorListener {

    final FirstCategoryListActivity activity;
    final View view;

    ViewHideListener(FirstCategoryListActivity activity, View view) {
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

/*
 * Forwards the flight's lifecycle to the owner's FlyListener. When the flight finishes, it
 * detaches the flying image from the parent and drops the animator's listeners.
 */
package com.rt.market.fresh.detail.anim;

import android.animation.Animator;

class FlyAnimatorListener implements Animator.AnimatorListener {

    final CartFlyAnimator owner;

    FlyAnimatorListener(CartFlyAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.listener.onFlyStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The image is removed first, so the next start can add it back to the parent.
        owner.parentView.removeView(owner.flyImage);
        // Listeners are detached before onFlyEnd runs.
        owner.animator.removeAllListeners();
        owner.listener.onFlyEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel only removes the image and does not call onFlyEnd.
        owner.parentView.removeView(owner.flyImage);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

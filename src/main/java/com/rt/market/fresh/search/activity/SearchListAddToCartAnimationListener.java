/*
 * Ends the add-to-cart flight: when the add succeeded it shows a success toast, and in either case
 * it un-suspends the floating cart. It reaches the activity through task.parentCallback.activity,
 * and start, cancel and repeat do nothing.
 */
package com.rt.market.fresh.search.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.rt.market.fresh.R;

/** 加购动画的监听 */
class SearchListAddToCartAnimationListener implements Animator.AnimatorListener {

    final SearchListAddToCartTask task;
    /**
     * Result of the cart add, fixed when SearchListAddToCartTask creates this listener.
     */
    final boolean success;

    SearchListAddToCartAnimationListener(final SearchListAddToCartTask task, final boolean success) {
        super();
        this.task = task;
        this.success = success;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (success) {
            // The toast is built once and cached on the activity, so later successes reuse the
            // same centred, short toast.
            if (task.parentCallback.activity.toast == null) {
                task.parentCallback.activity.toast = new Toast(task.parentCallback.activity);
                task.parentCallback.activity.toast.setGravity(Gravity.CENTER, 0, 0);
                task.parentCallback.activity.toast.setDuration(Toast.LENGTH_SHORT);
                task.parentCallback.activity.toast.setView(LayoutInflater.from(task.parentCallback.activity).inflate(R.layout.view_toast_add_cart_success, null));
            }
            task.parentCallback.activity.toast.show();
        }

        if (task.parentCallback.activity.floatCartFragment != null) {
            task.parentCallback.activity.floatCartFragment.setSuspended(false);
        }
    }

    /**
     * Under the Animator contract, onAnimationEnd still follows a cancel, so the toast and
     * un-suspend happen then too.
     */
    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

}

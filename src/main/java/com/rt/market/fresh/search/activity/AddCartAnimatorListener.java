/*
 * When the fly-to-cart animation ends, shows an add-to-cart toast if the add succeeded, then
 * resumes the floating cart fragment. The toast is built once, kept on the activity and reused by
 * later animations. Start, cancel and repeat events are ignored.
 */
package com.rt.market.fresh.search.activity;

import android.view.LayoutInflater;
import android.view.Gravity;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.rt.market.fresh.R;

class AddCartAnimatorListener implements Animator.AnimatorListener {

    /**
     * Gives access, through its outer listener, to the activity whose toast, cart fragment and
     * context are used.
     */
    final AddToCartCallback parent;
    final boolean showToast;

    AddCartAnimatorListener(AddToCartCallback parent, boolean showToast) {
        this.parent = parent;
        this.showToast = showToast;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (showToast) {
            // The toast is built only on the first successful add, so every later add reuses the
            // same centered short toast.
            if (parent.outer.activity.toast == null) {
                parent.outer.activity.toast = new Toast(parent.outer.activity);
                parent.outer.activity.toast.setGravity(Gravity.CENTER, 0, 0);
                parent.outer.activity.toast.setDuration(Toast.LENGTH_SHORT);
                parent.outer.activity.toast.setView(LayoutInflater.from(parent.outer.activity).inflate(R.layout.view_toast_add_cart_success, null));
            }
            parent.outer.activity.toast.show();
        }

        // This step runs whether or not the toast was shown.
        if (parent.outer.activity.cartFragment != null) {
            // 更新购物车
            parent.outer.activity.cartFragment.setSuspended(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

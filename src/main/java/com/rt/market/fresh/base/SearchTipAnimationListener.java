/*
 * Completes the activity's search tip animation by swapping the tip for the edit box and opening
 * the keyboard.
 */
package com.rt.market.fresh.base;

import android.view.View;
import android.view.animation.Animation;

import lib.core.util.AppHolder;

class SearchTipAnimationListener implements Animation.AnimationListener {
    final SearchTipClickListener clickListener;

    SearchTipAnimationListener(SearchTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the tip's space in the layout; making the frame unclickable stops
        // further taps from reaching the click listener and restarting the animation.
        clickListener.tipView.setVisibility(View.INVISIBLE);
        clickListener.tipFrame.setClickable(false);
        clickListener.searchEdit.setVisibility(View.VISIBLE);
        // Focus is requested first so the soft input opens for the edit box.
        AppHolder.getInstance().requestFocus(clickListener.searchEdit);
        AppHolder.getInstance().showSoftInput(clickListener.searchEdit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.rt.market.fresh.search.activity;

import android.view.View;

import com.anim.core.BaseAnimator;

class ViewHideListener implements BaseAnimator.Listener {

    final FirstCategoryListActivity activity;
    final View view;

    ViewHideListener(FirstCategoryListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {
    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift after
        // hiding.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {
    }

    @Override
    public void onAnimationRepeat(BaseAnimator animation) {
    }
}

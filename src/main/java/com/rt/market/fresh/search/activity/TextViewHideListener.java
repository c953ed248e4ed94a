package com.rt.market.fresh.search.activity;

import android.view.View;
import android.widget.TextView;

import com.anim.core.BaseAnimator;

class TextViewHideListener implements BaseAnimator.Listener {

    final FirstCategoryListActivity activity;
    final TextView view;

    TextViewHideListener(FirstCategoryListActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(BaseAnimator animation) {
    }

    @Override
    public void onAnimationEnd(BaseAnimator animation) {
        // INVISIBLE keeps the view's space in the layout, so nothing shifts when the hide
        // animation ends.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(BaseAnimator animation) {
    }

    @Override
    public void onAnimationRepeat(BaseAnimator animation) {
    }
}

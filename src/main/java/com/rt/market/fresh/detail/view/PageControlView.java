package com.rt.market.fresh.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图片页码圆点: one dot per page, the current one in the focus drawable. As a screen change
 * listener of an AutoScrollViewPager it follows the pager and tells its own listener.
 */
public class PageControlView extends LinearLayout implements AutoScrollViewPager.OnScreenChangeListener {

    private int focusRes;
    private int normalRes;
    private int currentPage = -1;
    private AutoScrollViewPager.OnScreenChangeListener screenChangeListener;

    public PageControlView(Context context) {
        this(context, null);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Adds count dots after the ones already there, the first in focus.
     */
    public void setupDots(int focusRes, int normalRes, int count) {
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(normalRes);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        currentPage = -1;
        setCurrentPage(0);
    }

    /**
     * Replaces the dots with count new ones.
     */
    public void initIndicator(int focusRes, int normalRes, int count) {
        removeAllViews();
        setupDots(focusRes, normalRes, count);
    }

    public void setCurrentPage(int page) {
        if (page < 0 || page >= getChildCount() || page == currentPage) {
            return;
        }
        if (currentPage >= 0 && currentPage < getChildCount()) {
            ((ImageView) getChildAt(currentPage)).setImageResource(normalRes);
        }
        ((ImageView) getChildAt(page)).setImageResource(focusRes);
        currentPage = page;
    }

    public void setOnScreenChangeListener(AutoScrollViewPager.OnScreenChangeListener listener) {
        this.screenChangeListener = listener;
    }

    @Override
    public void onScreenChanged(int newScreen) {
        setCurrentPage(newScreen);
        if (screenChangeListener != null) {
            screenChangeListener.onScreenChanged(newScreen);
        }
    }
}

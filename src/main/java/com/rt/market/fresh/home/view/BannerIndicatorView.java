package com.rt.market.fresh.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播指示器: a row of dots, the selected one drawn solid white and the others translucent.
 */
public class BannerIndicatorView extends LinearLayout {

    private int selected = -1;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilds the row with count dots, none selected.
     */
    public void setDotCount(int count) {
        removeAllViews();
        selected = -1;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int margin = size / 2;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            dot.setBackgroundDrawable(createDot(false));
            addView(dot, lp);
        }
    }

    /**
     * Selects the dot at index; an index outside the row leaves the selection as it is.
     */
    public void setDotSelected(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < getChildCount()) {
            getChildAt(selected).setBackgroundDrawable(createDot(false));
        }
        getChildAt(index).setBackgroundDrawable(createDot(true));
        selected = index;
    }

    private GradientDrawable createDot(boolean focus) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(focus ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
        return dot;
    }
}

/*
 * Tab strip that makes one TextView per page title of a ViewPager and keeps currentTab in step
 * both ways. Taps go through setCurrentTab to the pager, and page changes made by the pager come
 * back through its page-change listener. select is the one place that recolours the tabs, triggers
 * the underline redraw and tells the listener. setViewPager needs a pager whose adapter is already
 * set, since a null adapter gives no tabs. The children must stay TextViews, because select casts
 * each one.
 */
package com.rt.market.fresh.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.core.util.DensityUtils;

/**
 * 订单列表顶部tab: one equal-width tab per page title of the bound ViewPager, the current one
 * coloured and underlined. Tapping a tab turns the pager; the listener hears selects and
 * re-selects.
 */
public class SlidingTabLayout extends LinearLayout {

    /**
     * Text colour of unselected tabs; the selected tab uses color_009888.
     */
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

    private ViewPager viewPager;
    private int currentTab = 0;
    /**
     * False by default, so a tab tap animates the pager to its page.
     */
    private boolean snapOnTabClick = false;
    private OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; this lets onDraw paint the underline.
        setWillNotDraw(false);
        indicatorPaint.setColor(getResources().getColor(R.color.color_009888));
        // Underline thickness: 2dp converted to pixels.
        indicatorHeight = DensityUtils.getInstance().dpToPx(context, 2);
    }

    /**
     * Builds the tabs from the pager's page titles and follows its page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Drops tabs from an earlier call so the strip holds one tab per current page.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Final copy of i for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only reports a reselect and leaves the pager alone.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The currentTab check stops a page change started by setCurrentTab from running select,
        // and the listener, a second time, because select has already set currentTab to that page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != currentTab) {
                    select(position);
                }
            }
        });
        // Marks the pager's current page at once; onTabSelect fires here only if a listener was
        // set before this call.
        select(viewPager.getCurrentItem());
    }

    /**
     * Whether a tab tap jumps straight to its page instead of scrolling there.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Ignores out-of-range positions, which includes every position before setViewPager has
        // added tabs.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        select(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // The second argument is smoothScroll, so with snapOnTabClick true the pager jumps
            // without animating.
            viewPager.setCurrentItem(position, !snapOnTabClick);
        }
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? getResources().getColor(R.color.color_009888) : COLOR_NORMAL);
        }
        invalidate();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips an index with no child. With zero pages currentTab stays 0 and nothing is drawn.
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            // Paints a bar under the selected tab, from its left to its right edge and
            // indicatorHeight pixels up from the bottom.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * onTabSelect: a tab was selected; onTabReselect: the current tab was tapped again.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}

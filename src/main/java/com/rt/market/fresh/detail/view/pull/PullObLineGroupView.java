/*
 * Stacks two pages, each the size of this view, and switches between them by scrolling the group
 * itself: scrollY 0 shows page one, and scrollY equal to the height shows page two. Page one's
 * PullContentView drives the turn to page two through onPageOnePulled. The turn back is a drag
 * this group intercepts while page two is shown and the owner has marked its content as at the
 * top. Both turns animate through a Scroller that computeScroll advances on each redraw.
 */
package com.rt.market.fresh.detail.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 上下两页的商品详情: page one (a PullPage) above page two (a LinearLayout), each as tall as this
 * view. Pulling up at the bottom of page one turns to page two; pulling down on page two while its
 * content is at the top turns back.
 */
public class PullObLineGroupView extends ViewGroup {

    private final PullPage page1;
    private final LinearLayout page2;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * 1 or 2; only showPage changes it.
     */
    private int currentPage = 1;
    /**
     * Starts true. The owner must clear it while page two's content is scrolled down, or a
     * downward drag there turns the page instead of scrolling the content.
     */
    private boolean pageTwoScrollTop = true;
    private float downY;
    private boolean dragging;
    private PageListener pageListener;
    /**
     * Package-private so that PullContentView can read it directly in onScrollChanged.
     */
    PageOneScrollListener pageOneScrollListener;

    public PullObLineGroupView(Context context) {
        this(context, null);
    }

    public PullObLineGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // How far the finger must move down on page two before the drag is taken over.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        page1 = new PullPage(context);
        page2 = new LinearLayout(context);
        page2.setOrientation(LinearLayout.VERTICAL);
        addView(page1);
        addView(page2);
    }

    public View getPage1() {
        return page1;
    }

    public View getPage2() {
        return page2;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setOnPageOneScrollChangeListener(PageOneScrollListener listener) {
        this.pageOneScrollListener = listener;
    }

    /**
     * Whether page two's content is scrolled to its top, so a pull down may turn back.
     */
    public void setPageTwoScrollTop(boolean top) {
        this.pageTwoScrollTop = top;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each page is measured exactly to this view's size, whatever its content asks for.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        page1.measure(childWidth, childHeight);
        page2.measure(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        page1.layout(0, 0, r - l, height);
        // Page two sits just below the visible area: a height of 1000 places it at 1000..2000,
        // which scrollY 1000 shows.
        page2.layout(0, height, r - l, height * 2);
        if (changed) {
            // After a size change the scroll is reset to the current page's offset, so the view is
            // not left between pages.
            scrollTo(0, currentPage == 1 ? 0 : height);
        }
    }

    /**
     * Called by page one's content when a pull past its bottom ends.
     */
    void onPageOnePulled(int offset) {
        // The pull must go beyond an eighth of the height: at height 800, an offset of 101 turns
        // the page and 100 does not.
        if (currentPage == 1 && offset > getHeight() / 8) {
            showPage(2);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On page one, touches go straight to the children, whose own pull handling does the
        // turning.
        if (currentPage != 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop, made while page two's content is at
                // its top, is taken over. Upward moves stay with the content.
                if (pageTwoScrollTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
        }
        // Once dragging is true, the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (currentPage != 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The page follows the finger at half speed: a 200-pixel pull scrolls 100 pixels
                // up from page two's offset. Upward movement is clamped to 0.
                int pulled = (int) Math.max(0, ev.getY() - downY);
                scrollTo(0, getHeight() - pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release beyond an eighth of the height turns back to page one; anything
                // shorter springs back to page two.
                showPage(ev.getY() - downY > getHeight() / 8 ? 1 : 2);
                break;
        }
        return true;
    }

    private void showPage(int page) {
        int targetY = page == 1 ? 0 : getHeight();
        // Animates over 300 ms from the current scroll, which may be part way through after a
        // drag, to the target page's offset.
        scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), 300);
        invalidate();
        // The listener hears only a real page change, not a spring back, and hears it as the
        // animation starts.
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageChanged(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Told when the shown page changes: 1 or 2.
     */
    public interface PageListener {
        void onPageChanged(int page);
    }

    /**
     * Scroll changes of page one's content.
     */
    public interface PageOneScrollListener {
        void onScrollChanged(PullContentView view, int l, int t, int oldl, int oldt);
    }
}

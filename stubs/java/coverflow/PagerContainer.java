// Stand-in for the cover-flow pager library's coverflow.PagerContainer: a frame holding a
// ViewPager whose pages are narrower than the frame, so the pages beside the current one show at
// its sides; tells its listener when another page is selected.
package coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** Share of the frame's width each page takes. */
    private static final float PAGE_WIDTH = 0.8f;

    private final ViewPager pager;
    private PageItemSelectedListener listener;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        pager = new ViewPager(context);
        pager.setClipChildren(false);
        pager.addOnPageChangeListener(this);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams params = (LayoutParams) pager.getLayoutParams();
        params.width = (int) (w * PAGE_WIDTH);
        pager.setLayoutParams(params);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPageItemSelectedListener(PageItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // the pages beside the current one are drawn outside the pager's bounds
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onItemSelected(pager, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

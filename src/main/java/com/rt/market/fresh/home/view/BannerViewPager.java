package com.rt.market.fresh.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Banner轮播的ViewPager: a touch stops the auto play until it ends, and reports the banner under
 * it so that a tap clicks that banner.
 */
public class BannerViewPager extends ViewPager {

    private StateListener stateListener;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (stateListener != null) {
                    stateListener.stopAutoPlay();
                    // The item's click handling is bound as the finger comes down, so this tap's
                    // ACTION_UP clicks it; a swipe cancels it.
                    View item = getCurrentItemView();
                    if (item != null) {
                        stateListener.onBannerItemClick(item);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stateListener != null) {
                    stateListener.startAutoPlay();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View getCurrentItemView() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof BannerStateListener && adapter.getCount() > 0) {
            BannerStateListener banner = (BannerStateListener) adapter;
            return banner.getItemView(banner.getRealPosition(getCurrentItem()));
        }
        return null;
    }

    /**
     * The adapter side: maps pager positions onto the banner data.
     */
    public interface BannerStateListener {
        int getRealPosition(int position);

        View getItemView(int position);
    }

    /**
     * The owner side: banner taps and the auto play.
     */
    public interface StateListener {
        void onBannerItemClick(View view);

        void startAutoPlay();

        void stopAutoPlay();
    }
}

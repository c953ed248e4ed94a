package com.rt.market.fresh.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Banner轮播的ViewPager: a touch stops the auto play until it ends, and a tap that does not move
 * reports the banner under it.
 */
public class BannerViewPager extends ViewPager {

    private StateListener stateListener;
    private float downX;
    private float downY;
    private boolean moved;
    private final int touchSlop;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                if (stateListener != null) {
                    stateListener.stopAutoPlay();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stateListener != null) {
                    if (!moved) {
                        View item = getCurrentItemView();
                        if (item != null) {
                            stateListener.onBannerItemClick(item);
                        }
                    }
                    stateListener.startAutoPlay();
                }
                break;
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

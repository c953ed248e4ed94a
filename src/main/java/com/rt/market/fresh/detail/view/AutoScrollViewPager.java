/*
 * A ViewPager of image URLs that can advance itself on a timer, loop over a virtual page range,
 * and report clicks and page changes as real image indexes. A ScrollHandler that holds the pager
 * weakly posts message 0. Each tick scrolls one page and reposts itself after the interval plus
 * the scroll's duration; canAutoScroll gates the ticks, and touch handling pauses and resumes
 * them. Reflection swaps ViewPager's private scroller for one that multiplies durations by a
 * factor, and the auto-scroll and swipe factors are switched around each tick. Pages come from an
 * adapter that recycles views through a scrap store keyed by position.
 */
package com.rt.market.fresh.detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可自动轮播的ViewPager
 * Support auto scrolling and image click callbacks.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * scrollToNext steps back one page for DIRECTION_LEFT and forward for any other value.
     */
    public static final int DIRECTION_LEFT = 0;

    public static final int DIRECTION_RIGHT = 1;

    public static final int DEFAULT_INTERVAL = 1500;

    /**
     * Border modes apply in dispatchTouchEvent when a drag pulls past the first or last page.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    public static final int SLIDE_BORDER_MODE_TO_PARENT = 1;

    public static final int SLIDE_BORDER_MODE_TO_SELF = 2;

    public static final int MODE_DEFAULT = 0;

    /**
     * Auto scroll time in milliseconds, default is {@link #DEFAULT_INTERVAL}
     */
    private long interval = DEFAULT_INTERVAL;

    /**
     * Auto scroll direction, default is {@link #DIRECTION_RIGHT}
     */
    private int direction = DIRECTION_RIGHT;

    /**
     * Whether Automatic cycle when auto scroll reaching the last or first
     * item, default is true
     */
    private boolean cycle = true;

    /**
     * Whether stop auto scroll when touching, default is true
     */
    private boolean stopScrollWhenTouch = true;

    /**
     * How to process when sliding at the last or first item, default is
     * {@link #SLIDE_BORDER_MODE_NONE}
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    /**
     * Whether animating when auto scroll at the last or first item, default
     * is true
     */
    private boolean borderAnimation = true;

    /**
     * Scroll factor for auto scroll animation, default is 1.0
     */
    private double autoScrollDurationFactor = 1.0;

    /**
     * Scroll factor for swipe scroll animation, default is 1.0
     */
    private double swipeScrollDurationFactor = 1.0;

    /**
     * Set by the start methods and cleared by stopAutoScroll. Touch handling reads it to decide
     * whether a press should pause auto scroll.
     */
    private boolean autoScrolling = false;

    /**
     * Records that a press paused auto scroll, so the matching release restarts it.
     */
    private boolean resumeAutoScroll = false;

    /**
     * Latest x and press-down x of the current gesture, compared in the border modes to tell the
     * drag direction.
     */
    private float currentX = 0.0F;

    private float startX = 0.0F;

    /**
     * Scroller whose duration is scaled by the duration factors
     */
    private FixedSpeedScroller scroller = null;

    /**
     * When true, the adapter reports Integer.MAX_VALUE pages and maps each one to position %
     * imageCount.
     */
    private boolean infiniteLoop = false;

    private List<String> imageUrls;

    /**
     * Gates every handler tick. Unlike autoScrolling, it changes only through setCanAutoScroll.
     */
    private boolean canAutoScroll = false;

    private ImagePagerAdapter imagePagerAdapter;

    private Handler handler;

    private OnScreenChangeListener onScreenChangeListener;

    OnImageClickListener imageClickListener;

    /**
     * Queued messages hold the pager only through a weak reference, so a pending tick does not by
     * itself keep the view reachable.
     */
    private static class ScrollHandler extends Handler {

        private final WeakReference<AutoScrollViewPager> pagerRef;

        public ScrollHandler(AutoScrollViewPager pager) {
            this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // When canAutoScroll is cleared, the tick is dropped without rescheduling, so
                    // auto scroll stays off until startAutoScroll runs again.
                    // The pager is taken from a weak reference, and the tick is skipped once it is
                    // gone.
                    AutoScrollViewPager pager = pagerRef.get();
                    if( pager == null || pager.canAutoScroll == false ) {
                        break;
                    }

                    // 修改滚动速度
                    pager.scroller.setScrollFactor(pager.autoScrollDurationFactor);
                    pager.scrollToNext();
                    // The swipe factor is restored right after the scroll starts, so user drags
                    // are timed with it. getDuration still returns the last started scroll's
                    // duration, so the next tick waits for the interval plus that animation.
                    pager.scroller.setScrollFactor(pager.swipeScrollDurationFactor);
                    pager.scheduleNextScroll(pager.interval + pager.scroller.getDuration());
                    break;
            }
        }
    }

    class FixedSpeedScroller extends Scroller {

        private double scrollFactor = 1;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration is scaled and truncated to int: 250 ms with factor 1.5 becomes 375, and
            // with factor 0.3 becomes 75.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The handler and scroller are created before any auto-scroll call can run. The internal
     * listener forwards positions given to onPageSelected on to onScreenChangeListener.
     */
    private void init() {
        handler = new ScrollHandler(this);
        replaceScroller();
        super.setOnPageChangeListener(new InternalPageChangeListener());
    }

    /*
     * start auto scroll, first scroll delay time is {@link #getInterval()} plus the scroll duration
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // Example: interval 1500, last scroller duration 250, auto factor 2.0 and swipe factor 1.0
        // give 1500 + 250 / 2.0 * 1.0 = 1625 ms before the first tick.
        scheduleNextScroll(interval + (long) (scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor));
    }

    /**
     * start auto scroll, first scroll delay time is <code>delayTimeInMills</code>
     */
    public void startAutoScrollDelayed(int delayTimeInMills) {
        autoScrolling = true;
        // Unlike startAutoScroll, the delay is used as given, with no scroll duration added.
        scheduleNextScroll(delayTimeInMills);
    }

    /**
     * stop auto scroll
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        // Only pending ticks are removed. canAutoScroll is left as is, so a later start resumes
        // ticking if the flag is still true.
        handler.removeMessages(0);
    }

    /**
     * Set the factor by which the duration of sliding animation will change while swiping
     */
    public void setSwipeScrollDurationFactor(double scrollFactor) {
        // The scroller gets this factor only at the next handler tick; until then, swipes use the
        // scroller's current factor.
        swipeScrollDurationFactor = scrollFactor;
    }

    /**
     * Set the factor by which the duration of sliding animation will change while
     * auto scrolling
     */
    public void setAutoScrollDurationFactor(double scrollFactor) {
        // Read by the handler at each tick and in the startAutoScroll delay.
        autoScrollDurationFactor = scrollFactor;
    }

    private void scheduleNextScroll(long delayTimeInMills) {
        // Removing first keeps at most one tick queued, so repeated starts do not speed up the
        // rotation.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    private void replaceScroller() {
        // Reflection reaches ViewPager's private mScroller and static sInterpolator fields, so
        // page changes animate through FixedSpeedScroller with the stock interpolator. If a field
        // lookup fails, the stack trace is printed and scroller stays null.
        try {
            Class viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            // With zero or one page there is nothing to move to.
            if (count <= 1) {
                return;
            }

            // Example: 5 pages, direction right and current page 4 give next page 5, which equals
            // count. With cycle on, the pager jumps to page 0 using borderAnimation; with cycle
            // off, the page stays put.
            int nextItem = (direction == AutoScrollViewPager.DIRECTION_LEFT) ? currentItem - 1 : currentItem + 1;
            if (nextItem < 0) {
                if (cycle) {
                    setCurrentItem(count - 1, borderAnimation);
                }
            } else if (nextItem == count) {
                if (cycle) {
                    setCurrentItem(0, borderAnimation);
                }
            } else {
                setCurrentItem(nextItem, true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Press and release are paired. A press during auto scroll stops it and marks it for
        // resuming, and the next release starts it again with startAutoScroll's delay.
        int action = MotionEventCompat.getActionMasked(event);
        if (stopScrollWhenTouch) {
            if ((action == MotionEvent.ACTION_DOWN) && (autoScrolling)) {
                resumeAutoScroll = true;
                stopAutoScroll();
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && (resumeAutoScroll)) {
                resumeAutoScroll = false;
                startAutoScroll();
            }
        }

        if ((slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) || (slideBorderMode == SLIDE_BORDER_MODE_TO_SELF)) {
            currentX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = currentX;
            }

            int count = 0;
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            if (adapter == null) {
                count = 0;
            } else {
                count = adapter.getCount();
            }

            // True on the first page when the finger moved right or not at all, or on the last
            // page when it moved left or not at all; that is, a drag past an edge.
            if (((currentItem == 0) && (startX <= currentX)) || ((currentItem == count - 1) && (startX >= currentX))) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_SELF) {
                    // TO_SELF lets the parent intercept, so an enclosing scrolling view can take
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // TO_PARENT jumps to the mirrored page, count - currentItem - 1: with 4 pages,
                    // page 0 goes to 3 and page 3 goes to 0. The parent is then told not to
                    // intercept.
                    if (count > 1)
                        setCurrentItem(count - currentItem - 1, borderAnimation);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Get auto scroll time in milliseconds, default is {@link AutoScrollViewPager#DEFAULT_INTERVAL}
     */
    public long getInterval() {
        return interval;
    }

    /**
     * Set auto scroll time in milliseconds, default is {@link AutoScrollViewPager#DEFAULT_INTERVAL}
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Get auto scroll direction
     *
     * @return {@link AutoScrollViewPager#DIRECTION_LEFT} or {@link AutoScrollViewPager#DIRECTION_RIGHT},
     * default is {@link AutoScrollViewPager#DIRECTION_RIGHT}
     */
    public int getDirection() {
        // Any stored value other than DIRECTION_LEFT is reported as DIRECTION_RIGHT.
        return (direction == DIRECTION_LEFT) ? DIRECTION_LEFT : DIRECTION_RIGHT;
    }

    /**
     * Set auto scroll direction
     *
     * @param direction {@link AutoScrollViewPager#DIRECTION_LEFT} or {@link AutoScrollViewPager#DIRECTION_RIGHT},
     *                  default is {@link AutoScrollViewPager#DIRECTION_RIGHT}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Whether automatic cycle when auto scroll reaching the last or first item, default is true
     */
    public boolean isCycle() {
        return cycle;
    }

    /**
     * Set whether automatic cycle when auto scroll reaching the last or first item, default is true
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * Whether stop auto scroll when touching, default is true
     */
    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    /**
     * Set whether stop auto scroll when touching, default is true
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 0 - Default, nothing to do.
     * 1 - Scroll to first item(while press next)
     * or last item(while press previous).
     * 2 - Let the parent handle the touch event.
     */
    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    /**
     * Set how to process when sliding at the last or first item
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Whether animating when auto scroll at the last or first item, default is true
     */
    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    /**
     * Set whether animating when auto scroll at the last or first item, default is true
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setImages(Context context, ArrayList<String> images) {
        // imageUrls must be set before the adapter is built, because the ImagePagerAdapter
        // constructor reads its size; null images throw NullPointerException there.
        imageUrls = images;
        imagePagerAdapter = new ImagePagerAdapter(context);
        setAdapter(imagePagerAdapter);

        if( infiniteLoop && images != null ) {
            // The start lands near the middle of the virtual range, on a multiple of the image
            // count, so the real index is 0 and swipes can go far either way. Integer.MAX_VALUE /
            // 2 = 1073741823, and with 4 images 1073741823 % 4 = 3, so the start is 1073741820. An
            // empty list throws ArithmeticException here.
            int mod = Integer.MAX_VALUE/2;
            setCurrentItem(mod - mod% images.size());
        }
    }

    public void updateImages(ArrayList<String> images) {
        // Requires setImages to have run first. The adapter's imageCount is updated to the new
        // size.
        imageUrls = images;
        imagePagerAdapter.imageCount = images.size();
        imagePagerAdapter.notifyDataSetChanged();
    }

    public ImagePagerAdapter getImagePagerAdapter() {
        return imagePagerAdapter;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    // 默认不循环
    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        // Refreshing the adapter switches getCount between the list size and Integer.MAX_VALUE.
        // The jump below then moves to the same middle start that setImages uses.
        if( imagePagerAdapter != null ) {
            imagePagerAdapter.notifyDataSetChanged();
        }
        if( infiniteLoop && imageUrls != null ) {
            int mod = Integer.MAX_VALUE/2;
            setCurrentItem(mod - mod% imageUrls.size());
        }
    }

    public void setCanAutoScroll(boolean canAutoScroll) {
        this.canAutoScroll = canAutoScroll;

        // Passing false starts nothing and removes nothing that is already queued.
        if( canAutoScroll ) {
            startAutoScroll();
        }
    }

    public interface OnScreenChangeListener {

        public void onScreenChanged(int newScreen);
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public interface OnImageClickListener {
        public void onClick(int position);
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Builds one image page per position and uses toRealPosition to pick the URL. imageCount is
     * its own copy of the list size, set in the constructor and in updateImages.
     */
    public class ImagePagerAdapter extends RecyclingPagerAdapter {

        private Context context;
        int imageCount;
        final AutoScrollViewPager pager = AutoScrollViewPager.this;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            this.imageCount = imageUrls.size();
        }

        @Override
        public int getCount() {
            // The page count is Integer.MAX_VALUE in infinite loop, and otherwise the live list
            // size.
            return infiniteLoop ? Integer.MAX_VALUE : imageUrls.size();
        }

        private int toRealPosition(int position) {
            // Example: imageCount 4 and virtual position 1073741822 give real index 2. Outside
            // infinite loop, positions pass through unchanged.
            return infiniteLoop ? position % imageCount : position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so new URLs get loaded.
            return POSITION_NONE;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            // A recycled view already carries its ViewHolder as its tag, so only new views are
            // inflated.
            if( view == null ) {
                view = inflater.inflate(R.layout.view_detail_autoviewpager_item, container, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder= (ViewHolder) view.getTag();
            }
            holder.image.setImageURI(Uri.parse(imageUrls.get(toRealPosition(position))));
            // The listener keeps the virtual position and converts it only when clicked.
            holder.image.setOnClickListener(new PagerClickListener(this, position));
            return view;
        }

        class ViewHolder {
            SimpleDraweeView image;

            public ViewHolder(View view) {
                image = (SimpleDraweeView) view.findViewById(R.id.pager_img);
            }
        }
    }

    public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if( onScreenChangeListener != null ) {
                // Virtual positions are reduced modulo the list size. Without infinite loop, the
                // position is already below the size and stays unchanged.
                onScreenChangeListener.onScreenChanged(position % imageUrls.size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Pairs instantiateItem and destroyItem with a RecycleBin, so a destroyed page view can be
     * handed back to getView as convertView. Subclasses supply getView and may override the
     * view-type methods.
     */
    abstract class RecyclingPagerAdapter extends PagerAdapter {

        private static final int IGNORE_VIEW_TYPE = -1;

        private final RecycleBin recycleBin;

        public RecyclingPagerAdapter() {
            this(new RecycleBin());
        }

        RecyclingPagerAdapter(RecycleBin recycleBin) {
            this.recycleBin = recycleBin;
            // getViewTypeCount is called from the constructor, before subclass fields are set, so
            // overrides must not depend on those fields.
            this.recycleBin.setViewTypeCount(getViewTypeCount());
        }

        @Override
        public void notifyDataSetChanged() {
            // Active views are moved to scrap before the base class notifies ViewPager.
            recycleBin.scrapActiveViews();
            super.notifyDataSetChanged();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            int viewType = getItemViewType(position);
            View view = null;
            // IGNORE_VIEW_TYPE (-1) opts a page out of recycling, and that page then always gets a
            // null convertView.
            if( viewType != IGNORE_VIEW_TYPE ) {
                view = recycleBin.getScrapView(position, viewType);
            }

            view = getView(position, view, container);
            container.addView(view);
            // The page view itself serves as the key object, which isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            int viewType = getItemViewType(position);
            if( viewType != IGNORE_VIEW_TYPE ) {
                // Scrap is keyed by position, so a later destroy at the same position replaces the
                // stored view.
                recycleBin.addScrapView(view, position, viewType);
            }
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract View getView(int position, View convertView, ViewGroup container);
    }

    @SuppressLint("NewApi")
    class RecycleBin {

        private SparseArray<View>[] scrapViews;

        private int viewTypeCount;

        private SparseArray<View> defaultScrap;

        private View[] activeViews = new View[0];

        private int[] activeViewTypes = new int[0];

        public void setViewTypeCount(int viewTypeCount) {
            if( viewTypeCount < 1 ) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }

            // Each view type gets its own SparseArray keyed by position, and type 0 also serves as
            // the default scrap.
            @SuppressWarnings("unchecked")
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for( int i = 0; i < viewTypeCount; i++ ) {
                scrapViews[i] = new SparseArray<View>();
            }

            this.viewTypeCount = viewTypeCount;
            defaultScrap = scrapViews[0];
            this.scrapViews = scrapViews;
        }

        protected boolean shouldRecycle(int viewType) {
            return viewType >= 0;
        }

        View getScrapView(int position, int viewType) {
            // With one type, the default scrap serves every viewType. With more, a type outside
            // 0..count-1 yields null.
            if( viewTypeCount == 1 ) {
                return retrieveFromScrap(defaultScrap, position);
            } else if( viewType >= 0 && viewType < scrapViews.length ) {
                return retrieveFromScrap(scrapViews[viewType], position);
            }

            return null;
        }

        void addScrapView(View scrap, int position, int viewType) {
            if( viewTypeCount == 1 ) {
                defaultScrap.put(position, scrap);
            } else {
                scrapViews[viewType].put(position, scrap);
            }

            if( Build.VERSION.SDK_INT >= 14 ) {
                scrap.setAccessibilityDelegate(null);
            }
        }

        void scrapActiveViews() {
            final View[] activeViews = this.activeViews;
            final int[] activeViewTypes = this.activeViewTypes;
            final boolean multipleScraps = viewTypeCount > 1;

            SparseArray<View> scrapViews = defaultScrap;
            final int count = activeViews.length;
            // Walks the active slots from the end, clearing each one and filing its view in that
            // type's scrap under the slot index. Views with negative types are dropped rather than
            // recycled.
            for( int i = count - 1; i >= 0; i-- ) {
                final View victim = activeViews[i];
                if( victim != null ) {
                    final int whichScrap = activeViewTypes[i];
                    activeViews[i] = null;
                    activeViewTypes[i] = -1;

                    if( !shouldRecycle(whichScrap) ) {
                        continue;
                    }

                    if( multipleScraps ) {
                        scrapViews = this.scrapViews[whichScrap];
                    }

                    scrapViews.put(i, victim);

                    if( Build.VERSION.SDK_INT >= 14 ) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }

            trimScrap();
        }

        private void trimScrap() {
            final int activeCount = activeViews.length;
            final int typeCount = viewTypeCount;
            final SparseArray<View>[] scrapViews = this.scrapViews;

            for( int i = 0; i < typeCount; ++i ) {
                final SparseArray<View> scrap = scrapViews[i];
                final int scrapCount = scrap.size();
                // Keeps no more scrap per type than there are active slots, removing the highest
                // keys first. For example, 3 scrap views and 1 active slot remove 2.
                final int excess = scrapCount - activeCount;
                int slot = scrapCount - 1;
                for( int j = 0; j < excess; ++j ) {
                    scrap.remove(scrap.keyAt(slot));
                    --slot;
                }
            }
        }

        View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
            final int size = scrapViews.size();
            // An exact position match is preferred. Otherwise the entry with the largest key is
            // taken, since SparseArray keeps its keys in ascending order. Empty scrap gives null.
            if( size > 0 ) {
                for( int i = 0; i < size; i++ ) {
                    int j = scrapViews.keyAt(i);
                    View view = scrapViews.get(j);
                    if( j == position ) {
                        scrapViews.remove(j);
                        return view;
                    }
                }

                View view = scrapViews.valueAt(size - 1);
                scrapViews.remove(scrapViews.keyAt(size - 1));
                return view;
            }

            return null;
        }
    }

    private class PagerClickListener implements OnClickListener {

        private ImagePagerAdapter adapter;
        
        private int position;

        public PagerClickListener(ImagePagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if( imageClickListener != null ) {
                // Reports the real image index: virtual position 1073741821 with 4 images reports
                // 1.
                imageClickListener.onClick(adapter.toRealPosition(position) );
            }
        }
    }

}

/*
 * Vertical LinearLayout that holds a header frame above the view built by createRefreshableView,
 * and turns a downward drag at the content's start into a refresh. onInterceptTouchEvent claims
 * the drag and onTouchEvent follows it. pullEvent turns the finger distance into a negative scroll
 * of the whole layout and moves the state through RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING. setState plays each state on the custom indicator when one is set, otherwise on the
 * default loading layout. All scrolling goes through setHeaderScroll, either directly while
 * dragging or animated by smoothScrollTo.
 */
package lib.component.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.component.R;
import lib.component.ptr.base.PtrOptions;
import lib.component.ptr.base.PtrOrientation;
import lib.component.ptr.indicator.PtrIndicator;
import lib.component.ptr.util.LoadingLayout;
import lib.component.ptr.util.RotateLoadingLayout;

/**
 * A view of type T with a header above it. Pulling the content down past the header's height and
 * letting go starts a refresh: the header stays shown and the listener's onRefresh is called until
 * onRefreshComplete. The header is a RotateLoadingLayout unless setCustomHead gives an indicator.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The header moves by the finger's distance divided by this.
     */
    static final float FRICTION = 2.0f;
    /**
     * Milliseconds the animated scroll takes to open or close the header.
     */
    static final int SCROLL_DURATION = 200;

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Holds either the default loading layout or the indicator's views; its laid-out height sets
     * how far a pull must go.
     */
    private final FrameLayout header;
    /**
     * Built once in the constructor and kept even after setCustomHead removes it from the header.
     */
    private final LoadingLayout loadingLayout;
    private final T refreshableView;
    /**
     * Minimum downward movement, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    private PtrIndicator indicator;
    private OnRefreshListener<T> listener;
    private PtrOptions mode = PtrOptions.PULL_FROM_START;
    private boolean scrollingWhileRefreshingEnabled;
    private State state = State.RESET;
    /**
     * Last laid-out header height in pixels; 0 until the first layout, and pulls change no state
     * while it is 0.
     */
    private int headerHeight;
    private float initialX;
    /**
     * Y where the current pull started; pullEvent measures the pull from here to lastY.
     */
    private float initialY;
    private float lastY;
    /**
     * True once this view has claimed the current gesture as a pull; cleared on up or cancel.
     */
    private boolean beingDragged;
    /**
     * The running header animation, cancelled before a new one starts so two never drive the
     * scroll at once.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new FrameLayout(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // Built with mode's initial value, PULL_FROM_START, since setMode can only be called after
        // construction.
        loadingLayout = new RotateLoadingLayout(context, mode, PtrOrientation.VERTICAL, a);
        // The attributes are only needed to build the header, so the array is recycled at once.
        a.recycle();
        header.addView(loadingLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Called from this constructor, so the subclass's own fields are not yet initialized when
        // createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the content take all the height the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Creates the view that is pulled.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view is scrolled to its start, so a pull can begin.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PtrOptions mode) {
        this.mode = mode;
    }

    /**
     * When false, the content can't be scrolled while a refresh runs.
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the header's content with the indicator's views.
     */
    public void setCustomHead(PtrIndicator indicator) {
        this.indicator = indicator;
        // The header's height may change with the new views, and the next onLayout picks that up
        // and hides it again.
        header.removeAllViews();
        indicator.onCreateHeader(header);
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Ends a refresh and hides the header. Does nothing when no refresh runs.
     */
    public void onRefreshComplete() {
        // Leaves through RESET, which animates the scroll back to 0.
        if (isRefreshing()) {
            if (indicator != null) {
                indicator.onRefreshComplete();
            } else {
                loadingLayout.refreshComplete();
            }
            setState(State.RESET);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header sits above the top edge: the negative top padding hides it until pulled.
        final int height = header.getHeight();
        // The padding is reposted only when the height changes, so steady layouts don't loop.
        // Posting it runs the change after the current layout pass, because setting padding
        // requests a new layout.
        if (height != headerHeight) {
            headerHeight = height;
            post(new Runnable() {
                @Override
                public void run() {
                    setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // Up or cancel always ends a claimed drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            return false;
        }
        // Once a drag is claimed, every later event of the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        // Taking every event, ACTION_DOWN included, keeps the content from seeing the gesture at
        // all.
        if (state == State.REFRESHING && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the content is not at its start, lastY follows the finger, so once the
                // content reaches its top the pull is measured from there and not from the first
                // touch.
                if (isReadyForPull()) {
                    final float dy = event.getY() - lastY;
                    final float dx = Math.abs(event.getX() - initialX);
                    // Needs more than touchSlop of downward movement and more vertical than
                    // horizontal movement. With touchSlop 16, moving 20 down and 5 sideways claims
                    // the drag, and 20 down with 25 sideways does not.
                    if (dy > touchSlop && dy > dx) {
                        // The pull is measured from this point, so the slop distance does not make
                        // the header jump.
                        initialY = lastY = event.getY();
                        beingDragged = true;
                    }
                } else {
                    lastY = event.getY();
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture is accepted only when a pull could start; returning false leaves the
                // rest of it to others.
                if (isReadyForPull()) {
                    initialX = event.getX();
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Also starts a pull for gestures onInterceptTouchEvent did not claim, but only
                // after a downward move past touchSlop.
                if (!beingDragged && isReadyForPull() && event.getY() - lastY > touchSlop) {
                    initialY = lastY = event.getY();
                    beingDragged = true;
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Letting go past the header height starts the refresh, letting go during a
                    // refresh snaps back to the fully open header, and any shorter pull closes it.
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else if (state == State.REFRESHING) {
                        smoothScrollTo(-headerHeight);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Only downward movement counts, since initialY - lastY is then negative, and it is
        // divided by FRICTION. A 300 px drag gives scroll -150, and any upward drag gives 0.
        int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        if (state == State.REFRESHING) {
            // During a refresh the header is already open at -headerHeight, so the pull adds to
            // that offset and changes no state.
            setHeaderScroll(scroll - headerHeight);
            return;
        }
        setHeaderScroll(scroll);
        // Waits for a measured header height, which also keeps the pull fraction finite.
        if (scroll != 0 && headerHeight > 0) {
            if (indicator == null) {
                loadingLayout.pull(Math.abs(scroll) / (float) headerHeight);
            }
            // RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH. With headerHeight 120,
            // scroll -100 gives PULL_TO_REFRESH, -130 then gives RELEASE_TO_REFRESH, and coming
            // back to -100 returns to PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && headerHeight >= Math.abs(scroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && headerHeight < Math.abs(scroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /**
     * The state is stored before notifying, so isRefreshing is already true when onRefresh runs.
     */
    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                if (indicator != null) {
                    indicator.onPullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (indicator != null) {
                    indicator.onReleaseToRefresh();
                } else {
                    loadingLayout.releaseToRefresh();
                }
                break;
            case REFRESHING:
                if (indicator != null) {
                    indicator.onRefreshing();
                } else {
                    loadingLayout.refreshing();
                }
                // Opens the header to its full height, where it stays until onRefreshComplete.
                smoothScrollTo(-headerHeight);
                if (listener != null) {
                    listener.onRefresh(this);
                }
                break;
            case RESET:
                smoothScrollTo(0);
                if (indicator == null) {
                    loadingLayout.reset();
                }
                break;
        }
    }

    private void setHeaderScroll(int y) {
        // Scrolling the whole layout to a negative y brings the header, which sits above the top
        // padding, into view.
        scrollTo(0, y);
        if (indicator != null) {
            indicator.onOffsetChanged(y);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starts from the current scroll, so a cancelled animation is picked up from where it
        // stopped.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }
}

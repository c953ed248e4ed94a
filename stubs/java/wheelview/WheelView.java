// Stand-in for android-wheel's WheelView (library root here: wheelview): a vertical picker showing
// the adapter's rows around the current one; dragging up or down moves the current row, and each
// change is told to the changing listeners.
package wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheelview.adapters.AbstractWheelTextAdapter;

/**
 * A picker that jumps at once to each new row: a drag moves it whole rows at a time, with no
 * scroll animation, fling or cyclic mode, unlike android-wheel, whose WheelView scrolls smoothly.
 */
public class WheelView extends View {
    /** Rows shown: the current one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final View[] rows = new View[VISIBLE_ITEMS];
    private float lastTouchY;
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept within the rows) and tells the listeners when it changed.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // An index out of range is clamped to the first or last row here, whereas android-wheel's
        // non-cyclic WheelView ignores it and keeps the current item.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int rowHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        int rowHeight = rowHeight();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            int index = currentItem - VISIBLE_ITEMS / 2 + i;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            View row = viewAdapter.getItem(index, rows[i], null);
            rows[i] = row;
            row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, getWidth(), rowHeight);
            canvas.save();
            canvas.translate(0, i * rowHeight);
            row.draw(canvas);
            canvas.restore();
        }
        // lines above and below the current row
        int top = VISIBLE_ITEMS / 2 * rowHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastTouchY - event.getY()) / rowHeight());
                if (steps != 0) {
                    lastTouchY -= steps * rowHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

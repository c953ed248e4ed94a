// Stand-in for the LoopView picker library's com.loopview.LoopView: a vertical picker drawing the
// items' text around the selected one; dragging up or down selects another item, which is told to
// the listener.
package com.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    /** Items shown: the selected one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<PickerItem> items = new ArrayList<PickerItem>();
    private int initPosition;
    private int selectedItem;
    private OnItemSelectedListener listener;
    private float lastTouchY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        invalidate();
    }

    /** Dark selected item, grey others, light dividers around the selected one. */
    public void initDefaultStyle() {
        centerPaint.setColor(0xFF313131);
        outerPaint.setColor(0xFFAFAFAF);
        dividerPaint.setColor(0xFFD5D5D5);
        invalidate();
    }

    /** The item selected when items are set. */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public void setCurrentItem(int position) {
        selectedItem = Math.max(0, Math.min(items.isEmpty() ? position : items.size() - 1, position));
        invalidate();
    }

    /**
     * Shows items, keeping the selected position when it lies among them, the initial one otherwise.
     */
    public void setItems(List<PickerItem> items) {
        this.items = items == null ? new ArrayList<PickerItem>() : items;
        if (selectedItem < 0 || selectedItem >= this.items.size()) {
            selectedItem = Math.max(0, Math.min(this.items.size() - 1, initPosition));
        }
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            int index = selectedItem - VISIBLE_ITEMS / 2 + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            Paint paint = index == selectedItem ? centerPaint : outerPaint;
            float baseline = i * itemHeight + (itemHeight - paint.descent() - paint.ascent()) / 2;
            canvas.drawText(items.get(index).text, getWidth() / 2f, baseline, paint);
        }
        int top = VISIBLE_ITEMS / 2 * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
    }

    /**
     * Each item-height of drag moves the selection at once, clamped to the first and last item,
     * and the listener hears every step; this stub has no fling, scroll animation or looping past
     * the ends, which the library's wheel has.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastTouchY - event.getY()) / itemHeight());
                int target = Math.max(0, Math.min(items.size() - 1, selectedItem + steps));
                if (steps != 0) {
                    lastTouchY -= steps * itemHeight();
                }
                if (target != selectedItem && target >= 0) {
                    selectedItem = target;
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(selectedItem);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

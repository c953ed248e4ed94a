/*
 * Lays adapter item views out in left-to-right rows that wrap when the next item would pass the
 * right padding. rebuild recreates the children from the adapter on setAdapter and on every change
 * the registered observer hears; it reuses old views by position as convert views and gives each
 * child a click listener. onMeasure and onLayout walk the children with the same wrapping rule,
 * the first to total the height and the second to place them, so the two must stay in step.
 */
package com.rt.market.fresh.detail.view.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的选项列表: lays the adapter's item views out in rows, wrapping at the right edge, with
 * dividerWidth between items and between rows.
 */
public class CustomListView extends ViewGroup {

    private SelectableBaseAdapter adapter;
    private int dividerWidth;
    private CustomItemClickListener itemClickListener;

    /**
     * Registered only on the current adapter; setAdapter unregisters it from the previous one, so
     * an old adapter no longer triggers rebuilds.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SelectableBaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public SelectableBaseAdapter getAdapter() {
        return adapter;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setOnItemClickListener(CustomItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void rebuild() {
        // Old item views are handed back to the adapter as convert views.
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (adapter == null) {
            // With no adapter the list simply stays empty.
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views are reused by index only, so an adapter with mixed item views must check the
            // convert view it gets.
            View child = adapter.getView(i, i < oldCount ? old[i] : null, this);
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getItemId is asked at click time, so it reflects the adapter's current
                        // data for the captured position.
                        itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner width available for items, without the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row wraps only if it already holds an item, so an item wider than the row gets a
            // row of its own. Example: maxWidth 100, divider 10 and widths 40, 40, 40: x goes 0,
            // then 50, then 100, and the third item wraps because 100 + 40 > 100.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + dividerWidth;
                x = 0;
                rowHeight = 0;
            }
            x += w + dividerWidth;
            // The trailing divider is taken off, so the widest row counts only its items and the
            // gaps between them.
            widest = Math.max(widest, x - dividerWidth);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // A bounded width takes the full given size rather than the widest row; an unbounded width
        // uses the widest row plus padding.
        int width = unbounded ? widest : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width + (unbounded ? getPaddingLeft() + getPaddingRight() : 0),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Same rule as in onMeasure, but here x starts at the left padding, so the check uses
            // the inner right edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + dividerWidth;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + dividerWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

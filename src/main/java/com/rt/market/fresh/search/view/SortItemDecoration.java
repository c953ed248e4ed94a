/*
 * Draws thin grey dividers on the right edge of each visible cell in a RecyclerView grid, and
 * skips any cell that ends a row. The span count comes from the layout manager and the line width
 * from the screen density.
 */
package com.rt.market.fresh.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 排序栏分隔线: a short vertical line between neighbouring cells of a grid row.
 */
public class SortItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineWidth;

    public SortItemDecoration(Context context) {
        paint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        // Half a density-independent pixel, rounded down but never under one pixel: density 3.0
        // gives (int) 1.5 = 1 px, and density 4.0 gives 2 px.
        lineWidth = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        // Any other layout manager counts as one span, so (position + 1) % 1 is always 0 and no
        // line is drawn.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // No line after the last cell of a row or of the list.
            if (position < 0 || (position + 1) % spanCount == 0 || i == childCount - 1) {
                continue;
            }
            // The line is inset by a quarter of the cell height at top and bottom, so it covers
            // the middle half of the cell.
            int inset = child.getHeight() / 4;
            c.drawRect(child.getRight() - lineWidth, child.getTop() + inset,
                    child.getRight(), child.getBottom() - inset, paint);
        }
    }
}

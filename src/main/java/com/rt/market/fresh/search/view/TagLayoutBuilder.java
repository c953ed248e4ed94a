/*
 * Builds flowing rows of rounded tag TextViews. Each addTag call measures the new tag and starts a
 * new horizontal row in the content layout when the tag does not fit beside the current row's
 * tags. It then counts the tag against the limit. The current row, its used width and the tag
 * count live in the builder, so a new builder always starts a fresh row. The width budget is fixed
 * at construction from the content's width minus its horizontal padding.
 */
package com.rt.market.fresh.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.core.util.DensityUtils;

/**
 * 搜索词标签: adds word tags into a vertical LinearLayout, in rows that wrap at its width, at most
 * limit tags (no limit when limit is 0 or less). Each tag carries its search word under
 * R.id.search_history_item (and its index under R.id.search_history_index).
 */
public class TagLayoutBuilder {

    private final Context context;
    private final LinearLayout content;
    private final boolean hasIcon;
    private final int limit;
    /**
     * Gap in pixels (10dp) between tags in a row and above each row.
     */
    private final int space;
    private final int maxWidth;
    /**
     * The row being filled, and the pixel width its tags and gaps use so far.
     */
    private LinearLayout row;
    private int rowWidth;
    /**
     * Tags added so far, compared with limit before each new tag.
     */
    private int count;

    public TagLayoutBuilder(Context context, LinearLayout content, boolean hasIcon, int limit) {
        this.context = context;
        this.content = content;
        this.hasIcon = hasIcon;
        this.limit = limit;
        this.space = DensityUtils.getInstance().dpToPx(context, 10);
        // Before the content is first laid out its width is 0, so the full screen width is used
        // instead.
        int width = content.getWidth() > 0 ? content.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels;
        this.maxWidth = width - content.getPaddingLeft() - content.getPaddingRight();
    }

    /**
     * Adds a tag that also carries its index in the caller's list.
     */
    public TextView addIndexedTag(int index, Drawable icon, String text, String word, View.OnClickListener listener) {
        // Tags added this way are never highlighted, and the index is attached only when the tag
        // was actually added.
        TextView tag = addTag(icon, text, word, listener, false);
        if (tag != null) {
            tag.setTag(R.id.search_history_index, index);
        }
        return tag;
    }

    /**
     * Adds a tag showing text that searches word when tapped; highlight draws it in the main
     * colour. Returns null once the limit is reached.
     */
    public TextView addTag(Drawable icon, String text, String word, View.OnClickListener listener, boolean highlight) {
        // Checked before anything is built, so once the limit is reached no view is created or
        // added.
        if (limit > 0 && count >= limit) {
            return null;
        }
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(highlight ? context.getResources().getColor(R.color.color_009888) : Color.DKGRAY);
        int padding = DensityUtils.getInstance().dpToPx(context, 6);
        tag.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xf2, 0xf2, 0xf2));
        background.setCornerRadius(DensityUtils.getInstance().dpToPx(context, 14));
        tag.setBackgroundDrawable(background);
        if (hasIcon && icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            tag.setCompoundDrawables(icon, null, null, null);
            tag.setCompoundDrawablePadding(DensityUtils.getInstance().dpToPx(context, 4));
        }
        tag.setTag(R.id.search_history_item, word);
        tag.setOnClickListener(listener);

        // Measured unconstrained to learn the tag's natural single-line width before choosing its
        // row.
        tag.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A tag wider than the row is given maxWidth, so it always starts a new row and fills it.
        int width = Math.min(tag.getMeasuredWidth(), maxWidth);
        // E.g. with maxWidth 1000, space 30 and rowWidth 900, a 60 px tag needs 900 + 30 + 60 =
        // 990 and fits, while a 100 px tag needs 1030 and starts a new row.
        if (row == null || rowWidth + space + width > maxWidth) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets the gap as its top margin.
            rowParams.topMargin = space;
            content.addView(row, rowParams);
            rowWidth = 0;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only tags after the first in a row get a left gap, which matches the space counted in
        // the fit check.
        if (row.getChildCount() > 0) {
            params.leftMargin = space;
            rowWidth += space;
        }
        row.addView(tag, params);
        rowWidth += width;
        count++;
        return tag;
    }
}

/*
 * Replaces a run of text with a tag: a rounded rectangle in backgroundColor behind the same
 * characters in textColor at a fixed 10dp size. The reserved width is the text's width at the
 * incoming paint's size. draw shrinks the rectangle by a 0.5dp inset on each side and centers the
 * redrawn text inside it.
 */
package com.rt.market.fresh.common.view.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import lib.core.util.AppHolder;
import lib.core.util.DensityUtils;

/**
 * 圆角背景的span
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private static final int textSize = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 10F);
    private static final int inset = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 0.5F);
    private Context context;
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private float cornerRadius = 0;
    private float paddingValue = 6;

    public RoundBackgroundSpan(Context context, int backgroundColor, int textColor, float cornerRadius) {
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textWidth = measureTextWidth(paint, text, start, end);
        return Math.round(textWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float textWidth = measureTextWidth(paint, text, start, end);

        float left = x + inset;
        float right = x + textWidth - inset;
        float rect_top = top + inset;
        float rect_bottom = bottom - inset;
        RectF rectF = new RectF(left, rect_top, right, rect_bottom);
        // The rectangle is painted with the incoming paint in its current style, before that paint
        // is switched to the text color and size.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);

        Paint.FontMetrics metrics = paint.getFontMetrics();

        // Same centering baseline as in BorderTagSpan: half the sum of text height and line height
        // below top, minus the descent.
        float y2 = top + (metrics.descent - metrics.ascent + (bottom - top)) / 2 - metrics.descent;

        float textWidth2 = measureTextWidth(paint, text, start, end);
        // Text measured at 10dp is centered within the width reserved at the original size.
        float xPosition = x + (textWidth - textWidth2) / 2;

        canvas.drawText(text, start, end, xPosition, y2, paint);
    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}

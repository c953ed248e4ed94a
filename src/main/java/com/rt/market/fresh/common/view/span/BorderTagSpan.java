/*
 * Replaces a run of text with an outlined tag: a rounded rectangle stroked in strokeColor, with
 * the same characters redrawn in textColor at a fixed 10dp size and centered inside it. getSize
 * reserves the text's width at the incoming paint's size and leaves the font metrics untouched.
 * draw then fits the box and the smaller text into that space.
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
 * 描边标签的span
 */
public class BorderTagSpan extends ReplacementSpan {
    private int strokeColor = Color.RED;
    private int textColor = Color.WHITE;
    private float cornerRadius = 0;
    private Context context;
    /**
     * Computed once when the class loads, from AppHolder's context, not from the context passed to
     * the constructor.
     */
    private static final int strokeWidth = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 0.5F);
    private static final int textSize = DensityUtils.getInstance().dpToPx(AppHolder.getContext(), 10F);

    public BorderTagSpan(Context context, int strokeColor, int textColor, float cornerRadius) {
        this.context = context;
        this.strokeColor = strokeColor;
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
    	// 原始文字宽度
        float textWidth = measureTextWidth(paint, text, start, end);
        // 矩形框距离两旁的宽度
        float left = x + strokeWidth;
        // Insetting by the stroke width keeps the whole stroke inside the reserved width and the
        // line box.
        float right = x + textWidth - strokeWidth;
        float rect_top = top + strokeWidth;
        float rect_bottom = bottom - strokeWidth;
        RectF rectF = new RectF(left, rect_top, right, rect_bottom);

        // Stroke settings go on a copy, so the incoming paint's style is not changed by them.
        Paint strokePaint = new Paint(paint);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        
        float textWidth2 = 0;
        String tag = text.subSequence(start, end).toString().trim();
        // 单个字符时按一个汉字的宽度居中
        if (tag.length() == 1) {
            textWidth2 = measureTextWidth(paint, "标", 0, 1);
        } else {
            textWidth2 = measureTextWidth(paint, text, start, end);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // This baseline centers the text's ascent-to-descent box in the line: with top 0, bottom
        // 40, ascent -12 and descent 3 it is (15 + 40) / 2 - 3 = 24.5, which puts the glyphs
        // between 12.5 and 27.5 around the center, 20.
        float y2 = top + (metrics.descent - metrics.ascent + (bottom - top)) / 2 - metrics.descent;

        // Centers the smaller text in the reserved width; for example, 60 reserved and 40 drawn
        // gives an offset of 10.
        float xPosition = x + (textWidth - textWidth2) / 2;

        canvas.drawText(text, start, end, xPosition, y2, paint);

    }

    private int countNonSpace(String textStr) {
        int count = 0;
        for (int i = textStr.length() - 1; i >= 0; i--) {
            if (textStr.charAt(i) != ' ') {
                count++;
            }
        }
        return count;
    }

    private String trimTrailing(String str) {
        int last = str.length() - 1;
        int i = last;
        for (; i >= 0; i--) {
            if (str.charAt(i) != ' ') {
                break;
            }
        }
        // 全为空格时保留原字符串
        if (i < 0) {
            i = last;
        }
        return str.substring(0, i + 1);
    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        // ORing the values sets the sign bit if any bound is negative or past the text's end; for
        // example, start 2 and end 1 give end - start = -1, so 0 is returned instead of measuring.
        if ((start | end | (end - start) | (text.length() - end)) < 0) { return 0F; }
        return paint.measureText(text, start, end);
    }
}

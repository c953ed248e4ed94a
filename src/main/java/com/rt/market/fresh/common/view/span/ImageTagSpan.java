/*
 * Scales the bitmap drawable to the paint's ascent-to-descent height in getSize, keeping its
 * aspect ratio, and draw centres it vertically in the line. getSize sets the drawable bounds that
 * draw reads, so draw relies on getSize having run first.
 */
package com.rt.market.fresh.common.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片标签的span: the tag bitmap is scaled to the text height and drawn centred on the line.
 */
public class ImageTagSpan extends ImageSpan {

    public ImageTagSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int height = fontMetrics.descent - fontMetrics.ascent;
        Drawable drawable = getDrawable();
        // For example, an intrinsic size of 60x20 and a text height of 30 gives a width of 90; a
        // zero intrinsic height keeps the intrinsic width, which avoids dividing by zero.
        int width = drawable.getIntrinsicHeight() > 0
                ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight()
                : drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, width, height);
        if (fm != null) {
            // The line keeps the text's own metrics, so the image never makes the line taller.
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The image is centred between the line's top and bottom.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

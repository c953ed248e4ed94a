/*
 * Shared base for the coupon list items. It holds the context and coupon status each item uses to
 * bind and style itself, and the view-type constants the items report from getItemViewType.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import lib.core.adapter.AdapterItem;

public abstract class CouponAdapterBase extends AdapterItem {
    public Context context;
    // 0可用，其他不可用
    public int status;
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_COUPON = 2;
    public static final int VIEW_TYPE_SPLIT = 3;
    public static final int VIEW_TYPE_FOOTER = 4;
    public static final int VIEW_TYPE_EMPTY = 5;

    public CouponAdapterBase(Context context, int status) {
        this.context = context;
        this.status = status;
    }

    /**
     * Rebuilds a TextView's text with explicit line breaks wherever a line would overflow the
     * view's width minus its horizontal padding, measuring one character at a time with the view's
     * own Paint. A line that fits is copied whole. For an overflowing line, a newline is added and
     * i-- retries the overflowing character on the new line. With room for three characters, abcde
     * becomes abc, newline, de. The view must already be laid out, since getWidth is read.
     */
    protected String wrapText(TextView text) {
        String original = text.getText().toString();
        Paint paint = text.getPaint();
        float allContentWidth = (text.getWidth() - text.getPaddingLeft()) - text.getPaddingRight();
        String label = original.replaceAll("\r", "");
        String[] lines = label.split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            if (paint.measureText(line) <= allContentWidth) {
                builder.append(line);
            } else {
                float tempWidth = 0;
                for (int i = 0; i != line.length(); i++) {
                    char c = line.charAt(i);
                    tempWidth += paint.measureText(String.valueOf(c));
                    if (tempWidth <= allContentWidth) {
                        builder.append(c);
                    } else {
                        builder.append("\n");
                        i--;
                        tempWidth = 0;
                    }
                }
            }
            builder.append("\n");
        }
        // 把结尾多余的\n去掉
        if (!original.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}

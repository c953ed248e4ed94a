/*
 * Builds a red rounded count badge and, when the target already sits in a ViewGroup, puts a
 * FrameLayout into the target's slot that holds the target centred and the badge at the top right.
 * The constructor styles the badge first and attaches it last. Later calls only change the colour,
 * text or visibility.
 */
package com.rt.market.fresh.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.core.util.DensityUtils;

/**
 * 数字气泡: a small round count shown at the top right corner of a target view. The target is
 * wrapped in a FrameLayout in its place so the badge can sit over it. Hidden until show().
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.getInstance().dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(DensityUtils.getInstance().dpToPx(context, 16));
        setMinHeight(DensityUtils.getInstance().dpToPx(context, 16));
        // A radius of 8dp is half the 16dp minimum height, so a one-digit badge draws as a circle
        // and longer text as a pill.
        background.setCornerRadius(DensityUtils.getInstance().dpToPx(context, 8));
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setVisibility(GONE);
        if (target != null) {
            attach(context, target);
        }
    }

    private void attach(Context context, View target) {
        ViewParent parent = target.getParent();
        // A target with no ViewGroup parent is left alone, and the badge is never added to any
        // layout, so show() then has no visible effect.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // The index and layout params are read before removal so the container takes the target's
        // exact slot and size in the parent.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        group.removeView(target);

        FrameLayout container = new FrameLayout(context);
        // Lets the container's children draw past its bounds.
        container.setClipChildren(false);
        group.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.getInstance().dpToPx(context, 16), Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Takes a colour resource id.
     */
    public void setBadgeBackgroundColor(int colorRes) {
        // colorRes is looked up as a resource id, so passing a raw colour value here does not work
        // as a colour.
        background.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /**
     * Shows the count text as the server sends it.
     */
    public void setTextCount(String count) {
        setText(count);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

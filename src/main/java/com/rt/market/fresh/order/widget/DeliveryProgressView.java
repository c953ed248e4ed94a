package com.rt.market.fresh.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.DeliveryProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.util.DensityUtils;

/**
 * 配送进度: one column per step (dot, name, time), the reached steps coloured. setSteps also
 * tells where the current step sits and its notice, for the limit-time text under it.
 */
public class DeliveryProgressView extends LinearLayout {

    public DeliveryProgressView(Context context) {
        this(context, null);
    }

    public DeliveryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the steps. The map holds "point", the x of the current (last reached) step's centre in
     * pixels, and "notice", that step's notice (null when no step is reached).
     */
    public Map<String, Object> setSteps(List<DeliveryProgress> steps) {
        removeAllViews();
        int current = -1;
        int count = steps == null ? 0 : steps.size();
        int dotSize = DensityUtils.getInstance().dpToPx(getContext(), 8);
        for (int i = 0; i < count; i++) {
            DeliveryProgress step = steps.get(i);
            boolean done = step.status == 1;
            if (done) {
                current = i;
            }
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(getResources().getColor(done ? R.color.color_009888 : R.color.color_button_grey));
            dot.setBackgroundDrawable(shape);
            column.addView(dot, new LayoutParams(dotSize, dotSize));
            column.addView(createText(step.title, done));
            column.addView(createText(step.time, done));
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        Map<String, Object> map = new HashMap<String, Object>();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        map.put("point", current < 0 || count == 0 ? 0 : (int) ((current + 0.5f) * width / count));
        map.put("notice", current < 0 ? null : steps.get(current).notice);
        return map;
    }

    private TextView createText(String text, boolean done) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setTextColor(done ? getResources().getColor(R.color.color_009888) : Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}

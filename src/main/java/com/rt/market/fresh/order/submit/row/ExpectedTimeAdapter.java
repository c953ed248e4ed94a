/*
 * Provides the order-submission row for choosing a delivery date and time, plus a bottom popup
 * with three linked wheels: date, time slot and a one-line freight description. bindSubmit stores
 * the server's set-time list, builds the three wheel adapters and then the popup. Tapping the row
 * opens the popup only when that list is non-empty: the wheels are restored to the selection held
 * by the hosting SubmitOrderActivity and the window is dimmed. The wheel listeners keep timeList,
 * freightDescMap and freightDesc in step with the wheels, and confirm writes the new selection
 * back to the activity and redraws the row.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.activity.SubmitOrderActivity;
import com.rt.market.fresh.order.bean.ExpectedTimeData;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitSetTime;

import java.util.ArrayList;
import java.util.Map;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import wheelview.WheelView;
import wheelview.adapters.AbstractWheelTextAdapter;

/**
 * 提交订单页， 送达日期，送达时间row
 */
public class ExpectedTimeAdapter extends SubmitRow {
    
    /**
     * Rebuilt on each bindSubmit by showPicker. The three wheels live inside its content view and
     * are reached directly by the package's listener classes.
     */
    PopupWindow popupWindow;
    WheelView dateWheel, timeWheel, freightWheel;
    TimeRowHolder holder;

    ArrayList<SubmitSetTime> setTimeList; // 预计送达日期, 时间, 息息相关的数据

    /**
     * Holds the time slots of the date currently on the date wheel. DateSelectListener and
     * restoreSelection replace it; TimeWheelAdapter and confirmSelection read it.
     */
    ArrayList<String> timeList;//以下收到setTimeList影响的数据
    String freightDesc = ""; // 边界值 可能是""
    Map<String, String> freightDescMap; // 时间=运费描述

    private AbstractWheelTextAdapter dateAdapter;
    AbstractWheelTextAdapter timeAdapter, freightAdapter;

    /**
     * Records whether the activity had no selection at the last refreshDisplay. It only decides
     * the row's colours.
     */
    private boolean unselected = true; //false 已经选中

    public ExpectedTimeAdapter(Context context) {
        super(context);
    }
    
    /**
     * 只有时间字段
     * 绑 submit数据
     */
    public void bindSubmit(FMNetSubmit submit) {
        // A null submit leaves all state as it was, so no popup or adapters are built on that
        // call.
        if(submit != null) {
            //数据正常
            this.setTimeList = submit.set_time_list;
            // Only a non-empty list seeds timeList and freightDescMap from the first date, which
            // matches the date wheel's starting position 0.
            if (!CollectionUtils.isEmpty(setTimeList)) {
                timeList = setTimeList.get(0).times; //默认显示setList第一个
                freightDescMap = setTimeList.get(0).freight_desc_map; //第一个
            }

            //adapter
            dateAdapter = new DateWheelAdapter(context);
            dateAdapter.setTextSize(14); /*14sp*/
            dateAdapter.setTextColor(context.getResources().getColor(R.color.color_black)); /*当前颜色*/

            timeAdapter = new TimeWheelAdapter(context);
            timeAdapter.setTextSize(14); /*14sp*/
            timeAdapter.setTextColor(context.getResources().getColor(R.color.color_black)); /*当前颜色*/

            freightAdapter = new FreightWheelAdapter(context);
            freightAdapter.setTextSize(14); /*14sp*/
            freightAdapter.setTextColor(context.getResources().getColor(R.color.color_black)); /*当前颜色*/

            // Runs after all three adapters exist because showPicker hands them to the new wheels.
            // Each call replaces the previous popup and wheels.
            showPicker();

        }

    }

    //以下为以setTimeList改变的View
    private class DateWheelAdapter extends AbstractWheelTextAdapter {

        protected DateWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            // Shows one entry per set-time element, labelled by its day. Wheel indexes equal
            // setTimeList positions, and confirmSelection relies on that.
            return setTimeList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return setTimeList.get(index).day;
        }
    }


    class TimeWheelAdapter extends AbstractWheelTextAdapter {

        protected TimeWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            // Reads the shared timeList field on each call, which is why a new adapter is set
            // after timeList changes. A null or empty list yields zero rows.
            return CollectionUtils.isEmpty(timeList) ? 0 : timeList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return CollectionUtils.isEmpty(timeList) ? "" : timeList.get(index);
        }
    }

    class FreightWheelAdapter extends AbstractWheelTextAdapter {

        protected FreightWheelAdapter(Context context) {
            super(context);
        }

        //只显示一行
        @Override
        public int getItemsCount() {
            return 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns the current freightDesc for any index, so the single row follows the most
            // recently looked-up time slot.
            return freightDesc;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled. The holder field points at the holder bound last, and that holder
        // is the popup's anchor and click target.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_time_row, parent, false);
            holder = new TimeRowHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_expected);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_expected);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_submit_expected_time);
            convertView.setTag(holder);
        } else {
            holder = (TimeRowHolder) convertView.getTag();
        }

        // The click listener and text are reattached on every call, so recycled rows also show the
        // activity's current selection.
        bindTrigger();

        return convertView;
    }

    @Override
    public int getRowType() {
        return SubmitRowType.TIME.getValue();
    }

    class TimeRowHolder {
        LinearLayout container;
        private TextView labelView;
        private TextView valueView;

    }
    //popup
    private void showPicker() {
        View content_view = LayoutInflater.from(context).inflate(R.layout.view_select_time, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The picker spans the full screen width at a fixed 200dp height, and the true argument
        // makes it focusable.
        int picker_height = DensityUtils.getInstance().dpToPx(context, 200f);
        popupWindow = new PopupWindow(content_view, dm.widthPixels, picker_height, true);

        dateWheel = (WheelView) content_view.findViewById(R.id.wv_data);
        dateWheel.setViewAdapter(dateAdapter);
        // Only the date and time wheels get change listeners. The freight wheel is refreshed
        // solely from TimeSelectListener.
        dateWheel.addChangingListener(new DateSelectListener(this));

        timeWheel = (WheelView) content_view.findViewById(R.id.wv_time);
        timeWheel.setViewAdapter(timeAdapter);
        timeWheel.addChangingListener(new TimeSelectListener(this));

        freightWheel = (WheelView) content_view.findViewById(R.id.wv_freight);
        freightWheel.setViewAdapter(freightAdapter);

        TextView cancel_select = (TextView) content_view.findViewById(R.id.tv_cancel);
        cancel_select.setOnClickListener(new CancelClickListener(this));
        TextView confirm_select = (TextView) content_view.findViewById(R.id.tv_confirm);
        confirm_select.setOnClickListener(new ConfirmClickListener(this));

        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.GradientAnim);
        // With a background drawable and outside-touchable set, touches outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可获得焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); //点击外部dismiss
        // Every dismissal path (cancel, confirm or an outside touch) resets the window alpha
        // through DismissListener.
        popupWindow.setOnDismissListener(new DismissListener(this));
    }

    /**
     * 1.控制选时器显示，2.onRefresh Trigger ,取样式决定View
     *
     */
    private void bindTrigger() {
        holder.container.setOnClickListener(new ShowPickerClickListener(this));
        refreshDisplay();
    }

    /**
     * Called before each popup show so the wheels reflect the activity's stored selection, not
     * where the user last left them. The stored date is matched against each element's date field;
     * on a match, timeList and freightDescMap switch to that day and the stored time is searched.
     * An unmatched date or time falls back to index 0. Example: a stored date equal to
     * setTimeList[2].date and a time equal to that day's second slot give date_index 2 and
     * time_index 1, and freightDesc becomes that slot's map entry.
     */
    final void restoreSelection() {
        //恢复选择
        ExpectedTimeData oldSelection = currentSelection();

        if (oldSelection != null) {
            String selected_date = oldSelection.selected_date;
            String selected_time = oldSelection.selected_time;

            int date_index = 0, time_index = 0;
            for (int i = 0; i < setTimeList.size(); i++) {
                if (selected_date.equals(setTimeList.get(i).date)) {
                    date_index = i;
                    timeList = setTimeList.get(date_index).times;
                    freightDescMap = setTimeList.get(date_index).freight_desc_map;
                    if (!CollectionUtils.isEmpty(timeList)) {
                        for (int t = 0; t < timeList.size(); t++) {
                            if (selected_time.equals(timeList.get(t))) {
                                time_index = t;
                                String now_time = timeList.get(time_index);
                                if (now_time != null && freightDescMap != null && freightDescMap.containsKey(now_time)) {
                                    freightDesc = freightDescMap.get(now_time);
                                }
                                break;
                            }
                        }
                    }
                    // Stops at the first matching date. timeList stays on that day even when its
                    // time is not found.
                    break;
                }
            }
            dateWheel.setCurrentItem(date_index);
            timeWheel.setCurrentItem(time_index);
            freightWheel.setCurrentItem(0);

        } else {
            //还木有选, default 看后台进数据
            timeList = setTimeList.get(0).times;
            freightDescMap = setTimeList.get(0).freight_desc_map;
            // With no stored selection, the wheels go to the first date and its first slot.
            // freightDesc takes that slot's map entry, which is null when the map lacks the key.
            if(!CollectionUtils.isEmpty(timeList) && !CollectionUtils.isEmpty(freightDescMap)) {
                freightDesc = freightDescMap.get(timeList.get(0));
            }
            dateWheel.setCurrentItem(0);
            timeWheel.setCurrentItem(0);
            freightWheel.setCurrentItem(0);
        }
    }

    /**
     * Shows "day time" from the stored selection: day "Tomorrow" and time "10:00-12:00" give
     * "Tomorrow 10:00-12:00". Otherwise it shows the choose prompt. Unselected rows use the main
     * colour for both texts; selected rows use a grey label and a black value. It needs holder, so
     * getView must have run.
     */
    final void refreshDisplay() {

        ExpectedTimeData selected = currentSelection();
        if (selected != null) {
            unselected = false;
            String time_view= selected.selected_day + " " + selected.selected_time;
            holder.valueView.setText(time_view);
        } else {
            unselected = true;
            holder.valueView.setText(R.string.submit_to_choose);
        }

        //根据是否已选择设置颜色
        if (unselected) {
            holder.labelView.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.valueView.setTextColor(context.getResources().getColor(R.color.color_main));
        } else {
            holder.labelView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            holder.valueView.setTextColor(context.getResources().getColor(R.color.color_black));
        }
    }

    /**
     * Builds the selection from the wheel positions. timeList must already be the list for
     * datePosition, which DateSelectListener and restoreSelection keep true. An empty slot list
     * stores an empty time, and any context other than SubmitOrderActivity stores nothing.
     */
    final void confirmSelection(int datePosition, int timePosition) {
        ExpectedTimeData selection = new ExpectedTimeData();
        selection.selected_day = setTimeList.get(datePosition).day;
        selection.selected_date = setTimeList.get(datePosition).date;
        selection.selected_time = CollectionUtils.isEmpty(timeList) ? "" : timeList.get(timePosition);

        if(context instanceof SubmitOrderActivity) {
            ((SubmitOrderActivity) context).setExpectedTime(selection);
        }
    }

    /**
     * The hosting activity owns the selection. Any other context returns null, which callers treat
     * as nothing chosen.
     */
    private ExpectedTimeData currentSelection() {
        if(context instanceof SubmitOrderActivity) {
            return ((SubmitOrderActivity) context).getExpectedTime();
        }
        return null;
    }
}

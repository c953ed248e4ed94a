/*
 * Reacts to a turn of the date wheel by switching the time wheel to the chosen day's time slots
 * and that day's freight map.
 */
package com.rt.market.fresh.order.submit.row;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.SubmitSetTime;

import wheelview.WheelView;
import wheelview.OnWheelChangedListener;

class DateSelectListener implements OnWheelChangedListener {

    final ExpectedTimeAdapter owner;

    DateSelectListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldItem, int newItem) {
        //refresh time data
        owner.timeList = owner.setTimeList.get(newItem).times; //修改数据
        // A new adapter is set so the time wheel rereads timeList. The wheel is reset to the first
        // slot because the old index may not exist for the new day.
        owner.timeAdapter = owner.new TimeWheelAdapter(owner.context);
        owner.timeAdapter.setTextSize(14); /*14sp*/
        owner.timeAdapter.setTextColor(owner.context.getResources().getColor(R.color.color_black)); /*当前颜色*/

        owner.timeWheel.setViewAdapter(owner.timeAdapter);
        owner.timeWheel.setCurrentItem(0);
        owner.freightDescMap = owner.setTimeList.get(newItem).freight_desc_map;
    }
}

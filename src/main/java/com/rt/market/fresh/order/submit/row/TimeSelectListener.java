package com.rt.market.fresh.order.submit.row;

import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;
import wheelview.WheelView;
import wheelview.b_2;

class TimeSelectListener  implements b_2 {

    final ExpectedTimeAdapter owner;

    TimeSelectListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void a(WheelView wheelView, int oldItem, int newItem) {

        // An empty time list changes nothing, including the freight row.
        if(!CollectionUtils.isEmpty(owner.timeList)){
            String now_time = owner.timeList.get(newItem);
            // freightDesc changes only when the map holds the new time; otherwise it keeps its
            // previous text.
            if(!CollectionUtils.isEmpty(owner.freightDescMap)
                    && owner.freightDescMap.containsKey(now_time)) {
            	owner.freightDesc = owner.freightDescMap.get(now_time);
            }

            //refresh
            owner.freightAdapter = owner.new FreightWheelAdapter(owner.context);
            owner.freightAdapter.c(14); /*14sp*/
            owner.freightAdapter.b(owner.context.getResources().getColor(R.color.color_black)); /*当前颜色*/
            owner.freightWheel.setViewAdapter(owner.freightAdapter);
            owner.freightWheel.setCurrentItem(0);
        }

    }
}

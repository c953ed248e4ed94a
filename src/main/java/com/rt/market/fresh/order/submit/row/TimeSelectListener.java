/*
 * Keeps the one-row freight wheel in step with the time wheel by looking up the newly selected
 * slot in the current day's freight map.
 */
package com.rt.market.fresh.order.submit.row;

import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;
import wheelview.WheelView;
import wheelview.OnWheelChangedListener;

class TimeSelectListener  implements OnWheelChangedListener {

    final ExpectedTimeAdapter owner;

    TimeSelectListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldItem, int newItem) {

        // Skipped when the day has no slots. A slot that is missing from the map keeps the
        // previous freightDesc.
        if(!CollectionUtils.isEmpty(owner.timeList)){
            String now_time = owner.timeList.get(newItem);
            if(!CollectionUtils.isEmpty(owner.freightDescMap)
                    && owner.freightDescMap.containsKey(now_time)) {
            	owner.freightDesc = owner.freightDescMap.get(now_time);
            }

            //refresh
            owner.freightAdapter = owner.new FreightWheelAdapter(owner.context);
            owner.freightAdapter.setTextSize(14); /*14sp*/
            owner.freightAdapter.setTextColor(owner.context.getResources().getColor(R.color.color_black)); /*当前颜色*/
            owner.freightWheel.setViewAdapter(owner.freightAdapter);
            owner.freightWheel.setCurrentItem(0);
        }

    }
}

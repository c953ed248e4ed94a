/*
 * Opens the delivery-time picker when the time row is tapped, recording a track event on every tap
 * before any check.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.Gravity;
import android.view.View;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class ShowPickerClickListener  implements View.OnClickListener {

    final ExpectedTimeAdapter owner;

    ShowPickerClickListener(ExpectedTimeAdapter expectedTimeAdapter) {
        this.owner = expectedTimeAdapter;
    }

    @Override
    public void onClick(View v) {
        Track track = new Track();
        track.setPage_id("16").setPage_col("100097").setTrack_type("2");
        TrackHelper.record(track);
        // Nothing opens until bindSubmit has supplied a non-empty date list. The wheels are then
        // reset to the stored selection, the window is dimmed, and the popup is shown at the
        // screen bottom, anchored on the row's container.
        if (!CollectionUtils.isEmpty(owner.setTimeList)) {
            //refresh

            // 恢复一下选择
            owner.restoreSelection();

            // 设置窗口半透明， 再弹出选择器
            CollectionUtils.setBackgroundAlpha(owner.context, 0.5f);

            owner.popupWindow.showAtLocation(owner.holder.container, Gravity.BOTTOM, 0, 0);
        }
    }
}

/*
 * Opens the service-tips overlay with the title and content of the merchandise's serviceTips.
 * Nothing happens when serviceTips is null, and showProcessDialog also ignores an empty title or
 * content.
 */
package com.rt.market.fresh.detail.activity;

import android.view.View;

import com.rt.market.fresh.detail.bean.ServiceTips;

/**
 * 服务说明点击事件。
 */
class ServiceTipsClickListener implements View.OnClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    ServiceTipsClickListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceTips serviceTips = activity.merchandise.productDetail.serviceTips;
        if (serviceTips != null) {
            activity.showProcessDialog(serviceTips.serviceTipsTitle, serviceTips.serviceContent);
        }
    }
}

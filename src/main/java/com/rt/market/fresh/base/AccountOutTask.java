/*
 * Observer bound to an account-exit tag that finishes its activity when refreshed.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.common.CommonBean;

/**
 * 退出时需要做的工作
 */
class AccountOutTask extends CommonBean {
    final AccountOutActivity activity; // 调用退出方法的界面

    AccountOutTask(AccountOutActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void refresh() {
        super.refresh();

        // The base refresh runs first, then the screen that registered this task is closed.
        activity.finish();  // 关闭退出时的界面
    }
}

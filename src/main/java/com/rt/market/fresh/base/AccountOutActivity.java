/*
 * Adds account-exit handling to the search base activity. After lazy loading, it registers an
 * observer that closes this screen. logout resets the session for the given token, refetches the
 * cart count and clears the chosen address.
 */
package com.rt.market.fresh.base;

import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.cart.CartCountCache;

/**
 * 附带账户退出功能的基类
 */
public class AccountOutActivity extends SearchBaseActivity {

    @Override
    protected void onLazyLoad() {
        // onLazyLoad also runs from showContentFragment after a no-network retry, so the
        // registration is repeated then.
        super.onLazyLoad();
        //注册侦听监听
        registerObserver(new AccountOutTask(this, AccountEventHub.accountOutTag));
    }

    /**
     * 帐户退出
     */
    public void logout(String token) {
        //重置会话
        AppSession.getInstance().resetAccount(token);
        //刷新购物车
        CartCountCache.getInstance().fetchCount();
        //重置地址选择
        LocationManager2.getInstance().clearAddressId();
    }
}

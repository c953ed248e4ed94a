package com.rt.market.fresh.center.callback;

/**
 * @ClassName ActionListener
 */
public interface ActionListener {

    /**
     * @Description 激活 (activate the account)
     */
    void onActivate();

    /**
     *@Description 加载更多 (load the next page)
     */
    void onLoadMore();

}

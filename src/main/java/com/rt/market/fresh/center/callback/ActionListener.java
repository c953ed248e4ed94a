package com.rt.market.fresh.center.callback;

/**
 * @ClassName ActionListener
 */
public interface ActionListener {

    /**
     * @Description 开始loading
     */
    void onActivate();

    /**
     *@Description 完成返回数据
     */
    void onLoadMore();

}

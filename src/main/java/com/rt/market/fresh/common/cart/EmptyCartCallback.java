package com.rt.market.fresh.common.cart;

/**
 * 购物车加购结果回调
 * <br>继承自该类的客户可选择性的实现相应的方法。
 */
public class EmptyCartCallback implements GlobalAddCartFragment.CartCallback {

    /**
     * 加购结果
     *
     * @param isSucceeded 加购是否成功
     */
    @Override
    public void onAddResult(boolean isSucceeded) {
    }

    /**
     * 加购失败时回调
     *
     * @param errorNo  错误代号
     * @param errorMsg 错误说明
     */
    @Override
    public void onAddError(int errorNo, String errorMsg) {
    }

    /**
     * 加购流程提前取消触发回调
     */
    @Override
    public void onAddCancel() {
    }

    /**
     * 购物车商品count改变回调
     *
     * @param newCount 当前商品数量
     */
    @Override
    public void onCountChanged(int newCount) {
    }
}

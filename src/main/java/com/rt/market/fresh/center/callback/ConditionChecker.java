package com.rt.market.fresh.center.callback;

/**
 * @ClassName ConditionChecker
 * @Description 检查操作条件是否准备或满足
 */
public interface ConditionChecker {

    /** 执行操作的条件 **/
    boolean isEnabled();

    /** 操作是否已经就绪 **/
    boolean isReady();
}

/*
 * Envelope whose body is this same class, holding the list of withdrawal records.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 提现进度列表
 */
public class WithdrawProgressList extends FMResponse<WithdrawProgressList> {
    public List<WithdrawProgress> list;
}

package com.rt.market.fresh.center.bean;

import java.util.List;

/**
 * 提现进度列表
 */
public class WithdrawProgressList {
    public List<WithdrawProgress> list;
}

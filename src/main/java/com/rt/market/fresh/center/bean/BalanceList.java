/*
 * One page of balance details, together with the usable balance and two page URLs.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 余额及其明细的一页；end 为 0 表示还有下一页，next 为下一页的页码
 */
public class BalanceList extends FMResponse<BalanceList> {
    /**
     * Money values use BigDecimal, which keeps amounts exact instead of rounding through floating
     * point.
     */
    public BigDecimal usableBalance;
    public String withdrawalUrl;
    public String explainUrl;
    public List<Balance> list;
    public int next;
    public int end;
}

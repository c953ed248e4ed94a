/*
 * One withdrawal record: a BigDecimal amount, a status code, the target bank and three timestamps
 * kept as strings.
 */
package com.rt.market.fresh.center.bean;

import java.math.BigDecimal;

/**
 * 提现进度，btaStatus 为 1 表示已完成
 */
public class WithdrawProgress {
    public String insDt;
    public BigDecimal btaPoint;
    public int btaStatus;
    public String btaAccountBank;
    public String execDt;
    public String btaFinishDt;
}

package com.rt.market.fresh.center.bean;

import java.math.BigDecimal;

/**
 * 余额明细条目。bdOrderType "0" 飞牛、"1" 飞牛优鲜；bdType 为操作类型（2 收益、3 提现 ...）
 */
public class Balance {
    public String insDt;
    public BigDecimal bdPoint;
    public String bdOrderType;
    public int bdType;
    public String bdFormNo;
}

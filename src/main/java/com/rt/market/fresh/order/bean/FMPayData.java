package com.rt.market.fresh.order.bean;

import com.rt.fresh.payment.bean.PaymentDataInfo;
import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 支付接口的应答，body 为支付参数
 */
public class FMPayData extends FMResponse<PaymentDataInfo> {
}

/*
 * Wraps the map that PayTask.payV2 returns and keeps only its resultStatus entry.
 */
package com.rt.fresh.payment.alipay;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map），resultStatus "9000" 成功、"6001" 用户取消
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, and so does a map without that key.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

/*
 * Envelope whose body is this same class, holding the server's feedback message.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 提交意见反馈的结果
 */
public class FeedCommitBean extends FMResponse<FeedCommitBean> {
    public String msg;
}

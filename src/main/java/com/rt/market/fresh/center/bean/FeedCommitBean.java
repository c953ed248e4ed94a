package com.rt.market.fresh.center.bean;

/**
 * 提交意见反馈的结果
 */
public class FeedCommitBean {
    public String msg;
}

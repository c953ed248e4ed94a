/*
 * Envelope whose body lists feedback categories, each reduced to one description string in the
 * nested FeedType.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 意见反馈类型
 */
public class FeedTypeBean extends FMResponse<FeedTypeBean> {
    public List<FeedType> list;

    public static class FeedType {
        public String desc;
    }
}

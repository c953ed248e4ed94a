package com.rt.market.fresh.center.bean;

import java.util.List;

/**
 * 意见反馈类型
 */
public class FeedTypeBean {
    public List<FeedType> list;

    public static class FeedType {
        public String desc;
    }
}

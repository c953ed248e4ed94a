/*
 * Envelope whose body groups help entries in two lists; each HelpItem pairs a description with a
 * URL.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 帮助中心：优鲜和外卖两组条目
 */
public class HelpCenterBean extends FMResponse<HelpCenterBean> {
    public List<HelpItem> fresh;
    public List<HelpItem> takeOut;

    public static class HelpItem {
        public String desc;
        public String url;
    }
}

package com.rt.market.fresh.center.bean;

import java.util.List;

/**
 * 帮助中心：优鲜和外卖两组条目
 */
public class HelpCenterBean {
    public List<HelpItem> fresh;
    public List<HelpItem> takeOut;

    public static class HelpItem {
        public String desc;
        public String url;
    }
}

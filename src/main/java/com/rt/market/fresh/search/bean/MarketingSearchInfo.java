/*
 * One page of campaign goods: counts, tips, a picture base, the campaign, its goods, and the
 * Filter and SortParam lists for the page.
 */
package com.rt.market.fresh.search.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * 活动商品列表的一页
 */
public class MarketingSearchInfo extends FMResponse<MarketingSearchInfo> {
    public int total;
    public int totalPageCount;
    public String delivery_tips;
    public String picUrlBase;
    public ActivityInfo activityInfo;
    public ArrayList<Merchandise> MerchandiseList;
    public ArrayList<Filter> filter;
    public ArrayList<SortParam> sort_param_list;
}

/*
 * Response body of the home page request, typed through FMResponse with itself, as loaded and kept
 * by HotSearchConfig.
 */
package com.rt.market.fresh.home.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：楼层、底部 Tab 图标和搜索热词
 */
public class HomePage extends FMResponse<HomePage> {
    public List<HomeModule> content;
    public ArrayList<HomePic> bottom;
    public HotSearchWord keywords;
}

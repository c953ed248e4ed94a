package com.rt.market.fresh.category.bean;

import java.util.List;

/**
 * 一级品类列表
 */
public class FirstCategoryResponse {
    public String versionNo;
    public List<FirstCategory> categoryTree;
}

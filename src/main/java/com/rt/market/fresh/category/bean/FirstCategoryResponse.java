/*
 * Envelope whose body is this same class, holding the versioned first-level category list.
 */
package com.rt.market.fresh.category.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 一级品类列表
 */
public class FirstCategoryResponse extends FMResponse<FirstCategoryResponse> {
    public String versionNo;
    public List<FirstCategory> categoryTree;
}

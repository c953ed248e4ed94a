/*
 * Carries one first-level category's banner and second-level category tree; the envelope's body
 * field is typed as this same class.
 */
package com.rt.market.fresh.category.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 一级品类下的广告和二级品类，hasBanner 为 0 表示无广告
 */
public class ChildCategoryResponse extends FMResponse<ChildCategoryResponse> {
    public String versionNo;
    public String parentCategorySeq;
    public int hasBanner;
    public Banner banner;
    public List<SecondCategory> categoryTree;
}

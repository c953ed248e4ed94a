/*
 * Plain data holder for one first-level category as the server lists it.
 */
package com.rt.market.fresh.category.bean;

/**
 * 一级品类
 */
public class FirstCategory {
    public String categorySeq;
    public String categoryName;
    public int type;
    public boolean isSelected; //本地选中状态
}

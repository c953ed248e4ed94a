/*
 * Plain data for one second-level category, with its third-level categories kept in the child
 * list.
 */
package com.rt.market.fresh.category.bean;

import java.util.ArrayList;

/**
 * 左侧的栏目(二级栏目)
 */
public class SecondCategory {
    public String categorySeq;
    public String categoryName;
    public String gcSeq;
    public int hasAll;
    public int type;
    public ArrayList<ThirdCategory> child;//三级栏目
}

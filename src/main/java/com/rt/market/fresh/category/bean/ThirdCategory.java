package com.rt.market.fresh.category.bean;

/**
 * 右侧的栏目(三级栏目)
 */
public class ThirdCategory {
    //分类Id
    public String categorySeq = "";
    //分类名称
    public String categoryName = "";
    //类目码
    public String gcSeq = "";
    //栏目的Icon
    public String icon = "";
    //0 全部 1普通栏目
    public int type = 1;

}

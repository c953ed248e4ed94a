/*
 * One home page floor: a name, a "more" link and its target, and its pictures, goods and text
 * blocks in three lists.
 */
package com.rt.market.fresh.home.bean;

import java.util.List;

/**
 * 首页楼层，type 为楼层类型 1..7；xxxIsUse / isHasTopLine 为 0 表示不显示
 */
public class HomeModule {
    public int type;
    public String moduleName;
    public int moduleNameIsUse;
    public int isHasTopLine;
    public String moreTitle;
    public int moreTitleIsUse;
    public String moreTitleLinkUrl;
    public List<HomePic> picList;
    public List<HomeGoods> goodsList;
    public List<HomeText> textList;
}

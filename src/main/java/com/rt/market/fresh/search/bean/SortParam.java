/*
 * A sort option for the list page. When built with new, the last two fields default to 0 and
 * false.
 */
package com.rt.market.fresh.search.bean;

/**
 * 排序项；sort_type -1 为本地的筛选项，is_sort_order 为 1 表示可切换升降序（currentOrder 0/1）
 */
public class SortParam {
    public int sort_type;
    public String sort_name;
    public int is_sort_order;
    public int default_order;
    public int currentOrder; //本地当前顺序
    public boolean isSelect; //本地选中状态
}

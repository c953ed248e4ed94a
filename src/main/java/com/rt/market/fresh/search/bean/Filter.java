package com.rt.market.fresh.search.bean;

import java.util.List;

/**
 * 服务端给出的筛选条件，type 取 FilterItem 的 TYPE_ 值，children 为分组下的选项
 */
public class Filter {
    public String label;
    public String name;
    public String value;
    public int type;
    public List<Filter> children;
}

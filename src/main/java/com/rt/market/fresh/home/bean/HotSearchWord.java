/*
 * Hot search words held as a list, with the interval between them.
 */
package com.rt.market.fresh.home.bean;

import java.util.ArrayList;

/**
 * 搜索热词和轮播间隔（秒）
 */
public class HotSearchWord {
    public ArrayList<String> item;
    public int second;
}

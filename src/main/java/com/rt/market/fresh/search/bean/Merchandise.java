/*
 * Plain data holder for one merchandise entry, with public fields and no behaviour; SearchInfo
 * keeps a list of these, and SearchRequest.mergeResult appends them page by page.
 */
package com.rt.market.fresh.search.bean;

import java.util.ArrayList;

public class Merchandise {
	public String sm_seq;

	public String sm_name;

	public String sm_price;

	public String sm_pic;

	public int sale_type;

	public int is_limited;

	public String sale_type_name;

	public String it_mprice;

	public String campaign_seq;

	public ArrayList<Tags> tags;

	public String big_corner;

	public String list_corner;

	public String tip;

	public ArrayList<String> items;

	public ArrayList<Service> service;

	public int sale_qty;

	public String service_id;

	public int is_pop;

	public String sale_unit;

	public int goodsType;

	public String needBuyQty;

	public String subtitle;

	public String kind;
}

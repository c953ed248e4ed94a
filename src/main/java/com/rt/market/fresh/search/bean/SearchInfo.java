/*
 * Response bean for a merchandise search: SearchRequest uses it as the response class and merges
 * its MerchandiseList, total and totalPageCount across pages.
 */
package com.rt.market.fresh.search.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

public class SearchInfo extends FMResponse<SearchInfo> {

	public int total;

	public String delivery_tips;
	
	public String discountTip;
	
	public int totalPageCount;

	public ArrayList<Merchandise> MerchandiseList;

	public ArrayList<Filter> filter;
	
	public String picUrlBase;

	public ArrayList<SortParam> sort_param_list;
}

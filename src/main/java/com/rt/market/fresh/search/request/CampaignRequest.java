/*
 * Builds and sends two requests for one campaign: one for its details and one for a paged list of
 * its merchandise. Setters and nextPage/resetPage only store state. The parameter maps are built
 * when a load method runs, so any changes must come before that call. The list request reads its
 * price bound from the first price-range child of filterRoot. It takes category ids from the
 * selected options of every group child.
 */
package com.rt.market.fresh.search.request;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest.RequestBuilder;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import com.rt.market.fresh.search.bean.RespGetCampInfo;
import com.rt.market.fresh.search.bean.SortParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class CampaignRequest {

    /**
     * Sent as one_page_size, so each loadCampList call asks for at most this many items.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Page numbers start at 1; resetPage sets this back to 1 and nextPage raises it by one.
     */
    private int pageIndex = 1;

    private int cartType = 2;

    // 活动号
    private String campSeq = null;

    private int searchMode;

    private String searchKey;

    private String searchValue;

    private SortParam sortParam;

    private FilterItem filterRoot;

    public void setCampSeq(String campSeq) {
        this.campSeq = campSeq;
    }

    public void setSearchParams(int searchMode, String searchKey, String searchValue) {
        this.searchMode = searchMode;
        this.searchKey = searchKey;
        this.searchValue = searchValue;
    }

    public void setSortParam(SortParam sortParam) {
        this.sortParam = sortParam;
    }

    public void setFilterRoot(FilterItem filterRoot) {
        this.filterRoot = filterRoot;
    }

    // 加载活动详情
    public void loadCampInfo(RequestCallback callback) {
        RequestBuilder request = new RequestBuilder(AppContext
            .getInstance().wirelessAPI.merchandiseGetCampInfo);
        // Parameters are built here, at call time, so they reflect campSeq and the shop location
        // as they are now.
        request.setParams(buildCampInfoParams());
        request.setResponseClass(RespGetCampInfo.class);
        request.setCallback(callback);
        request.build().execute();
    }

    private ArrayMap<String, Object> buildCampInfoParams() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        // is_login is read from the session on every call rather than cached in this object.
        params.put("is_login", AppSession.getInstance().isLoggedIn());
        params.put("camp_seq", campSeq);
        params.put("cart_type", 9);
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

    // 加载搜索结果
    public void loadCampList(RequestCallback callback) {
        RequestBuilder request = new RequestBuilder(AppContext
            .getInstance().wirelessAPI.merchandiseSearchCampList);
        request.setParams(buildCampListParams());
        request.setResponseClass(MarketingSearchInfo.class);
        request.setCallback(callback);
        request.build().execute();
    }

    private ArrayMap<String, Object> buildCampListParams() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);
        params.put("camp_seq", campSeq);
        // 默认10条
        params.put("one_page_size", PAGE_SIZE);
        // 都返回活动商品
        params.put("only_camp", 1);
        params.put("page_index", pageIndex);
        // May put null when there is no filter tree or no price-range child, or when that child's
        // range was never set.
        params.put("search_price", getPriceRange());
        if (sortParam != null) {
            params.put("sort_type", sortParam.sort_type);
            // sort_order is added only when the SortParam says it carries its own order
            // (is_sort_order == 1); otherwise only sort_type is sent.
            if (sortParam.is_sort_order == 1) {
                // 发送后台自定义排序
                params.put("sort_order", sortParam.currentOrder);
            }
        }
        // cate is always present, as an empty list when nothing is selected.
        params.put("cate", getCategoryIds());
        return params;
    }

    /**
     * No upper bound is checked here; the caller must decide from the last response whether
     * another page exists.
     */
    public void nextPage() {
        ++pageIndex;
    }

    public void resetPage() {
        pageIndex = 1;
    }

    /**
     * Returns the editing range (getRange), not the committed one, so uncommitted price edits are
     * sent. Only the first price-range child counts.
     */
    private Map<String, String> getPriceRange() {
        if (filterRoot != null) {
            for (FilterItem item : filterRoot.getChildren()) {
                if (item.getType() == FilterItem.TYPE_PRICE_RANGE) {
                    return item.getRange();
                }
            }
        }
        return null;
    }

    /**
     * Collects option names, not values, from every group child in order. Example: group A has
     * options x and y selected and group B has z selected, which gives [x, y, z].
     */
    private List<String> getCategoryIds() {
        List<String> categoryIds = new ArrayList<String>();
        if (filterRoot != null) {
            for (FilterItem item : filterRoot.getChildren()) {
                if (item.getType() == FilterItem.TYPE_GROUP) {
                    List<String> ids = item.getSelectedValues();
                    if (!CollectionUtils.isEmpty(ids)) {
                        categoryIds.addAll(ids);
                    }
                }
            }
        }
        return categoryIds;
    }

}

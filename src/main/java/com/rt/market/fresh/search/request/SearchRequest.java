/*
 * Builds and sends paged merchandise search requests. It picks the endpoint from searchType and
 * keeps all loaded pages in one SearchInfo. Setters only store state, and buildSearchParams reads
 * every field when loadSearchResult runs. The filter tree adds the price bound, the sort and the
 * category choices. The caller feeds each response to mergeResult. hasMorePages then compares the
 * returned totalPageCount with pageIndex, and nextPage advances before the next load.
 */
package com.rt.market.fresh.search.request;

import android.support.v4.util.ArrayMap;

import com.rt.market.fresh.application.ApiRequest.RequestBuilder;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.SearchInfo;
import com.rt.market.fresh.search.bean.SortParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class SearchRequest {

    public static final int PAGE_SIZE = 10;

    private int pageIndex = 1;

    /**
     * Selects the endpoint and parameter set: 2 and any unknown value use the key search, 3 the
     * voucher search, and 1 and 4 the category search.
     */
    private int searchType = 2;

    // 搜索结果
    private SearchInfo result = null;

    // 搜索关键字
    private String keywords = null;

    private boolean onlyCamp = false;

    // 提货券ID
    private String voucherId = null;

    private String siSeq;

    private String cpSeq;

    private String gcSeq;

    private int level;

    private SortParam sortParam;

    private FilterItem filterRoot;

    public SearchRequest(int type) {
        searchType = type;
    }

    public void setSearchType(int type) {
        searchType = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOnlyCamp(boolean onlyCamp) {
        this.onlyCamp = onlyCamp;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setCategoryParams(int level, String siSeq, String cpSeq, String gcSeq) {
        this.level = level;
        this.siSeq = siSeq;
        this.cpSeq = cpSeq;
        this.gcSeq = gcSeq;
    }

    public void setSortParam(SortParam sortParam) {
        this.sortParam = sortParam;
    }

    public void setFilterRoot(FilterItem filterRoot) {
        this.filterRoot = filterRoot;
    }

    /**
     * Each search type maps to one endpoint; the default branch makes an unexpected searchType
     * behave like type 2.
     */
    public void loadSearchResult(RequestCallback callback) {
        String methodName = null;
        switch (searchType) {
        case 2:
            methodName = AppContext.getInstance().wirelessAPI.merchandiseSearchByKey;
            break;
        case 3:
            methodName = AppContext.getInstance().wirelessAPI.merchandiseGetVoucherMerchandise;
            break;
        case 1:
        case 4:
            methodName = AppContext.getInstance().wirelessAPI.merchandiseSearchByCategory;
            break;
        default:
            methodName = AppContext.getInstance().wirelessAPI.merchandiseSearchByKey;
            break;
        }
        RequestBuilder request = new RequestBuilder(methodName);
        request.setParams(buildSearchParams());
        request.setResponseClass(SearchInfo.class);
        request.setCallback(callback);
        request.build().execute();
    }

    @SuppressWarnings("rawtypes")
    private ArrayMap buildSearchParams() {
        ArrayMap params = new ArrayMap();
        params.put("store_id", LocationManager2.getInstance().getShopInfo().shopId);

        // 关键字查询
        if (!CollectionUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }

        // 默认10条
        params.put("one_page_size", PAGE_SIZE);

        params.put("only_camp", onlyCamp ? 1 : 0);
        params.put("page_index", pageIndex);

        if (searchType == 1 || searchType == 4) {
            params.put("level", level);

            FilterItem selectedGroup = null;
            // Only type 1 checks the filter tree for a temp-selected group; type 4 always uses the
            // stored category fields.
            if (searchType == 1) {
                selectedGroup = findSelectedGroup();
            }

            // The group's value is sent as si_seq and its name as cp_seq, and level is forced to
            // 2.
            if (selectedGroup != null) {
                params.put("si_seq", selectedGroup.getValue());
                params.put("cp_seq", selectedGroup.getName());
                params.put("level", 2);
            } else {
                params.put("si_seq", siSeq);
                if (!CollectionUtils.isEmpty(cpSeq)) {
                    params.put("cp_seq", cpSeq);
                }
                params.put("gcSeq", gcSeq);
            }
        } else if (searchType == 3) {
            params.put("voucher_id", voucherId);
        }

        // 添加价格筛选
        params.put("search_price", getPriceRange());

        // 获取排序参数
        if (sortParam != null) {
            params.put("sort_type", sortParam.sort_type);
            if (sortParam.is_sort_order == 1) {
                // 发送后台自定义排序
                params.put("sort_order", sortParam.currentOrder);
            }
        }

        // 获取分类筛选
        List<String> categoryIds = new ArrayList<String>();
        // Fills categoryIds with option names and returns their values joined by commas.
        String siSeq = collectCategoryIds(categoryIds);
        if (!CollectionUtils.isEmpty(categoryIds)) {
            params.put("level", 3);
            params.put("cate", categoryIds);
            params.put("si_seq", siSeq);
        } else if (searchType == 4 && !CollectionUtils.isEmpty(gcSeq)) {
            categoryIds.add(gcSeq);
            params.put("cate", categoryIds);
        }

        return params;
    }

    public void nextPage() {
        ++pageIndex;
    }

    /**
     * No lower bound is checked, so repeated calls can take pageIndex to 0 or below.
     */
    public void prevPage() {
        --pageIndex;
    }

    public void resetPage() {
        pageIndex = 1;
    }

    /**
     * Returns the first price-range child's editing bounds, so uncommitted edits are used; null
     * when there is none.
     */
    public Map<String, String> getPriceRange() {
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
     * Reads the pending flag, so a group chosen in the UI takes effect before commitTemp.
     */
    private FilterItem findSelectedGroup() {
        if (filterRoot != null) {
            for (FilterItem item : filterRoot.getChildren()) {
                if (item.getType() == FilterItem.TYPE_GROUP && item.isTempSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<String> getCategoryIds() {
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

    /**
     * Groups with no selection are skipped, so the result has no empty comma segments. Example:
     * group A has options with values 10 and 11 selected, and group B has one with value 20.
     * categoryIds then gains their three names, and the method returns "10,11,20".
     */
    public String collectCategoryIds(List<String> categoryIds) {
        StringBuilder siSeqIds = new StringBuilder();
        if (filterRoot != null) {
            for (FilterItem item : filterRoot.getChildren()) {
                if (item.getType() == FilterItem.TYPE_GROUP) {
                    List<String> ids = new ArrayList<String>();
                    String siSeq = item.joinSelectedValues(ids);
                    if (!CollectionUtils.isEmpty(ids)) {
                        categoryIds.addAll(ids);
                        if (siSeqIds.length() == 0) {
                            siSeqIds.append(siSeq);
                        } else {
                            siSeqIds.append(",").append(siSeq);
                        }
                    }
                }
            }
        }
        return siSeqIds.toString();
    }

    /**
     * The first call adopts newInfo as it is, and reset has no effect then. Later calls keep the
     * first response's other fields. They clear the list when reset is set, append the new items
     * and overwrite total and totalPageCount. A null newInfo appends nothing.
     */
    public void mergeResult(boolean reset, SearchInfo newInfo) {
        if (result == null) {
            result = newInfo;
        } else {
            if (result.MerchandiseList == null) {
                result.MerchandiseList = new ArrayList<Merchandise>();
            } else if (reset) {
                result.MerchandiseList.clear();
            }
            if (newInfo != null) {
                if (newInfo.MerchandiseList != null) {
                    result.MerchandiseList.addAll(newInfo.MerchandiseList);
                }
                result.total = newInfo.total;
                result.totalPageCount = newInfo.totalPageCount;
            }
        }
    }

    public SearchInfo getResult() {
        return result;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return (result != null ? result.total : 0);
    }

    public int getTotalPageCount() {
        return (result != null ? result.totalPageCount : 0);
    }

    /**
     * Example: totalPageCount 3 with pageIndex 2 gives true, and with pageIndex 3 gives false.
     * Before any result is merged it is false.
     */
    public boolean hasMorePages() {
        return (result != null && result.totalPageCount > pageIndex);
    }

}

/*
 * Shows one child-category response as a vertical list through CategoryAdapter, and shows a
 * no-data layout when there is nothing to show. The response arrives either through newInstance
 * before the view exists, or later through updateData, which relies on the views and adapter that
 * onViewInit creates. A banner tap hands the banner's link URL to WebAppBridge. A category tap
 * opens the search list for that category and then records a track event.
 */
package com.rt.market.fresh.category.child;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.category.adapter.CategoryAdapter;
import com.rt.market.fresh.category.bean.Banner;
import com.rt.market.fresh.category.bean.ChildCategoryResponse;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

/**
 * 分类子栏目fragment(三级栏目)
 */

public class ChildCategoryFragment extends SearchBaseFragment implements CategoryAdapter.CategoryClickCallback {
    private LinearLayout noDataLayout;
    private RecyclerView secondRecycler;
    private CategoryAdapter adapter;
    private ChildCategoryResponse childCategory;

    public static ChildCategoryFragment newInstance(ChildCategoryResponse response) {
        ChildCategoryFragment fragment = new ChildCategoryFragment();
        // The response is stored straight in the field; onViewInit reads it when the view is
        // built, and a null response there shows the no-data layout.
        fragment.childCategory = response;
        return fragment;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_child_category;
    }

    @Override
    protected void onViewInit(View view) {
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_data);
        secondRecycler = (RecyclerView) view.findViewById(R.id.rv_second);
        secondRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created even when the response is null, so updateData can later swap data
        // in with setResponse and keep this adapter.
        adapter = new CategoryAdapter(getActivity(), childCategory, this);
        secondRecycler.setAdapter(adapter);
        if (childCategory == null){
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onViewInit, since it uses noDataLayout, secondRecycler and adapter. A null
     * response only shows the no-data layout and leaves the current data in the list.
     */
    public void updateData(ChildCategoryResponse response){
        if (response == null){
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            // Scrolls back to the top before the data changes, so the new list starts at its first
            // row.
            secondRecycler.scrollToPosition(0);
            childCategory = response;
            noDataLayout.setVisibility(View.GONE);
            adapter.setResponse(childCategory);
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onBannerSelected(Banner banner) {
        WebAppBridge bridge = new WebAppBridge();
        bridge.handleUrl(banner.linkUrl);
    }

    @Override
    public void onCategorySelected(int listLevel, String categorySeq, String gcSeq) {
        SearchListActivity.startCategory(getActivity(), listLevel, categorySeq, "", gcSeq);
        Track track = new Track();
        // The column position is sent as the level in string form, and the content is the category
        // id. The track is sent after the search page is started.
        track.setPage_id("8").setTrack_type("2").setPage_col("100014").setCol_position(listLevel+"").setCol_pos_content(categorySeq);
        TrackHelper.record(track);
    }


}

/*
 * Hosts the product detail page: page one shows product info through DetailMainHolder, and page
 * two shows a web description. The product number and an optional processing type come from the
 * activity's intent. GoodsDetailLoader loads the product, reports a status through Observer, and
 * update then binds the cached Merchandise to the holder, the activity and the description
 * fragment. The listener classes handle page switching and scrolling between the two pages.
 */
package com.rt.market.fresh.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.cart.GlobalAddCartFragment;
import com.rt.market.fresh.common.page.DescriptionFragment;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.detail.bean.Merchandise;
import com.rt.market.fresh.detail.goods.GoodsDetailLoader;
import com.rt.market.fresh.detail.view.main.DetailMainHolder;
import com.rt.market.fresh.detail.view.pull.PullContentView;
import com.rt.market.fresh.detail.view.pull.PullObLineGroupView;
import com.rt.market.fresh.detail.view.pull.PullPage;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.Observable;
import java.util.Observer;

import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;
import lib.core.util.PageHelper;
import lib.core.util.ProcessUtils;

public class DetailFragment extends SearchBaseFragment implements Observer {

    @ViewInject(id = R.id.pgv_detail_main_view)
    PullObLineGroupView pullView;

    DetailActivity activity;

    private PullPage pageOne;
    private LinearLayout pageTwo;
    private DetailMainHolder pageOneAdapter;

    /**
     * True when there was no network at view setup, so loadData skips the request.
     */
    private boolean hasLoaded = false;
    private GoodsDetailLoader model;
    private Merchandise merchandise;
    private String goodsNo;
    private String goodsProcess;
    private String descUrl;
    private DescriptionFragment descFragment;

    public static DetailFragment newInstance() {
        DetailFragment fg = new DetailFragment();
        return fg;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Reads from the activity's intent, not the fragment's own arguments.
        activity = (DetailActivity) getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            goodsNo = intent.getStringExtra("goodsNo");
            goodsProcess = intent.getStringExtra("goods_process");
        }
    }

    @Override
    protected void onViewInit(View contentView) {
        setupPages();
        pageOneAdapter = new DetailMainHolder(getActivity());
        PageHelper.bind(pageOneAdapter, pageOne);
        pageOneAdapter.setupPager();

        // With no network it shows the network error and sets hasLoaded, so no request is sent.
        if (ProcessUtils.isNetworkAvailable()) {
            activity.showLoading(true);
        } else {
            activity.setNetErrorVisible(true);
            hasLoaded = true;
        }
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void loadData() {
        // The observer is registered before requestData, so update can receive the result of this
        // load.
        model = new GoodsDetailLoader(getActivity().toString());
        model.addObserver(this);
        if (!hasLoaded) {
            requestData();
        }
        // The page-view track is recorded even when the request was skipped.
        Track track = new Track();
        track.setTrack_type("1").setPage_id("14").setPage_col("100076")
                .setCol_pos_content(goodsNo);
        TrackHelper.record(track);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the activity's string, the same value the loader was created with.
        model.removeObserver(this, activity.toString());
    }

    private void setupPages() {
        // Page one's content view must be a PullContentView for the pull listener cast below.
        pageOne = (PullPage) pullView.getPage1();
        pageTwo = (LinearLayout) pullView.getPage2();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        inflater.inflate(R.layout.view_detail_pgv_page_one, (ViewGroup) pageOne.getContentView(), true);
        inflater.inflate(R.layout.view_detail_pgv_page_two, pageTwo, true);

        pullView.setPageListener(new PageChangeListenerImpl(this));
        pullView.setOnPageOneScrollChangeListener(new PageScrollListenerImpl(this));
        ((PullContentView) pageOne.getContentView()).setOnPullListener(new PullListenerImpl(this));
    }

    public void requestData() {
        // Shows a blocking dialog. update dismisses it when the loader reports a status.
        LoadingDialogManager.getInstance().show(getActivity(), LoadingDialogManager.TYPE_NORMAL);
        model.load(goodsNo);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (model == observable) {
            LoadingDialogManager.getInstance().dismissFor(getActivity(), true);
            activity.showLoading(false);
            // The status is parsed from the notification data, and null counts as failed. Any
            // status other than loaded or failed only clears the loading indicators.
            int status = data != null ? Integer.parseInt(data.toString()) : GoodsDetailLoader.STATE_FAILED;
            if (status == GoodsDetailLoader.STATE_LOADED) {
                // A loaded status with nothing cached for goodsNo is still shown as an error.
                Merchandise temp = model.getCached(goodsNo);
                if (temp == null) {
                    activity.showError(true);
                } else {
                    // A processing type passed in the intent preselects the matching option before
                    // binding.
                    if (!CollectionUtils.isEmpty(goodsProcess)) {
                        temp.initSelectProcessType(goodsProcess);
                    }
                    merchandise = temp;
                    bindMerchandise();
                }
            } else if (status == GoodsDetailLoader.STATE_FAILED) {
                activity.showError(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 160:
                // For request code 160, the merchandise is re-read from the loader cache and only
                // the spec part is refreshed.
                merchandise = model.getCached(goodsNo);
                refreshMerchandise();
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the add-to-cart dialog reopens. Its callback makes the activity
                    // start the fly animation.
                    GlobalAddCartFragment.newInstance(1, goodsNo, merchandise, false)
                            .showAddCart(activity.getSupportFragmentManager(), new DetailRefreshCallback(this));
                }
                break;
            default:
                break;
        }
    }

    private void bindMerchandise() {
        pageOneAdapter.setData(merchandise);
        activity.setMerchandise(merchandise);
        loadDescription();
    }

    /**
     * Unlike bindMerchandise, this leaves the description page untouched.
     */
    private void refreshMerchandise() {
        pageOneAdapter.refreshSpec(merchandise);
        activity.setMerchandise(merchandise);
    }

    private PageTwoScrollListener scrollListener = new PageTwoScrollListener(this);

    /**
     * merchandise.productDetail.goodDetailUrl
     */
    private void loadDescription() {
        // The first call adds the description fragment. Later calls replace it only when the URL
        // differs, so repeat binds with the same URL keep the loaded page.
        if (merchandise != null && merchandise.productDetail != null) {
            if (descFragment == null) {
                descUrl = merchandise.productDetail.goodDetailUrl;
                showDescription(descUrl, true);
                // Each showDescription creates a new fragment, so the scroll listener has to be
                // attached again.
                descFragment.setScrollListener(scrollListener);
            } else if (!TextUtils.equals(descUrl, merchandise.productDetail.goodDetailUrl)) {
                descUrl = merchandise.productDetail.goodDetailUrl;
                showDescription(descUrl, false);
                descFragment.setScrollListener(scrollListener);
            }
        }
    }

    private void showDescription(String url, boolean first) {
        descFragment = new DescriptionFragment();
        Bundle arg = new Bundle();
        arg.putString("URL", url);
        descFragment.setArguments(arg);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // add is used only for the first fragment in the container. Later ones use replace, so
        // only one description stays attached.
        if (first) {
            transaction.add(R.id.fl_detail_fragment_description, descFragment);
        } else {
            transaction.replace(R.id.fl_detail_fragment_description, descFragment);
        }
        transaction.commit();
    }

    public String getCurrentPicUrl() {
        return pageOneAdapter.getCurrentPicUrl();
    }
}

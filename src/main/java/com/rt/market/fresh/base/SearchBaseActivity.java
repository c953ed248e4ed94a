/*
 * Activity base that switches between its own contentView and pages added to R.id.rootView through
 * FragmentSwitcher. When isDataLoaded finds no network, it adds a placeholder page whose retry
 * task restores the content and reruns onLazyLoad. addSearchFragment adds a search result page
 * whose task runs the given request, and the callback hides that page on success. Subclasses
 * supply a load listener through createLoadListener, and the destroyed flag stops page changes
 * once onDestroy has run.
 */
package com.rt.market.fresh.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.BasePresenter;
import com.rt.market.fresh.common.FragmentSwitcher;
import com.rt.market.fresh.common.bean.SearchBar;
import com.rt.market.fresh.common.page.ContentFragment;
import com.rt.market.fresh.common.page.SearchResultFragment;
import com.rt.market.fresh.common.umeng.LibMgrOfUMAnalytics;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.BaseActivity;
import lib.core.bean.TitleBar;
import lib.core.util.ProcessUtils;

/**
 * 附带内容页和搜索功能的基类
 */
public class SearchBaseActivity extends BaseActivity {

    /**
     * Placeholder page; it stays null when the network was available or the activity was already
     * destroyed.
     */
    ContentFragment contentFragment;
    /**
     * Latest search result page; SearchLoadCallback reads this field when the request succeeds.
     */
    SearchResultFragment searchFragment;

    private ApiRequest dataRequest; // 数据加载接口
    /**
     * Set after super.onDestroy; the add and show methods check it and do nothing once it is true.
     */
    public boolean destroyed = false;   // 是否已销毁

    @Override
    protected lib.core.presenter.BasePresenter createPresenter() {
        // The load listener doubles as the presenter, and is null unless a subclass overrides
        // createLoadListener.
        return createLoadListener();
    }

    @Override
    protected void onPreCreate(Bundle bundle) {

    }

    @Override
    protected boolean isCustomLayout(Bundle bundle) {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 子类覆写此方法以接收加载状态的回调
     */
    protected BasePresenter createLoadListener() {
        // isDataLoaded and addSearchFragment call this again, so a subclass decides whether they
        // share one listener by returning a cached or a new object.
        return null;
    }

    @Override
    protected boolean isDataLoaded() {
        //获取实例
        BasePresenter listener = createLoadListener();
        //是否需要添加加载页
        final boolean noNetwork = !ProcessUtils.isNetworkAvailable();
        // With no network, a placeholder page covers the content and the listener hears
        // onShowNoNetwork; otherwise it hears onShowContent.
        if (noNetwork) {
            //加载中
            contentFragment = addContentFragment(new ContentSwitchTask(this, listener));
            if (listener != null) {
                listener.onShowNoNetwork();
            }
        } else {
            if (listener != null) {
                listener.onShowContent();
            }
        }
        // Returns true only when the network is unavailable, that is, when the placeholder was
        // added.
        return noNetwork;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);

        titleBar.setNavigationIcon(R.drawable.menu_back);
        titleBar.getToolbarShadow().setBackgroundColor(this.getResources().getColor(R.color.color_line));
    }

    @Override
    protected void onBackgrounded() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics resume here and pause in onPause, paired for every subclass.
        LibMgrOfUMAnalytics.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LibMgrOfUMAnalytics.getInstance().onPause();
        // 关闭加载提示
        LoadingDialogManager.getInstance().dismissFor(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        //销毁资源
        if (dataRequest != null) {
            // Releases the request given to setDataRequest; a null request means none was set.
            dataRequest.destroy();
        }
    }

    /**
     * Builds the toolbar search input: a tip frame that animates away when tapped and reveals the
     * edit box. The views are returned bundled in a SearchBar for the subclass.
     */
    protected SearchBar createSearchBar(TitleBar titleBar) {
        SearchBar result = new SearchBar();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is attached by titleBar.addCustomView below.
        ViewGroup toolbarInput = (ViewGroup) inflater.inflate(R.layout.toolbar_input, null);
        ClearEditText searchEdit = (ClearEditText) toolbarInput.findViewById(R.id.searchEdit);

        LinearLayout searchTipFrame = (LinearLayout) toolbarInput.findViewById(R.id.searchTipFrame);
        TextView searchTip = (TextView) toolbarInput.findViewById(R.id.searchTip);
        searchTip.setText("搜搜看");
        searchTipFrame.setOnClickListener(new SearchTipClickListener(this, toolbarInput, searchTipFrame, searchTip, searchEdit));

        titleBar.addCustomView(this, toolbarInput);
        result.setToolbarInput(toolbarInput);
        result.setSearchTipFrame(searchTipFrame);
        result.setSearchEdit(searchEdit);
        result.setSearchTip(searchTip);

        return result;
    }

    /**
     * Hides contentView and adds a TYPE_FIRST page to R.id.rootView with the retry task as its
     * listener; returns null once destroyed.
     */
    private ContentFragment addContentFragment(BasePresenter listener) {
        if (destroyed)
            return null;

        if (null != contentView)
            contentView.setVisibility(View.GONE);
        // 1: 内容页
        ContentFragment fragment = (ContentFragment) FragmentSwitcher.getInstance().createFragment(FragmentSwitcher.TYPE_FIRST, listener);
        FragmentSwitcher.getInstance().addFragment(R.id.rootView, getSupportFragmentManager(), fragment);
        return fragment;
    }

    /**
     * Reverses addContentFragment: shows contentView, hides the placeholder and reruns onLazyLoad
     * so subclasses reload.
     */
    void showContentFragment(ContentFragment fragment) {
        if (destroyed)
            return;

        if (null != contentView)
            contentView.setVisibility(View.VISIBLE);
        if (fragment != null)
            FragmentSwitcher.getInstance().hideFragment(getSupportFragmentManager(), fragment);
        onLazyLoad();
    }

    /**
     * Hides contentView, signals onShowError, then adds a TYPE_SECOND page driven by a
     * SearchLoadTask. The request runs only when that task's onRetry is called. Returns null once
     * destroyed.
     */
    public SearchResultFragment addSearchFragment(ApiRequest request) {
        if (destroyed)  // 已销毁
            return null;

        BasePresenter listener = createLoadListener();
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (listener != null)
            listener.onShowError();
        SearchLoadTask task = new SearchLoadTask(this, request, listener);
        // 2: 搜索结果页
        searchFragment = (SearchResultFragment) FragmentSwitcher.getInstance().createFragment(FragmentSwitcher.TYPE_SECOND, task);
        FragmentSwitcher.getInstance().addFragment(R.id.rootView, getSupportFragmentManager(), searchFragment);
        return searchFragment;
    }

    /**
     * Called on search success: shows contentView and hides the search page, without rerunning
     * onLazyLoad.
     */
    void showSearchFragment(SearchResultFragment fragment) {
        if (destroyed)  // 已销毁
            return;

        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
        if (fragment != null)
            FragmentSwitcher.getInstance().hideFragment(getSupportFragmentManager(), fragment);
    }

    /**
     * 设置数据加载接口，方便在页面退出时自动销毁
     */
    public void setDataRequest(ApiRequest dataRequest) {
        this.dataRequest = dataRequest;
    }
}

/*
 * Shows the no-data layout with a refresh text. Tapping it asks the presenter passed to the
 * constructor to refresh.
 */
package com.rt.market.fresh.common.page;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.BasePresenter;

import lib.core.annotation.view.ViewInject;

@SuppressLint("ValidFragment")
public class SearchResultFragment extends SearchBaseFragment {

    @ViewInject(id = R.id.tv_no_data_refresh)
    private TextView refreshView;

    BasePresenter presenter;
    /**
     * There is no no-argument constructor, which Android needs to recreate a fragment. The lint
     * check for this is suppressed on the class.
     */
    public SearchResultFragment(BasePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_no_data;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike ContentFragment, no network check is made before refreshing.
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

}

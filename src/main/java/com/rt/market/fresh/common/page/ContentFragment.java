/*
 * Shows the no-network layout. When its refresh text is tapped, it asks the given presenter to
 * refresh, but only if the network is available. Otherwise it shows a toast with the network error
 * tip.
 */
package com.rt.market.fresh.common.page;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.BasePresenter;

import lib.core.annotation.view.ViewInject;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

@SuppressLint("ValidFragment")
public class ContentFragment extends SearchBaseFragment {

    @ViewInject(id = R.id.tv_net_error_refresh)
    private TextView refreshView;

    BasePresenter presenter;
    /**
     * This constructor leaves presenter null, so a tap then only performs the network check.
     */
    public ContentFragment() {
    }

    public ContentFragment(BasePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_no_network;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked first, so an offline tap shows the error tip instead of
                // starting a refresh.
                if (!ProcessUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.net_error_tip);
                    return;
                }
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

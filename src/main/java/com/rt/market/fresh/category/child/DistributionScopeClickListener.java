/*
 * Opens the distribution scope screen from the query-scope view, using a slide-in from the bottom
 * instead of the default transition.
 */
package com.rt.market.fresh.category.child;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.activity.DistributionScopeActivity;

class DistributionScopeClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    DistributionScopeClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DistributionScopeActivity.start(fragment.getActivity(), null);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
    }
}

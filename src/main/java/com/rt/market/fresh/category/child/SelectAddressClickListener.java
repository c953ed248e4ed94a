/*
 * Opens the address picker from the search-other view, using a slide-in from the bottom instead of
 * the default transition.
 */
package com.rt.market.fresh.category.child;

import android.content.Intent;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.activity.HomeSelectAddressActivity;

class SelectAddressClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    SelectAddressClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), HomeSelectAddressActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
    }
}

package com.rt.market.fresh.search.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rt.market.fresh.R;

/**
 * The cover search button reads "search" while the box holds text and "cancel" when it is empty,
 * matching what MarketingSearchButtonClickListener does on a tap.
 */
class CoverSearchWatcher implements TextWatcher {
    final MarketingActivity activity;

    CoverSearchWatcher(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            activity.coverCancelText.setText(R.string.search_do);
        } else {
            activity.coverCancelText.setText(R.string.cancel);
        }
    }
}

/*
 * When the search edit text reports that its bar is hidden, this hides the activity's
 * editCoverView, the overlay that SearchFocusChangeListener shows on focus.
 */
package com.rt.market.fresh.search.activity;

import android.view.View;

import com.rt.market.fresh.search.view.SearchEditText;

/** 文字搜索框的回调处理，隐藏透明的“蒙板” */
class SearchEditTextCallbackListener implements SearchEditText.SearchEditTextCallback {

    final SearchListActivity activity;

    SearchEditTextCallbackListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchBarHidden() {
        activity.editCoverView.setVisibility(View.GONE);// 隐藏蒙板
    }

}

/*
 * Submits the search from the soft keyboard. For any of the listed IME actions, it stores the edit
 * text as keyWord, searches with it and clears focus, the same steps SearchButtonClickListener
 * takes.
 */
package com.rt.market.fresh.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** 键盘上的 '搜索' 的点击事件的处理 */
class SearchListEditorActionListener implements TextView.OnEditorActionListener {

    final SearchListActivity activity;

    SearchListEditorActionListener(final SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_SEARCH:
                activity.keyWord = activity.searchEditText.getText().toString();
                activity.searchWithKeyword(activity.keyWord);
                activity.clearSearchFocus();
                break;
        }
        // Returning false leaves the action unconsumed, so the framework still applies its default
        // handling.
        return false;
    }
}

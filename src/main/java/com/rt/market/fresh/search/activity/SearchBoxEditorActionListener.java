/*
 * Submits the search when the keyboard's search action fires, reaching the activity through the
 * click listener that installed it.
 */
package com.rt.market.fresh.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框输入监听
 */
class SearchBoxEditorActionListener implements
        TextView.OnEditorActionListener {
    final SearchBoxClickListener parent;

    SearchBoxEditorActionListener(SearchBoxClickListener outer) {
        this.parent = outer;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 判断输入监听事件类型
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 搜索键提交
                parent.activity.submitSearch();
                break;
        }

        // True is returned for every action id, not only search, so the editor treats all actions
        // as handled.
        return true;
    }
}

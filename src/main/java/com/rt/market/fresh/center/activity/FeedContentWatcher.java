package com.rt.market.fresh.center.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.rt.market.fresh.R;

/**
 * Watches the feedback text: the counter shows how many of the 500 characters are left, and the
 * commit state follows the new length.
 */
class FeedContentWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedContentWatcher(FeedbackActivity activity) {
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
        activity.numText.setText(Html.fromHtml(String.format(
                activity.getString(R.string.feed_text_num), String.valueOf(500 - s.length()))));
        activity.updateCommitState();
    }
}

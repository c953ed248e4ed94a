/*
 * Sends title-bar navigation clicks to the activity's back(), which finishes the activity by
 * default.
 */
package lib.core;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}

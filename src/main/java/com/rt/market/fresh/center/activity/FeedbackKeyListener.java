/*
 * Clears the contact input on some key presses. It always returns false, so the key is still
 * handled by the view itself.
 */
package com.rt.market.fresh.center.activity;

import android.view.KeyEvent;
import android.view.View;

import lib.core.util.CollectionUtils;

class FeedbackKeyListener implements View.OnKeyListener {
    final FeedbackActivity activity;

    FeedbackKeyListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        String text = activity.contactInput.getText().toString();
        // Back clears any text that is present. Delete clears the whole field rather than one
        // character, but only once the activity's clearPending flag is true.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!CollectionUtils.isEmpty(text)) {
                activity.contactInput.setText("");
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_DEL && activity.clearPending) {
            activity.contactInput.setText("");
        }

        return false;
    }
}

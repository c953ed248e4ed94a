/*
 * Consumes back-key events whose repeat count is 0, so they never reach the update dialog's
 * default back handling; every other key returns false and passes on.
 */
package com.rt.market.fresh.common.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    final UpdateDialog dialog;
    
    DialogKeyListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
    
}

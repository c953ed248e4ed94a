/*
 * Dismiss listener that, when its dialog closes, calls the manager's dismissFor with the one
 * fragment it was built with, passing false as the second argument.
 */
package com.rt.market.fresh.common.view.loading;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

class FragmentDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialogManager manager;
    final Fragment fragment;

    FragmentDismissListener(final LoadingDialogManager manager,
            final Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        manager.dismissFor(fragment, false);
    }
}

/*
 * ShowCallback that makes the given dialog cancelable, both by the back key and by a touch outside
 * it; the Activity showWithTimeout overload passes it as the callback for the timeout.
 */
package com.rt.market.fresh.common.view.loading;

class DialogCancelSetter implements LoadingDialogManager.ShowCallback {
    final LoadingDialogManager owner;

    DialogCancelSetter(final LoadingDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void configureDialog(final com.afollestad.materialdialogs.MaterialDialog dialog) {
        try {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {

        }
    }
}

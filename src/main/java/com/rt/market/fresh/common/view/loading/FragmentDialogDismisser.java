/*
 * Fragment counterpart of DialogDismisser: dismisses a non-null dialog it receives and prints any
 * exception; it is the default-timeout callback for the Fragment show overloads.
 */
package com.rt.market.fresh.common.view.loading;

class FragmentDialogDismisser implements LoadingDialogManager.ShowCallback {
    final LoadingDialogManager owner;

    FragmentDialogDismisser(final LoadingDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void configureDialog(final com.afollestad.materialdialogs.MaterialDialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}

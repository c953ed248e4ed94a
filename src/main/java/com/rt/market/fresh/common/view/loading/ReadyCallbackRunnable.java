/*
 * Runnable that hands the manager's dialog to a ShowCallback when it runs. It reads manager.dialog
 * at run time, not at construction, and does nothing if either the callback or the dialog is null.
 */
package com.rt.market.fresh.common.view.loading;

class ReadyCallbackRunnable implements Runnable {
    final LoadingDialogManager manager;
    final LoadingDialogManager.ShowCallback callback;

    ReadyCallbackRunnable(final LoadingDialogManager manager, final LoadingDialogManager.ShowCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null && manager.dialog != null) {
            callback.configureDialog(manager.dialog);
        }
    }
}

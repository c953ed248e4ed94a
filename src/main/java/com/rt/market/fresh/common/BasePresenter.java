package com.rt.market.fresh.common;

/**
 * Load listener of the app's screens: told which state the screen shows (content, an error or no
 * network). refresh, from the retry button of the no-network and no-data pages, runs onRetry.
 */
public class BasePresenter extends lib.core.presenter.BasePresenter {

    public void onShowContent() {
    }

    public void onShowError() {
    }

    public void onShowNoNetwork() {
    }

    public void onRetry() {
    }

    public void refresh() {
        onRetry();
    }
}

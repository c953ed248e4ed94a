package com.rt.market.fresh.common.view.loading;

/**
 * A loading animation that can be started, finished (jump to the end) and stopped (cancel where it
 * is).
 */
public interface LoadingIndicator {

    void start();

    void finish();

    void stop();

    /**
     * What an animator of the indicator drives.
     */
    interface AnimationTarget {

        enum Property implements AnimationTarget {
            ALPHA,
            ROT
        }
    }
}

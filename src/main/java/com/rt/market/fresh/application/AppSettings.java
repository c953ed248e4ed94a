/*
 * Sets the inherited static debug flag, which FMApplication turns off at start-up.
 */
package com.rt.market.fresh.application;

import lib.core.CachePaths;

public class AppSettings extends CachePaths {

    public static final void setDebugMode(boolean debugMode) {
        enabled = debugMode;
    }

}

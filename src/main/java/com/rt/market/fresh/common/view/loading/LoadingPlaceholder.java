/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.rt.market.fresh.common.view.loading;

class LoadingPlaceholder {
}

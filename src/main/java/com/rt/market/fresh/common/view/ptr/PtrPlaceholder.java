/*
 * Empty package-private class that declares no fields or methods.
 */
package com.rt.market.fresh.common.view.ptr;

class PtrPlaceholder {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rt.market.fresh.order.coupon;

class UnusedPlaceholder {
}

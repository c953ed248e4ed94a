/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rt.market.fresh.shopcart.api;

class CartHelper {
}

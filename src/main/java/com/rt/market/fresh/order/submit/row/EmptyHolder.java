/*
 * An empty package-private class with no fields or methods.
 */
package com.rt.market.fresh.order.submit.row;

class EmptyHolder {

}

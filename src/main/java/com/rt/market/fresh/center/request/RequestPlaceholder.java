/*
 * Declares an empty package-private class that has no members.
 */
package com.rt.market.fresh.center.request;

class RequestPlaceholder {
}

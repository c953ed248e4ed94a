/*
 * Empty package-private class with no fields and only a no-argument constructor.
 */
package com.rt.market.fresh.home.view;

class Placeholder {
    Placeholder() {
    }
}

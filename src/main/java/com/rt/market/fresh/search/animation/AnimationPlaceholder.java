/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.rt.market.fresh.search.animation;

class AnimationPlaceholder {
}

package lib.image.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes Fresco's decoded-bitmap memory cache from the heap the app may use: a quarter of it, at
 * most 256 entries, with no eviction queue and entries up to the whole cache.
 */
public class FrescoBitmapCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    static final int MAX_CACHE_ENTRIES = 256;

    @Override
    public MemoryCacheParams get() {
        long maxMemory = Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int maxCacheSize = (int) (maxMemory / 4);
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, 0, 0, maxCacheSize);
    }
}

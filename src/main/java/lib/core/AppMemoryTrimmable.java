package lib.core;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Clears Fresco's memory caches when the system asks the app to free most of its memory.
 */
class AppMemoryTrimmable implements MemoryTrimmable {

    final BaseApplication application;

    AppMemoryTrimmable(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        // The background and critically-low types suggest trimming everything (ratio 1.0).
        if (trimType.getSuggestedTrimRatio() >= 1.0 && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}

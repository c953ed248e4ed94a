/*
 * Sets up shared state only in the main process. It gives the application context to AppHolder,
 * picks and creates the cache, image, http, log and download directories, records them in
 * CachePaths, and configures Fresco with its disk cache under the image directory. On low memory
 * it clears the pipeline's memory caches.
 */
package lib.core;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieSyncManager;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import lib.image.fresco.FrescoBitmapCacheParamsSupplier;
import lib.image.fresco.FrescoCacheKeyFactory;
import lib.core.manager.LibraryInitializer;
import lib.core.util.AppHolder;
import lib.core.util.ProcessUtils;
import lib.core.util.StorageConfig;

public class BaseApplication extends Application {

    /**
     * Set only in the main process, and null in every other process.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in every process, before the process-name check.
        LibraryInitializer.init();
        String processName = ProcessUtils.getInstance().getProcessName(this);
        // A process whose name differs from the package name skips the context, storage and image
        // setup.
        if (getPackageName().equals(processName)) {
            appContext = getApplicationContext();
            // Must run before initLibraries, because both the internal-storage branch of
            // initStorageDirs and the static defaults of CachePaths read AppHolder.getContext().
            initAppContext();
            initLibraries();
        }
    }

    protected void initLibraries() {
        initStorageDirs();
        CookieSyncManager.createInstance(this);
        initImagePipeline();
    }

    protected void initStorageDirs() {
        File cacheDir, imageDir, httpDir, logDir, downloadPath;
        // App-specific external directories are used when external storage is available. Otherwise
        // the same five folders go under internal cache and files storage.
        if (StorageConfig.getInstance().isExternalStorageAvailable()) {
            cacheDir = new File(getExternalCacheDir().getAbsolutePath());
            imageDir = new File(getExternalFilesDir("img").getAbsolutePath());
            httpDir = new File(getExternalFilesDir("http").getAbsolutePath());
            logDir = new File(getExternalFilesDir("log").getAbsolutePath());
            downloadPath = new File(getExternalFilesDir("download").getAbsolutePath());
        } else {
            cacheDir = new File(AppHolder.getContext().getCacheDir().getAbsolutePath());
            imageDir = new File(AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "img");
            httpDir = new File(AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "http");
            logDir = new File(AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "log");
            downloadPath = new File(AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "download");
        }
        // Overwrites the CachePaths defaults. These values have no trailing separator, unlike the
        // defaults.
        CachePaths.cacheDirPath = cacheDir.getAbsolutePath();
        CachePaths.imageCachePath = imageDir.getAbsolutePath();
        CachePaths.httpCachePath = httpDir.getAbsolutePath();
        CachePaths.logPath = logDir.getAbsolutePath();
        CachePaths.downloadPath = downloadPath.getAbsolutePath();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        if (!httpDir.exists()) {
            httpDir.mkdirs();
        }
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
    }

    public static void initAppContext() {
        AppHolder.getInstance().setContext(appContext);
    }

    private void initImagePipeline() {
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(this);
        // The main disk cache is a frescoImage folder inside the image directory chosen above,
        // capped at 50 * 1024 * 1024 = 52,428,800 bytes. initStorageDirs must run first so that
        // imageCachePath points there.
        configBuilder.setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(this)
                        .setBaseDirectoryPath(new File(CachePaths.imageCachePath))
                        .setBaseDirectoryName("frescoImage")
                        .setMaxCacheSize(50 * 1024 * 1024)
                        .build());

        configBuilder.setCacheKeyFactory(new FrescoCacheKeyFactory());
        Set<RequestListener> listeners = new HashSet<>();
        // Every image request is reported to Fresco's logging listener.
        listeners.add(new RequestLoggingListener());
        configBuilder.setRequestListeners(listeners);
        // Downsampling lets the pipeline decode large images at a reduced size when they are
        // resized.
        configBuilder.setDownsampleEnabled(true);
        configBuilder.experiment().setWebpSupportEnabled(true);
        // SoLoader is switched off in the manifest, so the pipeline keeps its buffers in Java memory.
        configBuilder.experiment().setNativeCodeDisabled(true);
        MemoryTrimmableRegistry inst = NoOpMemoryTrimmableRegistry.getInstance();
        inst.registerMemoryTrimmable(new AppMemoryTrimmable(this));
        configBuilder.setMemoryTrimmableRegistry(inst);
        // Limits for the bitmap memory cache come from FrescoBitmapCacheParamsSupplier.
        configBuilder.setBitmapMemoryCacheParamsSupplier(new FrescoBitmapCacheParamsSupplier());
        Fresco.initialize(this, configBuilder.build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Fresco is initialised only in the main process. Any exception raised here is printed and
        // then ignored.
        try {
            ImagePipeline pipeline = Fresco.getImagePipeline();
            if (pipeline != null) {
                pipeline.clearMemoryCaches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shared storage paths held as mutable static strings. They are seeded at class load from
 * AppHolder's context and overwritten by BaseApplication.initStorageDirs.
 */
package lib.core;

import java.io.File;

import lib.core.util.AppHolder;

public abstract class CachePaths {

    /**
     * The class initialiser reads AppHolder.getContext(), so first access must come after the
     * context is set. These defaults end with a separator, and the values written later do not.
     */
    public static String cacheDirPath = AppHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
    public static String imageCachePath = AppHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
    public static String httpCachePath = AppHolder.getContext().getCacheDir().getAbsolutePath() + File.separator;
    public static String logPath = AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;
    public static String downloadPath = AppHolder.getContext().getFilesDir().getAbsolutePath() + File.separator;
    public static boolean enabled = true;
}

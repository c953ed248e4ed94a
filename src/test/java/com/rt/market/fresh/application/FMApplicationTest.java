/*
 * Checks under Robolectric that the application class the manifest names is the one created and
 * that AppHolder holds it as its context. It also checks that each of the five cache paths is a
 * directory after start-up and that Fresco is initialised.
 */
package com.rt.market.fresh.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import lib.core.CachePaths;
import lib.core.util.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the application's part: the manifest's application boots and does its start-up work. */
@RunWith(RobolectricTestRunner.class)
public class FMApplicationTest {

    @Test
    public void startUpMakesFoldersAndImagePipeline() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FMApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AppHolder.getContext());
        for (String path : new String[] {CachePaths.cacheDirPath, CachePaths.imageCachePath,
                CachePaths.httpCachePath, CachePaths.logPath, CachePaths.downloadPath}) {
            // The path is the failure message, so a missing folder is named.
            assertTrue(path, new File(path).isDirectory());
        }
        assertTrue(Fresco.hasBeenInitialized());
    }
}

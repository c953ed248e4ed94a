/*
 * Inflates every layout file found under src/main/res/layout into a throwaway FrameLayout, using
 * the app theme. Each inflation failure is collected instead of stopping at the first, and the
 * test fails with the whole list.
 */
package com.rt.market.fresh.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rt.market.fresh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates with the app's theme and views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws ReflectiveOperationException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The relative path resolves against the working directory. The more-than-200 check keeps
        // a wrong or near-empty folder from passing with nothing inflated.
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 200);
        for (String layout : layouts) {
            String name = layout.replace(".xml", "");
            try {
                // The file name without .xml is looked up as an R.layout field by reflection. A
                // name with no field throws a checked exception that fails the whole test, while
                // inflation errors are RuntimeExceptions and are collected. With attachToRoot
                // false, the parent only supplies layout params.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}

package com.rt.market.fresh.detail;

import android.content.Intent;

import com.rt.market.fresh.Screens;
import com.rt.market.fresh.detail.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: goods detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void explore() {
        Screens.ready();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra(DetailActivity.GOODS_NO, "G1001");
        DetailActivity detail = Screens.start(DetailActivity.class, intent);
        Screens.waitUntil(() -> false);
        System.out.println("SHOWN " + Screens.texts(detail.getWindow().getDecorView()));
    }
}

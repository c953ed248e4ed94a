// Stand-in for the cover-flow pager library's coverflow.CoverFlow (+Builder): gives a ViewPager the
// cover-flow look; pages shrink by scale for each page's distance from the centre, sit pagerMargin
// apart, and move spaceSize towards the centre.
package coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(final ViewPager pager, final float scale, float pagerMargin, final float spaceSize) {
        pager.setPageMargin((int) pagerMargin);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float distance = Math.min(1f, Math.abs(position));
                float pageScale = 1f - scale * distance;
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                page.setTranslationX(-Math.signum(position) * spaceSize * distance);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            if (pager == null) {
                throw new IllegalArgumentException("A ViewPager must be given with with()");
            }
            return new CoverFlow(pager, scale, pagerMargin, spaceSize);
        }
    }
}

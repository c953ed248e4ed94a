/*
 * Changes the home header's look as the page scrolls. It narrows the search view by an offset,
 * fades the root background and switches the search, icon and text styles by scroll position, and
 * slides new hint text into place. The first width call caches the measured width, and reset
 * clears that cache and restores wrap-content.
 */
package com.rt.market.fresh.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;

public class HomeSearchBarAnimator {
    private Context context;
    private int baseWidth = 0;
    private View searchView, rootView;
    private TextView cityText;
    private View searchBackground;
    private ImageView locationIcon;

    public HomeSearchBarAnimator(Context context,View rootView,ImageView locationIcon,View searchView,View searchBackground,TextView cityText){
        this.context = context;
        this.rootView = rootView;
        this.searchView = searchView;
        this.locationIcon = locationIcon;
        this.searchBackground = searchBackground;
        this.cityText = cityText;
    }

    public void setSearchWidth(int offsetX) {
        int defaultOffset = 250;
        if(baseWidth==0) {
            baseWidth = searchView.getWidth();
        }

        // The width falls linearly to zero at an offset of 250. With a 400 px base, offset 125
        // gives 200 and offset 300 gives -80, which is clamped to 0; negative offsets give more
        // than the base.
        int targetWidth = (int) (baseWidth*(1-offsetX/(float)defaultOffset));
        targetWidth = targetWidth<0 ? 0 : targetWidth;

        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        params.width = targetWidth;
        searchView.requestLayout();
    }
    public void applyAlphaScroll(int scrollX,int maxScrollX) {
        // Outside the range 0 to maxScrollX the background is made fully opaque, and the styles
        // are left unchanged.
        if(scrollX > maxScrollX|| scrollX<0) {
            rootView.getBackground().setAlpha(255);
        }else{
            // Maps scroll position onto 0 to 255 with integer maths. With a maximum of 300, a
            // scroll of 120 gives 102, which reaches the threshold of 100 for the darker styles.
            int alpha = maxScrollX == 0 ? 0 : scrollX*255/maxScrollX;
            if (alpha >= 100) {
                searchBackground.setBackgroundResource(R.drawable.bg_home_search_bg_color);
                locationIcon.setImageResource(R.drawable.icon_location_02);
                cityText.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            } else {
                searchBackground.setBackgroundResource(R.drawable.bg_home_search_80_white);
                locationIcon.setImageResource(R.drawable.icon_location_03);
                cityText.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            }
            rootView.getBackground().setAlpha(alpha);
        }
    }

    public void reset(){
        baseWidth = 0;
        ViewGroup.LayoutParams params = searchView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        searchView.setLayoutParams(params);
    }

    /**
     * Rolls the hint over to the next hot search word: the new text slides up into place.
     */
    public void animateText(String text) {
        cityText.setText(text);
        // The text starts one view-height below its place and moves up over 300 ms.
        ObjectAnimator.ofFloat(cityText, "translationY", cityText.getHeight(), 0).setDuration(300).start();
    }
}

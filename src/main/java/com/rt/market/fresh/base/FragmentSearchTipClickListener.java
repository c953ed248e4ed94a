/*
 * On a tap of the fragment's search tip, slides the tip frame left and fades the tip text, both
 * over 300 ms. FragmentSearchTipAnimationListener then hides the tip and reveals the edit box when
 * the slide ends.
 */
package com.rt.market.fresh.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.common.view.ClearEditText;

import lib.core.util.LogUtils;

class FragmentSearchTipClickListener implements View.OnClickListener {
    final SearchBaseFragment fragment;
    final ViewGroup container;
    final LinearLayout tipFrame;
    final TextView tipView;
    final ClearEditText searchEdit;

    FragmentSearchTipClickListener(SearchBaseFragment fragment, ViewGroup container, LinearLayout tipFrame, TextView tipView, ClearEditText searchEdit) {
        this.fragment = fragment;
        this.container = container;
        this.tipFrame = tipFrame;
        this.tipView = tipView;
        this.searchEdit = searchEdit;
    }

    @Override
    public void onClick(View v) {
        // Logs the slide offset from current widths; the animation below uses measured widths
        // instead.
        LogUtils.e("" + (container.getWidth() - tipFrame.getWidth()) / 2);
        // The offset is half the spare width, negated. For a 400 px container and a 200 px frame
        // it is -(200/2) = -100, so a centred frame ends flush with the container's left edge.
        Animation animation = new TranslateAnimation(0, -(container.getMeasuredWidth() - tipFrame.getMeasuredWidth()) / 2, 0, 0);
        animation.setDuration(300);
        // Without fill-after the frame would jump back to its start once the 300 ms ends.
        animation.setFillAfter(true);//设置保持动画最后的状态
        tipFrame.startAnimation(animation);//开始动画
        Animation animation2 = new AlphaAnimation(1f, 0);//透明度动画
        animation2.setDuration(300);
        animation2.setFillAfter(true);//设置保持动画最后的状态
        tipView.startAnimation(animation2);//开始动画
        // The listener is attached to the slide, not the fade; both last 300 ms, so they finish
        // together.
        animation.setAnimationListener(new FragmentSearchTipAnimationListener(this));
    }
}

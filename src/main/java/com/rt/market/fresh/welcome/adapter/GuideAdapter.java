/*
 * Pager adapter that builds one view per GuideBean: a background image, an optional button image
 * fetched over the network and linked to the item's url, and, only when there is exactly one page,
 * a skip button with a countdown. Its package-visible activity field is shared with
 * CountdownRunnable, GuideClickListener and finishGuide; once it is cleared to null, the countdown
 * stops and finishGuide does nothing.
 */
package com.rt.market.fresh.welcome.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.welcome.bean.GuideBean;

import java.util.ArrayList;

import lib.core.common.TaskHandler;
import lib.core.util.CollectionUtils;

/**
 * 引导页 适配器
 */
public class GuideAdapter extends PagerAdapter {

    Activity activity;
    private ArrayList<GuideBean> guides;

    public GuideAdapter(Activity activity, ArrayList<GuideBean> guides) {

        this.activity = activity;
        this.guides = guides;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // 布局
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.adapter_welcome_page_item, null);

        // 组件
        SimpleDraweeView imgBg = (SimpleDraweeView) view.findViewById(R.id.itemImg);// 背景
        ImageView imgBtn = (ImageView) view.findViewById(R.id.itemBtn);// 去首页
        LinearLayout linBtn = (LinearLayout) view.findViewById(R.id.skipBtn);
        TextView tvSecond = (TextView) view.findViewById(R.id.time);

        // 数据
        final GuideBean bean = guides.get(position);

        // A null entry still gets an inflated page added to the container, so the pager's
        // positions stay matched to the list.
        if (null != bean) {
            imgBg.setImageURI(bean.bgImg);
            if (!CollectionUtils.isEmpty(bean.buttonImg)) {
                // The button image is requested as a bitmap; GuideImageCallback sets it, or hides
                // the button on failure.
                ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(bean.buttonImg);
                builder.setCallback(new GuideImageCallback(this, imgBtn));
                builder.build().execute();

                // Without a url the button is shown but does nothing when tapped.
                if (!CollectionUtils.isEmpty(bean.url)) {
                    imgBtn.setOnClickListener(new GuideClickListener(this, bean));
                }
            } else {
                imgBtn.setVisibility(View.GONE);
            }

            // Multi-page guides rely on swiping past the last page instead of a countdown.
            if (getCount() == 1) {

                linBtn.setVisibility(View.VISIBLE);
                // A zero duration defaults to 3 seconds; GuideActivity may already have copied a
                // non-zero value into this single item.
                if (bean.second == 0) {
                    bean.second = 3;
                }

                linBtn.setOnClickListener(new SkipClickListener(this));

                // The label shows the full value first, and the first countdown tick runs one
                // second later.
                tvSecond.setText(bean.second + "s");

                // 倒计时
                TaskHandler.getInstance().postDelayed(new CountdownRunnable(this, tvSecond, bean), 1000L);
            }

        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The page view itself is the key object, matching isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return guides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    final void finishGuide() {
        // Guarded so that once a click has cleared the activity, the timer or skip button no
        // longer navigates.
        if (null != activity) {
            new WebAppBridge().handleUrl("fnfresh://homepage?isrefresh=1");
            activity.finish();
        }
    }

}

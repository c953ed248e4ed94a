/*
 * Shows the help center. On lazy load it requests the serviceCenterIndex API with
 * HelpCenterCallback as listener, and showHelpItems turns the response's fresh and takeOut lists
 * into tappable rows in two LinearLayouts. Each row is a 48dp inflated item whose click listener
 * carries that entry's url, and each row is followed by a 0.5dp divider.
 */
package com.rt.market.fresh.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.bean.HelpCenterBean;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class HelpCenterActivity extends AccountOutActivity {

    @ViewInject(id = R.id.ll_help_fresh)
    private LinearLayout freshLayout;
    @ViewInject(id = R.id.ll_help_takeout)
    private LinearLayout takeoutLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
        return super.createLoadListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.help_titile));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        requestHelpData();
    }

    /**
     * Builds and runs the request; the response is parsed into HelpCenterBean.
     */
    private void requestHelpData() {
        ApiRequest.RequestBuilder helpRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.serviceCenterIndex);
        helpRequest.setResponseClass(HelpCenterBean.class);
        helpRequest.setListener(new HelpCenterCallback(this));
        helpRequest.build().execute();

    }

    /**
     * Each list is handled on its own, and an empty one adds nothing to its section. Rows are
     * appended to whatever the layouts already hold, and every row, the last one included, gets a
     * divider below it.
     */
    void showHelpItems(HelpCenterBean helpCenterBean) {
        if (!CollectionUtils.isEmpty(helpCenterBean.fresh)) {
            for (int i = 0; i < helpCenterBean.fresh.size(); i++) {
                View freshView = createHelpItemView(helpCenterBean.fresh.get(i).desc,
                        helpCenterBean.fresh.get(i).url);
                freshLayout.addView(freshView);
                addDivider(freshLayout);
            }
        }
        if (!CollectionUtils.isEmpty(helpCenterBean.takeOut)) {
            for (int j = 0; j < helpCenterBean.takeOut.size(); j++) {
                View takeoutView = createHelpItemView(helpCenterBean.takeOut.get(j).desc,
                        helpCenterBean.takeOut.get(j).url);
                takeoutLayout.addView(takeoutView);
                addDivider(takeoutLayout);
            }
        }
    }

    private View createHelpItemView(String text, String url) {
        // The item is inflated without a parent, so its layout params are set explicitly: full
        // width and 48dp high.
        View helpView = LayoutInflater.from(this).inflate(R.layout.view_item_help, null);
        helpView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getInstance().dpToPx(this, 48.0F)));
        TextView titleView = (TextView) helpView.findViewById(R.id.tv_item_help);
        titleView.setText(text);
        // Each row gets its own listener bound to its url.
        View.OnClickListener itemListener = new HelpCenterLinkClickListener(this, url);
        helpView.setOnClickListener(itemListener);
        return helpView;
    }

    private void addDivider(LinearLayout linearLayout) {
        // Dividers use the line color and are 0.5dp tall, converted to pixels in addDividerView.
        addDividerView(linearLayout, this.getResources().getColor(R.color.color_line), 0.5f);
    }

    private void addDividerView(LinearLayout linearLayout, int color, float height) {
        // A null layout gets no divider.
        if (linearLayout != null) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.getInstance().dpToPx(this, height));
            view.setLayoutParams(params);
            view.setBackgroundColor(color);
            linearLayout.addView(view);
        }
    }
}

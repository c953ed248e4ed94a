/*
 * Account-center home screen. Each time the fragment resumes or is shown again, loadAccount
 * requests member data and AccountCallback passes it back to showAccount, which fills the
 * nickname, avatar, order badges, order preview pager and the coupon, card and balance texts, or
 * resets them when logged out or the request failed. Clicks go through onClick: a few entries act
 * at once, the rest must pass AppSession.requireLogin and then run through openFeature.
 * requestCodes and requestViews pair view ids with request codes so onActivityResult can reopen
 * the chosen feature after a successful login.
 */
package com.rt.market.fresh.center.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.activity.SetLoginPwdActivity;
import com.rt.market.fresh.address.activity.AddressListActivity;
import com.rt.market.fresh.address.activity.DistributionScopeActivity;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.center.activity.CardActivity;
import com.rt.market.fresh.center.activity.CouponActivity;
import com.rt.market.fresh.center.activity.FeedbackActivity;
import com.rt.market.fresh.center.activity.HelpCenterActivity;
import com.rt.market.fresh.center.activity.SettingActivity;
import com.rt.market.fresh.center.orderpreview.OrderPreviewPagerAdapter;
import com.rt.market.fresh.center.bean.AccountBean;
import com.rt.market.fresh.center.bean.MyOrderBean;
import com.rt.market.fresh.center.bean.OrderInfoBean;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.view.BadgeView;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.home.view.BannerIndicatorView;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import coverflow.PagerContainer;

import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 账户中心-首页
 */
public class CenterFragment extends SearchBaseFragment implements View.OnClickListener {

    private static final String  TAG                   = CenterFragment.class.getSimpleName();

    @ViewInject(id = R.id.fl_center_tips_pwd)
    private View           tipsPwdLayout;                           // 修改密码提示

    @ViewInject(id = R.id.iv_center_tip_delete)
    private View           tipDeleteView;                           // 删除按钮


    private OrderPreviewPagerAdapter previewAdapter;

    private BadgeView               waitingPaymentBadge;

    private BadgeView               waitingDistributionBadge;

    private BadgeView               hasDistributionBadge;

    private AccountBean             account;

    @ViewInject(id = R.id.iv_center_setting)
    private ImageView            settingButton;                 // 设置

    /** 头像 */
    @ViewInject(id = R.id.ll_user_avatar)
    private LinearLayout            avatarLayout;

    @ViewInject(id = R.id.img_center_user_img)
    private SimpleDraweeView  userImage;                         // 用户头像

    @ViewInject(id = R.id.img_center_user_img_logout)
    private SimpleDraweeView  logoutUserImage;                   // 未登录用户头像

    /** 账号 */
    @ViewInject(id = R.id.tv_center_login)
    private TextView            loginText;

    /** 我的订单 */
    // 全部
    @ViewInject(id = R.id.rl_myorder)
    private RelativeLayout      myOrderLayout;
    // 待付款
    @ViewInject(id = R.id.order_waiting_payment_view)
    private LinearLayout        waitingPaymentLayout;
    // 待配送
    @ViewInject(id = R.id.order_waiting_distribution_view)
    private LinearLayout        waitingDistributionLayout;
    // 配送中
    @ViewInject(id = R.id.order_has_distribution_view)
    private LinearLayout        hasDistributionLayout;
    // 退款
    @ViewInject(id = R.id.order_refund_view)
    private LinearLayout        refundLayout;

    /** 优惠券 */
    // 布局
    @ViewInject(id = R.id.rl_center_coupon)
    private View                couponLayout;
    // 数量
    @ViewInject(id = R.id.tv_coupon_number)
    private TextView            couponNumberText;

    /** 购物卡 */
    // 布局
    @ViewInject(id = R.id.rl_center_shopcart)
    private View                shopcartLayout;
    // 剩余数
    @ViewInject(id = R.id.tv_shopcart_status)
    private TextView            shopcartStatusText;

    /** 充值 */
    // 布局
    @ViewInject(id = R.id.rl_center_balance)
    private View                balanceLayout;
    // 余额
    @ViewInject(id = R.id.tv_balance_status)
    private TextView            balanceStatusText;

    /** 地址管理 */
    @ViewInject(id = R.id.rl_center_address)
    private View                addressLayout;

    /** 配送范围 */
    @ViewInject(id = R.id.rl_center_distribution)
    private View                distributionLayout;

    /** 帮助中心 */
    @ViewInject(id = R.id.rl_center_help)
    private View                helpLayout;

    /** 意见反馈 */
    @ViewInject(id = R.id.rl_center_feedback)
    private View                feedbackLayout;

    /** 订单预览 */
    @ViewInject(id = R.id.center_order_dot_box)
    BannerIndicatorView     orderDotBox;

    @ViewInject(id = R.id.pager_container)
    private PagerContainer      pagerContainer;

    @ViewInject(id = R.id.order_preview_pager)
    private ViewPager           orderPreviewPager;

    /**
     * Maps a clicked view id to the request code handed to requireLogin; requestViews holds the
     * same pairs reversed for onActivityResult.
     */
    private SparseIntArray      requestCodes           = new SparseIntArray();

    private SparseIntArray      requestViews           = new SparseIntArray();

    /**
     * Codes are handed out upward from 4096, one per newly mapped view, so the first mapped view
     * gets 4096 and the next 4097.
     */
    private int                 nextRequestCode        = 4096;

    /**
     * Replaced by the account's list only when that list is non-empty; otherwise the previous list
     * stays.
     */
    private ArrayList<OrderInfoBean> orderInfos             = new ArrayList<OrderInfoBean>();

    /**
     * Follows onHiddenChanged; set false only when the fragment is shown again.
     */
    private boolean                  hidden                 = true;

    /**
     * Holds the last service-centre URL received; it is overwritten only when the account carries
     * a service centre, so an older URL survives a later account without one.
     */
    private String                   serviceUrl             = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_center;
    }

    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);
        // 初始化布局
        setupViews();
    }

    /**
     * 初始化布局
     */
    private void setupViews() {
        // 设置点击监听器
        setClickListeners();
        // 订单标记气泡
        // 支付
        waitingPaymentBadge = new BadgeView(getContext(), waitingPaymentLayout.findViewById(R.id.order_waiting_payment_img));
        // 派送
        waitingDistributionBadge = new BadgeView(getContext(), waitingDistributionLayout.findViewById(R.id.order_waiting_distribution_img));
        // 配送中
        hasDistributionBadge = new BadgeView(getContext(), hasDistributionLayout.findViewById(R.id.order_has_distribution_img));
        // 设置颜色
        waitingPaymentBadge.setBadgeBackgroundColor(R.color.color_main);
        // All three badges share the main colour; their counts are filled later in showAccount.
        waitingDistributionBadge.setBadgeBackgroundColor(R.color.color_main);
        hasDistributionBadge.setBadgeBackgroundColor(R.color.color_main);

        //设置订单预览ViewPager
        setupViewPager();
    }

    /**
     * Wires the cover-flow order preview. The pager comes from the container, replacing the
     * injected orderPreviewPager, and the container's selection listener keeps dots and card
     * backgrounds in step.
     */
    private void setupViewPager() {
        orderPreviewPager = pagerContainer.getViewPager();
        // Lets pages beside the current one draw outside the pager's bounds.
        orderPreviewPager.setClipChildren(false);

        // Keeps up to 15 pages on each side attached, so PagerSelectListener's walk over the
        // pager's children can restyle them.
        orderPreviewPager.setOffscreenPageLimit(15);

        pagerContainer.setPageItemSelectedListener(new PagerSelectListener(this));

        //设置展示效果
        new coverflow.CoverFlow.Builder().
                with(orderPreviewPager).
                scale(0.1f).
                pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin)).
                spaceSize(0f).
                build();
    }

    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        // Every view registered here is routed by onClick; ids without an explicit case there fall
        // to the login-gated default.
        loginText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        waitingPaymentLayout.setOnClickListener(this);
        waitingDistributionLayout.setOnClickListener(this);
        hasDistributionLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        shopcartLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        distributionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        tipsPwdLayout.setOnClickListener(this);
        tipDeleteView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    /**
     * 加载账号信息
     */
    private void loadAccount() {
        // The response is parsed as AccountBean and delivered to AccountCallback, which calls back
        // into showAccount; login state is judged there, not here.
        AccountCallback callback = new AccountCallback(this);
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.miscMemberIndex);
        request.setResponseClass(AccountBean.class);
        request.setCallback(callback);
        request.build().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Account data is fetched again on every resume, so returning from another screen shows
        // current counts and balances.
        loadAccount();

        // A page-view event is tracked whose position value depends on login state.
        trackClick("",
                "",
                AppSession.getInstance().isLoggedIn()?""
                        :"");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_center_tips_pwd:
                // Opens password setup in set mode, passing the phone bound to the session.
                Bundle bundle = new Bundle();
                bundle.putInt("type", SetLoginPwdActivity.TYPE_SET);
                bundle.putString("bindPhone", AppSession.getInstance().getBindPhone());
                SetLoginPwdActivity.launch(getActivity(), bundle);
                break;
            case R.id.iv_center_tip_delete:
                tipsPwdLayout.setVisibility(View.GONE);
                // Recording the password as set keeps showAccount from showing the tip again on
                // later loads.
                AppSession.getInstance().setLoginPwdSet(true);
                break;
            case R.id.rl_center_distribution:
                trackClick("",
                        "",
                        "");
                // Opens the distribution-scope screen with no extra data and without a login
                // check.
                DistributionScopeActivity.start(getActivity(), null);
                break;
            case R.id.rl_center_help:
                // 帮助中心
                trackClick("",
                        "",
                        "");

                // The URL is taken from the account stored by the last showAccount; a null account
                // or a missing service centre leaves serviceUrl as it was.
                if (!CollectionUtils.isEmpty(account) && !CollectionUtils.isEmpty(account.serviceCentre)) {
                    serviceUrl = account.serviceCentre.url;
                }
                // Without a service-centre page the app's own help center lists the entries.
                if (CollectionUtils.isEmpty(serviceUrl)) {
                    HelpCenterActivity.start(getActivity());
                    break;
                }

                // Otherwise the service URL opens in the in-app web activity under the "URL"
                // extra.
                Intent startWebIntent = new Intent(getActivity(), FMWebActivity.class);
                startWebIntent.putExtra("URL", serviceUrl);
                startActivity(startWebIntent);
                break;
            case R.id.ll_user_avatar:
            case R.id.tv_center_login: // 登录
                // Avatar and name both lead to login, and do nothing once logged in.
                if (!AppSession.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                }
                break;
            default:
                // A view id gets a fresh code only when the map already holds entries and lacks
                // that id; requestViews stores the same pair reversed.
                if (!CollectionUtils.isEmpty(requestCodes) && requestCodes.indexOfKey(v.getId()) < 0) {
                    requestCodes.put(v.getId(), nextRequestCode);
                    requestViews.put(nextRequestCode++, v.getId());
                }

                // For an id not in the map, SparseIntArray.get returns 0. When requireLogin
                // returns true the feature opens now; otherwise it opens only if onActivityResult
                // later receives this code with RESULT_OK.
                if (AppSession.getInstance().requireLogin(this, requestCodes.get(v.getId()))) {
                    openFeature(v.getId(),false);
                }
        }
    }

    /**
     * Starts the screen behind a login-gated view, recording a click track for each entry except
     * settings. Order entries open OrderListActivity filtered by the matching type; ids with no
     * case here are ignored.
     */
    private void openFeature(int viewId,boolean afterLogin){

        switch (viewId) {

            case R.id.rl_center_coupon:
                // 优惠券
                trackClick("",
                        "",
                        "");
                CouponActivity.start(getActivity());
                break;
            case R.id.rl_center_shopcart:
                // 购物卡
                trackClick("",
                        "",
                        "");
                CardActivity.start(getActivity());
                break;
            case R.id.rl_center_balance:
                // 钱包
                trackClick("",
                        "",
                        "");
                BalanceActivity.start(getActivity());
                break;
            case R.id.rl_center_address:
                // 地址管理
                trackClick("",
                        "",
                        "");
                AddressListActivity.start(getActivity());
                break;
            case R.id.rl_center_feedback:
                //反馈
                trackClick("",
                        "",
                        "");
                FeedbackActivity.start(getActivity());
                break;
            case R.id.rl_myorder:
                // 我的订单
                OrderListActivity.startWithType(getActivity(), OrderListActivity.TYPE_ALL);
                trackClick("",
                        "",
                        "");
                break;
            case R.id.order_waiting_payment_view:
                // 待付款列表
                OrderListActivity.startWithType(getActivity(), OrderListActivity.TYPE_PAY);
                trackClick("",
                        "",
                        "");
                break;
            case R.id.order_waiting_distribution_view:
                // 待配送列表
                OrderListActivity.startWithType(getActivity(), OrderListActivity.TYPE_SEND);
                trackClick("",
                        "",
                        "");
                break;
            case R.id.order_has_distribution_view:
                // 配送中列表
                OrderListActivity.startWithType(getActivity(), OrderListActivity.TYPE_TAKE);
                trackClick("",
                        "",
                        "");
                break;
            case R.id.order_refund_view:
                //退货列表
                OrderListActivity.startWithType(getActivity(), OrderListActivity.TYPE_REFUND);
                trackClick("",
                        "",
                        "");
                break;
            case R.id.iv_center_setting:
                //设置
                SettingActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for a code recorded in requestViews reopens a feature; for example code
        // 4096 maps back to the view first assigned it. Other results are dropped.
        if (resultCode == Activity.RESULT_OK && requestViews != null && requestViews.indexOfKey(requestCode) >= 0) {
            openFeature(requestViews.get(requestCode),true);
        }
    }

    /**
     * 显示账号信息
     */
    void showAccount(AccountBean data, boolean failed) {
        // The bean is kept even when null or from a failure, so the help entry reads whatever the
        // latest load delivered.
        account = data;
        // Full details show only when logged in and the request succeeded; otherwise the else
        // branch resets the screen to the logged-out look.
        if (AppSession.getInstance().isLoggedIn() && !failed) {
            if (!CollectionUtils.isEmpty(data)) {
                // 用户信息
                if (!CollectionUtils.isEmpty(data.userInfo)) {
                    loginText.setText(data.userInfo.nickName);
                    showUserImage(true, data.userInfo.headPortrait);
                    // The set-password tip appears when the server reports no login password (0)
                    // and the user has not dismissed it locally.
                    if (data.userInfo.isLoginPassword ==  0 && !AppSession.getInstance().isLoginPwdSet())  {
                        tipsPwdLayout.setVisibility(View.VISIBLE);
                    } else {
                        tipsPwdLayout.setVisibility(View.GONE);
                    }
                }
                // 我的订单
                MyOrderBean myOrderBean = data.myOrder;
                if (!CollectionUtils.isEmpty(myOrderBean)) {
                    // 代付款角标
                    if (CollectionUtils.isEmpty(myOrderBean.toPayment.number) || "".equals(myOrderBean.toPayment.number)) {
                        waitingPaymentBadge.hide();
                    } else {
                        waitingPaymentBadge.show();
                        waitingPaymentBadge.setTextCount(myOrderBean.toPayment.number);
                    }
                    // 待配送角标
                    if (CollectionUtils.isEmpty(myOrderBean.toDistribution.number) || "".equals(myOrderBean.toDistribution.number)) {
                        waitingDistributionBadge.hide();
                    } else {
                        waitingDistributionBadge.show();
                        waitingDistributionBadge.setTextCount(myOrderBean.toDistribution.number);
                    }
                    // 有配送的角标
                    if (CollectionUtils.isEmpty(myOrderBean.inDistribution.number) || "".equals(myOrderBean.inDistribution.number)) {
                        hasDistributionBadge.hide();
                    } else {
                        hasDistributionBadge.show();
                        hasDistributionBadge.setTextCount(myOrderBean.inDistribution.number);
                    }
                }

                // A non-empty preview list replaces orderInfos and rebuilds the pager; an empty
                // one only hides the container and keeps the old list.
                if (!CollectionUtils.isEmpty(data.orderInfos)) {
                    orderInfos = data.orderInfos;
                    showOrderPreview(orderInfos);
                    pagerContainer.setVisibility(View.VISIBLE);
                } else {
                    pagerContainer.setVisibility(View.GONE);
                }

                // 优惠券
                AccountBean.MyCoupon myCoupon = data.myCoupon;
                // Coupon text is cleared when the bean or its explanation is empty, whereas the
                // card and balance texts below keep their previous value when their beans are
                // empty.
                if (!CollectionUtils.isEmpty(myCoupon) && !"".equals(myCoupon.rightExplain)) {
                    couponNumberText.setText(myCoupon.rightExplain);
                } else {
                    couponNumberText.setText("");
                }
                // 购物卡、钱包
                AccountBean.MyCard myCard = data.myCard;
                // Card and balance texts come straight from each bean's rightExplain.
                if (!CollectionUtils.isEmpty(myCard)) {
                    // 购物卡余额和状态
                    shopcartStatusText.setText(myCard.rightExplain);
                }
                AccountBean.MyBalance myBalance = data.myBalance;
                if (!CollectionUtils.isEmpty(myBalance)) {
                    // 钱包状态
                    balanceStatusText.setText(myBalance.rightExplain);
                }
            }
        } else {
            // With no data the avatar is left untouched; with data but no user info the logged-out
            // image gets a null URI.
            if (!CollectionUtils.isEmpty(data)) {
                if (!CollectionUtils.isEmpty(data.userInfo)) {
                    showUserImage(false, data.userInfo.headPortrait);
                } else {
                    showUserImage(false, null);
                }
            }

            // Every count, badge, tip and preview is reset so no figures from a previous login
            // remain on screen.
            loginText.setText(getResources().getString(R.string.center_text_login));
            // 待付款
            waitingPaymentBadge.hide();
            // 待配送
            waitingDistributionBadge.hide();
            // 有配送
            hasDistributionBadge.hide();
            //订单预览
            pagerContainer.setVisibility(View.GONE);

            tipsPwdLayout.setVisibility(View.GONE);

            // 优惠券
            couponNumberText.setText("");
            shopcartStatusText.setText("");
            balanceStatusText.setText("");
        }
    }

    /**
     * Records one tracking event; the page id is always empty and only type, column and position
     * vary.
     */
    private void trackClick(String type,
                            String col,
                            String position) {
        Track track = new Track();
        track.setTrack_type(type)
                .setPage_id("")
                .setPage_col(col)
                .setCol_position(position);
        TrackHelper.record(track);
    }

    /**
     * Builds a new adapter on every call, and the click listener gets the same list so positions
     * line up with pages. Dots appear only for two or more orders, starting on the first: three
     * orders give three dots with index 0 selected.
     */
    private void showOrderPreview(ArrayList<OrderInfoBean> orders) {
        if (!CollectionUtils.isEmpty(orders)) {
            previewAdapter = new OrderPreviewPagerAdapter(getActivity(), orders);
            orderPreviewPager.setAdapter(previewAdapter);

            previewAdapter.setListener(new OrderClickListener(this, orders));

            if (orders.size() > 1) {
                orderDotBox.setVisibility(View.VISIBLE);
                orderDotBox.setDotCount(orders.size());
                orderDotBox.setDotSelected(0);
            } else {
                orderDotBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again counts as a fresh visit: a page view is tracked and the
        // account reloaded, as in onResume.
        if (hidden) {
            this.hidden = true;
        } else {
            this.hidden = false;
            trackClick("",
                    "",
                    AppSession.getInstance().isLoggedIn()?""
                            :"");
            loadAccount();
        }
    }

    private void showUserImage(boolean isLogin, String avatarUrl) {
        // An empty URL leaves uri null, which is passed on as-is to the image view.
        Uri uri = null;
        if (!CollectionUtils.isEmpty(avatarUrl)) {
            uri = Uri.parse(avatarUrl);
        }

        // Exactly one of the two avatar views is visible afterwards.
        if (isLogin) {
            userImage.setImageURI(uri);
            userImage.setVisibility(View.VISIBLE);
            logoutUserImage.setVisibility(View.GONE);
        } else {
            logoutUserImage.setImageURI(uri);
            logoutUserImage.setVisibility(View.VISIBLE);
            userImage.setVisibility(View.GONE);
        }
    }
}

/*
 * Hosts the goods detail screen. start packs a goods number and an optional process string into
 * the intent, and initViews attaches a DetailFragment to the main container and a
 * BottomBarFragment to the bottom container. Result callbacks, the current picture URL, retries
 * and the fly-to-cart animation go to DetailFragment or BottomBarFragment, and merchandise updates
 * go to the bottom bar only. showLoading, showError and setNetErrorVisible toggle overlay layouts,
 * and the two error views record a track event whenever they are shown. The refresh button retries
 * the fragment's request only when a network is available.
 */
package com.rt.market.fresh.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.detail.anim.AnimUtils;
import com.rt.market.fresh.detail.bean.Merchandise;
import com.rt.market.fresh.detail.fragment.BottomBarFragment;
import com.rt.market.fresh.detail.fragment.DetailFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

/**
 * 商品详情Activity
 */
public class DetailActivity extends SearchBaseActivity implements View.OnClickListener {

    public static final int DEFAULT_WIDTH = 160;

    /**
     * 接口传参：商品编号
     */
    public static final String GOODS_NO = "goodsNo";
    /**
     * start writes this extra only when the process argument passes the empty check, so an intent
     * may lack it.
     */
    public static final String GOODS_PROCESS = "goods_process";

    /**
     * 加入购物车动画图片
     */
    @ViewInject(id = R.id.iv_detail_add_cart_anim_pic)
    private ImageView addCartAnimPic;

    /**
     * 返回按钮
     */
    @ViewInject(id = R.id.iv_detail_top_back)
    private ImageView topBack;

    /**
     * 空白提示
     */
    @ViewInject(id = R.id.ll_detail_blank)
    private LinearLayout blankLayout;

    /**
     * 空白提示图标
     */
    @ViewInject(id = R.id.iv_detail_blank_icon)
    private ImageView blankIcon;

    /**
     * 商品不存在的提示
     */
    @ViewInject(id = R.id.ll_detail_not_exist)
    private LinearLayout notExistLayout;

    /**
     * 网络错误的提示
     */
    @ViewInject(id = R.id.ll_detail_net_error)
    private LinearLayout netErrorLayout;

    /**
     * 网络错误时的刷新按钮
     */
    @ViewInject(id = R.id.tv_net_error_refresh)
    private TextView netErrorRefresh;

    /**
     * 页面主内容Fragment
     */
    private DetailFragment detailFragment;

    /**
     * 底部操作区Fragment
     */
    private BottomBarFragment bottomBarFragment;

    /**
     * 页面根节点
     */
    @ViewInject(id = R.id.rl_detail_root)
    private RelativeLayout rootLayout;

    /**
     * 主内容容器
     */
    @ViewInject(id = R.id.fl_detail_fragment_main)
    private FrameLayout fragmentMain;

    /**
     * 底部操作区容器
     */
    @ViewInject(id = R.id.fl_detail_fragment_bottom)
    private FrameLayout fragmentBottom;

    /**
     * Activity入口
     *
     * @param from    入口
     * @param goodsNo 商品编号
     */
    public static void start(Activity from, String goodsNo) {
        // Delegates with a null process, so the intent carries only the goods number.
        start(from, goodsNo, null);
    }

    /**
     * Activity入口
     *
     * @param from    入口
     * @param goodsNo 商品编号
     * @param process 加工方式，可为空
     */
    public static void start(Activity from, String goodsNo, @Nullable String process) {
        Intent intent = new Intent(from, DetailActivity.class);
        intent.putExtra(GOODS_NO, goodsNo);
        // A process that counts as empty is not written to the intent at all.
        if (!CollectionUtils.isEmpty(process)) {
            intent.putExtra(GOODS_PROCESS, process);
        }
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // The page has its own back arrow (topBack) handled in onClick, so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        topBack.setOnClickListener(this);
        netErrorRefresh.setOnClickListener(this);

        // Both fragments are created here. Until initViews runs they are null, and
        // onActivityResult, setMerchandise, getCurrentPicUrl and startFlyAnimation all read
        // them.
        detailFragment = DetailFragment.newInstance();
        bottomBarFragment = BottomBarFragment.newInstance();

        // 在 Activity 中动态 添加 Fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_detail_fragment_main, detailFragment);
        ft.add(R.id.fl_detail_fragment_bottom, bottomBarFragment); // 底部操作栏
        // commit schedules the transaction rather than running it at once, so the fragments' views
        // may not exist yet when initViews returns.
        ft.commit();

        ViewGroup.LayoutParams layoutParams = blankIcon.getLayoutParams();
        // Sets the blank-state icon's height to the screen width, e.g. 1080 px tall on a screen
        // 1080 px wide.
        layoutParams.height = (int) ProcessUtils.getInstance().getScreenWidth();
        blankIcon.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isDataLoaded() {
        // Returns false unconditionally, so the base class never treats this page as already
        // loaded.
        return false;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded regardless of requestCode, so DetailFragment has to filter the
        // codes it handles.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新商品信息
     *
     * @param merchandise merchandise
     */
    public void setMerchandise(Merchandise merchandise) {
        // Only the bottom bar receives the merchandise here; DetailFragment is not updated through
        // this method.
        bottomBarFragment.updateMerchandise(merchandise);
    }

    /**
     * 空白内容提示的显隐
     *
     * @param isVisible 是否可见
     */
    public void showLoading(boolean isVisible) {
        // Showing is immediate, but hiding fades out only when the layout is visible, so repeated
        // hide calls do not restart the fade.
        if (isVisible) {
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            if (blankLayout.getVisibility() == View.VISIBLE) {
                AnimUtils.fadeOut(blankLayout);
            }
        }
    }

    /**
     * 商品不存在提示的显隐
     *
     * @param isVisible 是否可见
     */
    public void showError(boolean isVisible) {
        // Visibility is set in both cases, so hiding clears the layout, while only a showing call
        // records the not-exist track event.
        notExistLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // 埋点
            Track notExistTypeTrack = new Track();
            notExistTypeTrack.setTrack_type("6").setPage_id("14").setPage_col("100083");
            TrackHelper.record(notExistTypeTrack);
        }
    }

    /**
     * 网络错误的显隐
     *
     * @param isVisible 是否可见
     */
    public void setNetErrorVisible(boolean isVisible) {
        // Same pattern as showError, with its own page column value for the track event.
        netErrorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // 埋点
            Track netErrorTypeTrack = new Track();
            netErrorTypeTrack.setTrack_type("6").setPage_id("14").setPage_col("100082");
            TrackHelper.record(netErrorTypeTrack);
        }
    }

    /**
     * @return 用于加入购物车的图标动画
     */
    public ImageView getAddCartAnimPic() {
        return addCartAnimPic;
    }

    /**
     * Returns the URL of the picture the carousel shows.
     */
    public String getCurrentPicUrl() {
        // Delegates to DetailFragment, so it can only be called after initViews has created it.
        return detailFragment.getCurrentPicUrl();
    }

    /**
     * @return 主布局页面根节点
     */
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public void startFlyAnimation() {
        // Delegates to the bottom bar fragment.
        bottomBarFragment.startFlyAnimation();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the net-error refresh text register this listener in initViews;
        // any other id falls through the switch with no action.
        switch (v.getId()) {
            case R.id.iv_detail_top_back:
                back();
                break;
            case R.id.tv_net_error_refresh:
                // 重连
                retryRequest();
                break;
        }
    }

    /**
     * 重连
     */
    private void retryRequest() {
        // With a network, the error view is hidden and the fragment requests again. Without one,
        // the error view stays and a toast is shown.
        if (ProcessUtils.isNetworkAvailable()) {
            setNetErrorVisible(false);
            detailFragment.requestData();
        } else {
            ToastUtils.show(R.string.net_error_tip);
        }
    }

}

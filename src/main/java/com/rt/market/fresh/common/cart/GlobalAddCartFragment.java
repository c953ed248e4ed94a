/*
 * Runs one add-to-cart flow inside a non-cancelable dialog fragment. newInstance stores the mode,
 * goods number, item and campaign id, and showAddCart stores the CartCallback and shows the
 * dialog. onCreate then routes on CartHelper.getCartType to one of four paths: login, spec
 * selection, the detail page or a direct cart request. Login and spec results return through
 * onActivityResult, loaded detail data through the Observer update, and the cart response through
 * CartRequestCallback. The flow ends through finishCartFlow, which detaches the detail loader,
 * cancels requests tagged with this fragment and dismisses.
 */
package com.rt.market.fresh.common.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;
import lib.core.http.RequestManager;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.detail.activity.SpecActivity;
import com.rt.market.fresh.detail.goods.GoodsDetailLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Observable;
import java.util.Observer;

import lib.core.common.TaskHandler;

/**
 * <p>全局Fragment用于实现跨页面加购功能
 * <br>使用方法：
 * <pre><code>
 *      GlobalAddCartFragment.newInstance(type,goodsNo,data).showAddCart(getFragmentManager(),new CartCallback(){
 *          public void onAddResult(boolean success){
 *             //加购成功操作
 *          }
 *      });
 * </code></pre>
 */
public class GlobalAddCartFragment extends DialogFragment implements Observer {
    private static final String TAG = "GlobalAddCartFragment";

    /**
     * 规格选择页面请求码
     */
    public static final int REQUEST_SPEC = 161;
    public static final int REQUEST_CART = 162;
    /**
     * 加购前登录
     */
    public static final int REQUEST_LOGIN = 163;

    /**
     * 直接打开规格选择页面
     */
    public static final int ACTION_SELECT_SPEC = 1;

    public static final int ACTION_OPEN_DETAIL = 2;

    public static final int ACTION_ADD_DIRECT = 3;

    public static final int ACTION_LOGIN = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CartSourceFlag {
    }

    /**
     * 打开选择规格弹窗的模式
     */
    @CartSourceFlag
    private int mode;
    /**
     * 打开选择规格商品对应的 {@link com.rt.market.fresh.search.bean.Merchandise} ,{@link com.rt.market.fresh.detail.bean.Merchandise},{@link com.rt.market.fresh.home.bean.HomeGoods }
     */
    private Object item;
    /**
     * Passed to CartHelper.addToCart, where a non-empty campaign id on the item itself overrides
     * it. The shorter newInstance overloads leave it empty.
     */
    private String campaignSeq;
    /**
     * 调用弹窗的时候传入的商品编号 用于跳转商品详情页
     */
    private String goodsNo;

    /**
     * Key for the detail loader, set only when specs are loaded. finishCartFlow passes it back
     * when removing the observer.
     */
    private String requestTag;
    /**
     * Non-null only after loadSpecAndSelect took the loading path. update ignores notifications
     * from any other observable.
     */
    private GoodsDetailLoader detailModel;

    /**
     * true 规格不唯一时需要先选择规格，false 直接加购
     */
    private boolean specSelectEnabled = true;

    public static GlobalAddCartFragment newInstance(@CartSourceFlag int mode, String goodsNo, Object item) {
        return newInstance(mode, goodsNo, item, "");
    }

    public static GlobalAddCartFragment newInstance(@CartSourceFlag int mode, String goodsNo, Object item, String campaignSeq) {
        return newInstance(mode, goodsNo, item, campaignSeq, true);
    }

    /**
     * @param goodsNo            商品编号
     * @param item               加购的商品数据
     * @param isFilterSpecSelect 规格不唯一的商品是否先选择规格，false 时直接加购
     */
    public static GlobalAddCartFragment newInstance(@CartSourceFlag int mode, String goodsNo, Object item, boolean isFilterSpecSelect) {
        return newInstance(mode, goodsNo, item, "", isFilterSpecSelect);
    }

    /**
     * The values go into plain fields, not fragment arguments, so they exist only on this
     * instance.
     */
    public static GlobalAddCartFragment newInstance(@CartSourceFlag int mode, String goodsNo, Object item, String campaignSeq, boolean specSelectEnabled) {
        GlobalAddCartFragment addCartFragment = new GlobalAddCartFragment();
        addCartFragment.mode = mode;
        addCartFragment.goodsNo = goodsNo;
        addCartFragment.item = item;
        addCartFragment.campaignSeq = campaignSeq;
        addCartFragment.specSelectEnabled = specSelectEnabled;
        return addCartFragment;
    }

    /**
     * Set by showAddCart. CartRequestCallback and update call it directly, so it must be set
     * before the flow starts.
     */
    CartCallback callback;

    /**
     * 显示当前Fragment
     *
     * @param fm       当前Fragment Manager
     * @param callback 当前Fragment互动事件回调
     */
    public void showAddCart(@NonNull FragmentManager fm, @NonNull CartCallback callback) {
        this.callback = callback;
        // With a destroyed manager the dialog is not shown, onCreate never runs and no callback
        // fires.
        if (!fm.isDestroyed())
            show(fm, TAG);
    }

    /**
     * 加购流程回调，提供加购流程结束时客户的回调实现
     */
    public interface CartCallback {

        /**
         * 加购结果
         *
         * @param isSucceeded 加购是否成功
         */
        void onAddResult(boolean isSucceeded);

        /**
         * 加购失败时回调
         *
         * @param errorNo  错误代号
         * @param errorMsg 错误说明
         */
        void onAddError(int errorNo, String errorMsg);

        /**
         * 加购流程提前取消触发回调
         */
        void onAddCancel();

        /**
         * 购物车商品count改变回调
         *
         * @param newCount 当前商品数量
         */
        void onCountChanged(int newCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        // Non-cancelable, so back presses and outside taps cannot dismiss the dialog while a
        // request or child screen is pending.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.GlobalAddCartFragment);

        // The flow starts here, before any view is created.
        startAddFlow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_add_cart_fragment, container);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    // After login the item is classified again. TYPE_LOGIN requires a logged-out
                    // session, and any remaining or unknown type falls through to a direct add.
                    switch (CartHelper.getCartType(item)) {
                        case CartHelper.TYPE_SPEC:
                            if (specSelectEnabled) {
                                loadSpecAndSelect();
                            } else {
                                addToCart(item);
                            }
                            break;
                        case CartHelper.TYPE_DIRECT:
                            addToCart(item);
                            break;
                        case CartHelper.TYPE_DETAIL:
                            openDetailPage();
                            break;
                        default:
                            addToCart(item);
                            break;
                    }

                } else {
                    // A cancelled or failed login ends the flow without calling the callback.
                    finishCartFlow();
                }
                break;
            case REQUEST_SPEC:
                // item may have been replaced by the cached detail bean in update, so the request
                // goes through the detail-bean branch of CartHelper.buildProduct. A non-OK result
                // finishes only after a delay.
                if (resultCode == Activity.RESULT_OK) {
                    addToCart(item);
                } else
                    scheduleFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Also called by CartRequestCallback, FinishRunnable and LoadingTimeoutCallback. dismiss is
     * wrapped because it can throw, e.g. after the host has saved its state; that error is only
     * logged.
     */
    final void finishCartFlow() {
        if (detailModel != null)
            detailModel.removeObserver(this, requestTag);
        RequestManager.cancel(this);
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleFinish() {
        // Finishing is posted through TaskHandler with a 500L delay instead of running at once.
        TaskHandler.getInstance().postDelayed(new FinishRunnable(this), 500L);
    }

    /**
     * Routes on the item's cart type. TYPE_SPEC opens spec selection only when specSelectEnabled
     * is true and otherwise adds directly. For example, a search Merchandise with is_pop == 1 and
     * no limit leads to loadSpecAndSelect.
     */
    private void startAddFlow() {
        if (item != null) {
            switch (CartHelper.getCartType(item)) {
                case CartHelper.TYPE_SPEC:
                    if (specSelectEnabled) {
                        loadSpecAndSelect();
                    } else {
                        addToCart(item);
                    }
                    break;
                case CartHelper.TYPE_DIRECT:
                    addToCart(item);
                    break;
                case CartHelper.TYPE_DETAIL:
                    openDetailPage();
                    break;
                case CartHelper.TYPE_LOGIN:
                    requestLogin();
                    break;
                default:
                    addToCart(item);
                    break;
            }
        }
    }

    private void addToCart(Object item) {
        showLoading();
        // This fragment is the request tag, matching RequestManager.cancel(this) in
        // finishCartFlow.
        CartHelper.addToCart(item, campaignSeq, new CartRequestCallback(this), this);
    }

    private void openDetailPage() {
        DetailActivity.start(getActivity(), goodsNo);
        // The detail page takes over, so the flow ends right after starting it, with no callback.
        finishCartFlow();
    }

    /**
     * 加载商品规格并打开规格选择页面
     */
    private void loadSpecAndSelect() {
        // In ACTION_SELECT_SPEC mode the spec screen opens at once by goods number. Any other mode
        // first loads the goods detail, and update then opens the spec screen.
        if (mode == ACTION_SELECT_SPEC) {
            SpecActivity.startFromFragment(SpecActivity.FROM_ACTIVITY, this, REQUEST_SPEC, goodsNo);
        } else {
            // This instance's toString() serves as the loader key, giving a string tied to this
            // fragment.
            requestTag = toString();
            detailModel = new GoodsDetailLoader(requestTag);
            detailModel.addObserver(this);//监听load的结果
            showLoading();
            // The loading dialog stays up until update or the loading timeout ends it.
            detailModel.load(goodsNo);
        }
    }

    private void requestLogin() {
        AppSession.getInstance().requireLogin(this, REQUEST_LOGIN);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == detailModel) {
            hideLoading();
            //0表示成功
            int errorCode = data != null ? Integer.parseInt(data.toString()) : 1;
            if (errorCode == 0) {
                if (detailModel.getCached(goodsNo) != null) {
                    // The cached detail bean replaces item, so the add that follows the spec
                    // screen uses detail-page data.
                    item = detailModel.getCached(goodsNo);
                    SpecActivity.startFromFragment(SpecActivity.FROM_FRAGMENT, this, REQUEST_SPEC, goodsNo);
                    return;
                }
            }
            // A failure or a missing cache entry reports error -1 and ends the flow.
            callback.onAddError(-1, "error");
            finishCartFlow();
        }
    }

    private void showLoading() {
        // The dialog is bound to this fragment with a 20000L timeout. LoadingTimeoutCallback's
        // configureDialog ends the flow and shows a time-out toast.
        LoadingDialogManager.getInstance().showWithTimeout(this, LoadingDialogManager.TYPE_NORMAL, 20000L, new LoadingTimeoutCallback(this));
    }

    final void hideLoading() {
        LoadingDialogManager.getInstance().dismissFor(this, false);
    }
}

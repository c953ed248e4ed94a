/*
 * Connects page JavaScript with native code. callMethod and callMethodWithBean let a page invoke,
 * by name through reflection, any public method of this class annotated @JavascriptInterface, then
 * call a named JS function back through the WebView. setTitle and setState store values in
 * bridgeData and notify Observers on the main thread. handleUrl turns fnfresh-scheme links into
 * activity starts and tel: links into the dialer. syncCookies writes session cookies for a page's
 * host.
 */
package com.rt.market.fresh.common.webbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.address.activity.DistributionScopeActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.BalanceDetailActivity;
import com.rt.market.fresh.center.activity.CouponActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.bean.FMBridgeBean;
import com.rt.market.fresh.common.bean.FMCookie;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.order.activity.OrderDetailActivity;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.search.activity.FirstCategoryListActivity;
import com.rt.market.fresh.search.activity.MarketingActivity;
import com.rt.market.fresh.search.activity.SearchListActivity;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Observable;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

/**
 * 网页与原生之间的桥接：供 JS 调用原生方法，并处理 “fnfresh” 协议跳转
 */
public class WebAppBridge extends Observable {
    /**
     * Only URIs whose scheme equals this exactly are routed to handleSchemeUri.
     */
    private static final String SCHEME = "fnfresh";
    /**
     * Event ids sent by dispatchEvent as the notifyObservers argument: TITLE_EVENT follows
     * setTitle and STATE_EVENT follows setState.
     */
    public static final int TITLE_EVENT = 1;
    public static final int STATE_EVENT = 2;

    /**
     * Holds the latest title and state set by the page. Observers receive only the event id, so
     * they read the new values here.
     */
    public FMBridgeBean bridgeData = new FMBridgeBean();
    private WebView webView;


    /**
     * Without a WebView, calls still run, but no JavaScript callback is sent.
     */
    public WebAppBridge() {

    }

    public WebAppBridge(WebView webView) {
        this.webView = webView;
    }


    @JavascriptInterface
    public String callMethod(String method, String callback) {
        String result = "";
        // An empty method name returns an empty string without any lookup.
        if (CollectionUtils.isEmpty(method)) {
            return result;
        }

        try {
            // 通过反射调用同名的无参方法
            Class<? extends WebAppBridge> c = this.getClass();
            // getMethod finds public no-argument methods, inherited ones included. An unknown name
            // makes it throw NoSuchMethodException, and the caller then gets that exception's
            // message.
            Method m = c.getMethod(method);
            // The annotation check limits callable methods to those marked for JavaScript, such as
            // getCookies. Any other method returns an empty string.
            if (m == null || !m.isAnnotationPresent(JavascriptInterface.class)) {
                return result;
            }
            // Example: callMethod("getCookies", "cb") returns the cookie JSON and then loads
            // javascript:cb('');. The callback runs after any successful invocation, void methods
            // included. It is skipped when the call throws.
            Object value = m.invoke(this);
            if (value != null) {
                result = value.toString();
            }
            runJsCallback(method, callback);
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }

        return result;
    }

    @JavascriptInterface
    public String callMethodWithBean(String method, String jsonParams, String callback) {
        String result = "";
        if (CollectionUtils.isEmpty(method)) {
            return result;
        }
        // Without parameters, the call falls back to the no-argument lookup.
        if (CollectionUtils.isEmpty(jsonParams)) {
            return callMethod(method, callback);
        }

        try {
            Class<? extends WebAppBridge> c = this.getClass();
            // Only methods taking a single FMBridgeBean match, such as setTitle and setState.
            Method m = c.getMethod(method, FMBridgeBean.class);
            if (m == null || !m.isAnnotationPresent(JavascriptInterface.class)) {
                return result;
            }
            // The JSON is parsed into FMBridgeBean first. For example, method "setTitle" with
            // {"title":"Cart"} sets bridgeData.title to "Cart", dispatches TITLE_EVENT and then
            // calls back. A parse failure returns its exception's message.
            Object value = m.invoke(this, com.alibaba.fastjson.JSON.parseObject(jsonParams, FMBridgeBean.class));
            if (value != null) {
                result = value.toString();
            }
            runJsCallback(method, callback);
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }

        return result;
    }

    private void runJsCallback(String method, String callback) {
        if (webView != null) {
            // The JS callback receives only an empty string. The method's result travels back only
            // as the return value of callMethod or callMethodWithBean.
            final String jsCallback = "javascript:" + callback + "('');";
            // Bridge calls come on the JavaScript thread; the web view takes calls on its own thread only.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(jsCallback);
                }
            });
        }
    }

    private void dispatchEvent(final int eventId) {
        // Observers update views, so an event from the JavaScript thread is passed on on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The re-posted call runs dispatchEvent again, which then passes the looper check and
            // notifies.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatchEvent(eventId);
                }
            });
            return;
        }
        // Observable.notifyObservers does nothing unless setChanged was called, and it clears the
        // flag afterwards, so each event needs both calls.
        setChanged();
        notifyObservers(eventId);
    }

    public boolean handleUrl(String url) {
        boolean ret = false;
        // Empty URLs are left to the WebView.
        if (CollectionUtils.isEmpty(url)) {
            return ret;
        }

        try {
            Uri uri = Uri.parse(url);
            // The scheme match is exact. Other URLs are checked for "tel:" anywhere in the string,
            // e.g. tel:123.
            if (SCHEME.equals(uri.getScheme())) {
                // “fnfresh”协议处理
                ret = handleSchemeUri(uri);
            } else if (url.contains("tel:")) {
                // The whole URI goes to the dialer. FLAG_ACTIVITY_NEW_TASK lets the start work
                // from a non-activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
            }
        } catch (Exception e) {
            // 没处理好就让默认的去加载
            e.printStackTrace();
        }

        // Any exception, including one from handleSchemeUri, yields false, so the WebView loads
        // the URL itself.
        return ret;
    }

    private boolean handleSchemeUri(Uri uri) {
        boolean ret = false;
        Intent intent;
        String uriParams = "";
        switch (uri.getHost()) {
            case "homepage":
                // 首页
                intent = new Intent(AppHolder.getContext(), MainActivity.class);
                // isrefresh is optional but must be numeric when present; for example, isrefresh=1
                // sends force_refresh 1.
                uriParams = uri.getQueryParameter("isrefresh");
                if (!CollectionUtils.isEmpty(uriParams)) {
                    intent.putExtra("force_refresh", Integer.parseInt(uriParams));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "category":
                // 分类
                intent = new Intent(AppHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The category, cart and center links all open MainActivity and differ only in the
                // tab_index extra.
                intent.putExtra("tab_index", MainActivity.TAB_CATEGORY);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "shoppingcart":
                // 购物车
                intent = new Intent(AppHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tab_index", MainActivity.TAB_CART);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "individualcenter":
                // 个人中心
                intent = new Intent(AppHolder.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tab_index", MainActivity.TAB_CENTER);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "productdetail":
                // 商品详情
                intent = new Intent(AppHolder.getContext(), DetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goodsNo", uri.getQueryParameter("smseq"));
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "search":
                // 普通搜索
                intent = SearchListActivity.buildKeywordIntent(AppHolder.getContext(), uri.getQueryParameter("keyword"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "storemap":
                // 门店配送范围
                intent = new Intent(AppHolder.getContext(), DistributionScopeActivity.class);
                intent.putExtra("store_id", uri.getQueryParameter("storeid"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "mycoupon":
                // 我的优惠券列表
                intent = new Intent(AppHolder.getContext(), CouponActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "orderlist":
                // 订单列表
                intent = new Intent(AppHolder.getContext(), OrderListActivity.class);
                // Uses the same optional numeric parsing as isrefresh and sends the value as the
                // int extra type.
                uriParams = uri.getQueryParameter("type");
                if (!CollectionUtils.isEmpty(uriParams)) {
                    intent.putExtra("type", Integer.parseInt(uriParams));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "orderdetail":
                // 订单详情
                intent = new Intent(AppHolder.getContext(), OrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orderId", uri.getQueryParameter("orderid"));
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "login":
                // 登录
                intent = new Intent(AppHolder.getContext(), LoginActivity.class);
                // The page URL is passed as REFRESHURL; a missing url parameter gives a null
                // extra.
                intent.putExtra("REFRESHURL", uri.getQueryParameter("url"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "balancedetail":
                // 余额详情
                intent = new Intent(AppHolder.getContext(), BalanceDetailActivity.class);
                intent.putExtra("btaSeq", uri.getQueryParameter("seq"));
                intent.putExtra("fromWeb", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "modifypaypassword":
                // 修改/设置/找回支付密码
                intent = new Intent(AppHolder.getContext(), SetPayPwdActivity.class);
                uriParams = uri.getQueryParameter("type");
                if (!CollectionUtils.isEmpty(uriParams)) {
                    intent.putExtra("type", Integer.parseInt(uriParams));
                }
                // type and phonenumber are both optional; a missing phone number gives a null
                // bindPhone extra.
                intent.putExtra("bindPhone", uri.getQueryParameter("phonenumber"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "openurl":
                // 在原生网页容器中打开链接
                intent = new Intent(AppHolder.getContext(), FMWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("URL", uri.getQueryParameter("url"));
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "firstlevellist":
                // 搜索列表
                uriParams = uri.getQueryParameter("level");
                // No level, or level 1, opens FirstCategoryListActivity at level 1. Any other
                // value is parsed as a number: level=2 opens SearchListActivity with category
                // level 2, and a non-numeric value throws.
                if (CollectionUtils.isEmpty(uriParams) || "1".equals(uriParams)) {
                    intent = FirstCategoryListActivity.createIntent(AppHolder.getContext(), 1, uri.getQueryParameter("siname"),
                            uri.getQueryParameter("siseq"), uri.getQueryParameter("cateseq"));
                } else {
                    intent = SearchListActivity.buildCategoryIntent(AppHolder.getContext(), Integer.parseInt(uriParams), uri.getQueryParameter("siname"),
                            uri.getQueryParameter("siseq"), uri.getQueryParameter("cateseq"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            case "marketingcampaign":
                // 营销活动直接跳转
                intent = new Intent(AppHolder.getContext(), MarketingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CAMP_SEQ", uri.getQueryParameter("campseq"));
                AppHolder.getContext().startActivity(intent);
                ret = true;
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Writes session cookies for the host of url, so pages on that host receive them.
     */
    public void syncCookies(String url) {
        String domain = url;
        if (CollectionUtils.isEmpty(url)) {
            return;
        } else {
            try {
                URI uri = new URI(url);
                // A malformed URL leaves domain as the full url string. A URL without a host, such
                // as a relative path, makes domain null, and the method returns.
                domain = uri.getHost();
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
        }

        if (CollectionUtils.isEmpty(domain)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Each cookie is set on the host alone. The five values come from the session and the
        // current shop, and yx_islogin is written as true or false.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, "AUTH_TOKEN=" + AppSession.getInstance().getToken(null));
        cookieManager.setCookie(domain, "yx_guid=" + AppSession.getInstance().getGuid());
        cookieManager.setCookie(domain, "yx_username=" + AppSession.getInstance().getLastLoginUsername());
        cookieManager.setCookie(domain, "yx_islogin=" + AppSession.getInstance().isLoggedIn());
        cookieManager.setCookie(domain, "yx_storecode=" + LocationManager2.getInstance().getShopInfo().shopId);

        // sync flushes the cookie store so the WebView sees the new values.
        CookieSyncManager.getInstance().sync();
    }

    @JavascriptInterface
    public String getCookies() {
        // Returns whatever FMCookie's constructor fills, serialized to JSON. It can be reached
        // from JS directly or through callMethod.
        return com.alibaba.fastjson.JSON.toJSONString(new FMCookie());
    }

    @JavascriptInterface
    public void setTitle(FMBridgeBean data) {
        // Reached through callMethodWithBean. Only title is copied, and observers are told on the
        // main thread.
        bridgeData.title = data.title;
        dispatchEvent(TITLE_EVENT);
    }

    @JavascriptInterface
    public void setState(FMBridgeBean data) {
        // Works like setTitle, but for state and STATE_EVENT.
        bridgeData.state = data.state;
        dispatchEvent(STATE_EVENT);
    }
}

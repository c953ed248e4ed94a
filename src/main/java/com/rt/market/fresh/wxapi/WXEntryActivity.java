/*
 * Entry activity for WeChat callbacks, working in one of two modes chosen by the type extra. In
 * share mode it sets up the Umeng WeChat handler, forwards WeChat requests and responses to it,
 * and finishes. In login mode, onLazyLoad starts the WeChat login and onResp exchanges the
 * returned code for a token through WXAuthCallback. onAuthed then posts the server login with
 * WXLoginCallback. The outcome is published on AccountEventHub as 0 for success, 1 for cancel or 2
 * for failure, and the activity finishes. isStopped, isClose and bindType together detect a return
 * from WeChat that brought no reply.
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthWeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;

import lib.core.bean.TitleBar;
import lib.core.http.RequestManager;
import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;

public class WXEntryActivity extends SearchBaseActivity implements IWXAPIEventHandler {
    /**
     * Set only in share mode by handleIntent and null otherwise, which is why getWxApi and the
     * forwarding in onReq and onResp check it.
     */
    private UMWXHandler umengHandler;
    // TYPE_AUTH_SHARE 或 TYPE_WEIXIN_LOGIN
    private int type = TYPE_AUTH_SHARE;
    /**
     * Set true when onLazyLoad starts a WeChat login, and cleared by handleIntent whenever a
     * callback intent is processed.
     */
    private boolean isClose = false;
    public final static int TYPE_AUTH_SHARE = 1;
    public final static int TYPE_WEIXIN_LOGIN = 2;

    public final static String TAG = WXEntryActivity.class.getName();
    public final static String EXTRA_TYPE = TAG + "type";
    public final static String EXTRA_BIND_TYPE = TAG + "bind_type";

    /**
     * True from onStop until the next onLazyLoad, which marks that the screen was left, for
     * example for the WeChat app.
     */
    private boolean isStopped = false;

    /**
     * Defaults to 9 when the extra is missing and is set back to 9 by onAuthed; onResume cancels
     * only when it equals 9.
     */
    private int bindType;
    private String openId;
    /**
     * Package-private so WXLoginCallback can pass it to BindThirdPhoneActvity on the not-bound
     * error.
     */
    String unionId;
    /**
     * Given to the Umeng handler in share mode; WXUmengAuthListener's four methods have empty
     * bodies.
     */
    private UMAuthListener authListener = new WXUmengAuthListener(WXEntryActivity.this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weixin_entry;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (intent != null) {
            // A cancel intent from startCancel finishes before type is read or any handler is set
            // up, and no result is published.
            if (intent.getBooleanExtra("IS_CANCEL", false)) {
                finish();
                return;
            }
            // Missing extras fall back to share mode and bindType 9.
            type = intent.getIntExtra(EXTRA_TYPE, TYPE_AUTH_SHARE);
            bindType = intent.getIntExtra(EXTRA_BIND_TYPE, 9);
        }
        // The login manager is set up before handleIntent so it can take the intent in login
        // mode.
        LibMgrOfAuthWeiXin.getInstance().init();
        handleIntent(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.root).setOnClickListener(new WXRootClickListener(WXEntryActivity.this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        isStopped = false;
        // finish does not return early, so the login check below still runs, but it cannot match
        // while type is TYPE_AUTH_SHARE.
        if (type == TYPE_AUTH_SHARE) {
            finish();
        }
        // A login starts only when LibMgrOfAuthWeiXin.isLogin() is false, and isClose records that
        // a reply is now awaited.
        if (type == TYPE_WEIXIN_LOGIN && !LibMgrOfAuthWeiXin.getInstance().isLogin()) {
            isClose = true;
            LibMgrOfAuthWeiXin.getInstance().login();
        }
        LogUtils.e("test ====> WXEntryActivity exInitAfter mIsClose = " + isClose);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当微信授权界面点击取消的时候(收不到返回消息)。取消登录
        if (isStopped && isClose && bindType == 9) {
            cancelAndFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 是否取消微信登录
        if (intent.getBooleanExtra("IS_CANCEL", false)) {
            finish();
        } else {
            // setIntent keeps getIntent in step with the latest callback before it is handled.
            setIntent(intent);
            handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are forwarded to Umeng only in share mode with no WeChat login running;
        // otherwise they are ignored and the activity stays open.
        if (type == TYPE_AUTH_SHARE && !LibMgrOfAuthWeiXin.getInstance().isLogin()) {
            if (umengHandler != null) {
                umengHandler.getWXEventHandler().onReq(baseReq);
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every other case, including share mode while a login is running, is treated as a login
        // reply.
        if (type == TYPE_AUTH_SHARE && !LibMgrOfAuthWeiXin.getInstance().isLogin()) {
            if (umengHandler != null && baseResp != null) {
                umengHandler.getWXEventHandler().onResp(baseResp);
            }
            finish();
        } else {
            Bundle bundle = new Bundle();
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The generic response is copied into a Bundle and rebuilt as SendAuth.Resp so
                    // the authorization code can be read.
                    baseResp.toBundle(bundle);
                    SendAuth.Resp authResp = new SendAuth.Resp(bundle);
                    // The token is requested only with a non-empty code and while a login is
                    // running; otherwise this branch neither requests a token nor finishes.
                    if (!CollectionUtils.isEmpty(authResp.code) && LibMgrOfAuthWeiXin.getInstance().isLogin()) {
                        LibMgrOfAuthWeiXin.getInstance().getWeiXinToken(authResp.code, new WXAuthCallback(WXEntryActivity.this));
                    }
                    break;
                default:
                    // Any code other than ERR_OK, such as a user cancel or denial, publishes
                    // result 2 and finishes.
                    onLoginFailed();
                    break;
            }
        }
    }

    private void handleIntent(Intent intent) {
        switch (type) {
            case TYPE_AUTH_SHARE:
                // The handler is created and given authListener before the intent is passed on, so
                // events dispatched from handleIntent reach a configured handler.
                umengHandler = (UMWXHandler) UMShareAPI.get(getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
                umengHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
                umengHandler.setAuthListener(authListener);
                if (this.getWxApi() != null) {
                    this.getWxApi().handleIntent(intent, this);
                }
                break;
            case TYPE_WEIXIN_LOGIN:
                // The login manager gets this activity as the event handler, so its replies arrive
                // in onReq and onResp.
                LibMgrOfAuthWeiXin.getInstance().handleIntent(intent, this);
                break;
        }
        // Cleared after any intent is handled, so onResume does not treat this return as a cancel.
        isClose = false;
    }

    private IWXAPI getWxApi() {
        return umengHandler != null ? umengHandler.getWXApi() : null;
    }

    void onAuthed(String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
        // bindType is set back to 9 before the request, so the onResume cancel check keeps
        // applying.
        this.bindType = 9;
        thirdLogin(this.openId, unionId, bindType);
    }

    /**
     * Builds the server third-party login request with the ids and the session's client id and
     * expects a UserInfoBean. WXLoginCallback keeps openId for the not-bound case.
     */
    private void thirdLogin(String openId, String unionId, int openType) {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("openType", 9);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("cid", AppSession.getInstance().getClientId());

        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.thirdLogin);
        request.setParams(params);
        request.setResponseClass(UserInfoBean.class);
        request.setCallback(new WXLoginCallback(WXEntryActivity.this, openId));
        request.build().execute();
    }

    void onLoginSuccess(UserInfoBean bean) {
        // Any pending thirdLogin request is cancelled first, then result 0 is published with the
        // user and the activity finishes.
        RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);
        AccountEventHub.getInstance().registerThirdLoginResultListener(0, bean);
        finish();
    }

    private void onLoginFailed() {
        RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);
        AccountEventHub.getInstance().registerThirdLoginResultListener(2, null);
        finish();
    }

    /**
     * The IS_CANCEL extra makes onIntentReceived or onNewIntent finish at once, without publishing
     * any result.
     */
    public static void startCancel(Activity activity) {
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra("IS_CANCEL", true);
        activity.startActivity(intent);
    }

    /**
     * Starts login mode with bindType 9; onLazyLoad of the started activity then begins the WeChat
     * login.
     */
    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_WEIXIN_LOGIN);
        bundle.putInt(EXTRA_BIND_TYPE, 9);
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Cancel path used by WXAuthCallback, WXLoginCallback, WXRootClickListener and onResume. It
     * stops the server request and the WeChat login before publishing result 1.
     */
    final void cancelAndFinish() {
        RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);
        LibMgrOfAuthWeiXin.getInstance().cancelLogin();
        AccountEventHub.getInstance().registerThirdLoginResultListener(1, null);
        finish();
    }
}

/*
 * Drives a QQ login. startLogin opens this screen in login mode with bind type 1, and startCancel
 * opens it with an IS_CANCEL flag that makes it finish at once. onIntentReceived reads the mode
 * and initialises LibMgrOfAuthTencent. onLazyLoad then either finishes or starts the QQ login with
 * QQAuthCallback. loginWith stores openId and unionId and posts them to the thirdLogin API, and
 * QQLoginCallback receives the UserInfoBean. Results go to
 * AccountEventHub.registerThirdLoginResultListener: code 0 with the user on success, 2 on QQ
 * cancel and 1 on WeChat cancel. Each of these is followed by cancelling any pending thirdLogin
 * request and calling finish().
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import lib.core.http.RequestManager;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthTencent;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthWeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * QQ登录 回调类
 */
public class QQEntryActivity extends SearchBaseActivity implements IWXAPIEventHandler {
    public static final String CLASS_NAME = QQEntryActivity.class.getName();
    /**
     * Keys carry the class name as a prefix, so TYPE_KEY is
     * "com.rt.market.fresh.wxapi.QQEntryActivitytype".
     */
    public static final String TYPE_KEY = CLASS_NAME + "type";
    public static final String BIND_TYPE_KEY = CLASS_NAME + "bind_type";
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_LOGIN = 2;
    /**
     * Starts as TYPE_CANCEL. If the Intent is null, or the IS_CANCEL branch returns early, it
     * stays that way, and onLazyLoad finishes.
     */
    private int type = TYPE_CANCEL;
    private int bindType;
    private String openId;
    private String unionId;


    public static void startCancel(Activity activity) {
        Intent intent = new Intent(activity, QQEntryActivity.class);
        intent.putExtra("IS_CANCEL", true);
        activity.startActivity(intent);
    }


    public static void startLogin(Activity activity) {
        Bundle params = new Bundle();
        params.putInt(TYPE_KEY, TYPE_LOGIN);
        params.putInt(BIND_TYPE_KEY, 1);
        Intent intent = new Intent(activity, QQEntryActivity.class);
        intent.putExtras(params);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weixin_entry;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (intent != null) {
            // A cancel launch finishes here and returns before LibMgrOfAuthTencent.init runs.
            if (intent.getBooleanExtra("IS_CANCEL", false)) {
                finish();
                return;
            }
            // 默认登录
            type = intent.getIntExtra(TYPE_KEY, TYPE_LOGIN);
            // A missing TYPE_KEY extra means login, and a missing BIND_TYPE_KEY means 1.
            bindType = intent.getIntExtra(BIND_TYPE_KEY, 1);
        }
        // The Tencent helper is initialised for every non-cancel path, including a null Intent,
        // before onLazyLoad can call exists() or login().
        LibMgrOfAuthTencent.getInstance().init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        View root = findViewById(R.id.root);
        root.setOnClickListener(new QQRootClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // 取消时直接关闭
        if (type == TYPE_CANCEL) {
            // A type that is neither TYPE_CANCEL nor TYPE_LOGIN matches neither check, so the
            // screen stays open.
            finish();
        }

        // 登录
        if (type == TYPE_LOGIN) {
            // If LibMgrOfAuthTencent reports that it does not exist, no login starts and the
            // screen stays open.
            if (LibMgrOfAuthTencent.getInstance().exists()) {
                LibMgrOfAuthTencent.getInstance().login(QQEntryActivity.this, new QQAuthCallback(this));
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new Intent reaches this running activity, a cancel finishes it. Any other Intent
        // only replaces getIntent() and does not rerun onIntentReceived.
        if (intent.getBooleanExtra("IS_CANCEL", false)) {
            finish();
        } else {
            setIntent(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to LibMgrOfAuthTencent before the base class sees it, so the login
        // started in onLazyLoad gets its result.
        LibMgrOfAuthTencent.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Required by IWXAPIEventHandler; no WeChat request or response is handled here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResp(BaseResp baseResp) {
    }


    /**
     * 保存 openId / unionId 并请求登录
     * @param openId
     * @param unionId
     */
    void loginWith(String openId, String unionId) {
        // The ids are kept on the activity and bindType is reset to 1 before the request goes out.
        this.openId = openId;
        this.unionId = unionId;
        bindType = 1;
        requestLogin(openId,unionId,bindType);

    }

    /**
     * 请求三方用户登录
     * @param openId
     * @param unionId
     * @param loginType 登录类型 qq / 微信
     */
    private void requestLogin(String openId, String unionId, int loginType) {
        android.support.v4.util.ArrayMap<String, Object> request = new android.support.v4.util.ArrayMap<String, Object>();
        // The request always carries openType 1 together with the two ids. QQLoginCallback also
        // gets the ids so it can use them with the response.
        request.put("openType", 1);
        request.put("openId",openId);
        request.put("unionId",unionId);

        ApiRequest.RequestBuilder apiReq = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.thirdLogin);
        apiReq.setParams(request);
        apiReq.setResponseClass(UserInfoBean.class);
        apiReq.setCallback(new QQLoginCallback(this, openId, unionId));
        apiReq.build().execute();
    }

    /**
     * 登录成功
     */
    void onLoginSuccess(UserInfoBean response) {
        // Any thirdLogin request still pending is cancelled before the user is published with code
        // 0.
        RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);

        AccountEventHub.getInstance().registerThirdLoginResultListener(0, response);

        finish();
    }


    /**
     * QQ登录取消
     */
    final void onLoginCancel() {
            // QQ cancel publishes code 2 with no user.
            RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);
            AccountEventHub.getInstance().registerThirdLoginResultListener(2, null);
            finish();
    }

    /**
     * 微信登录 取消
     */
    final void cancelWeixinLogin() {
        // This path also cancels the WeChat login through LibMgrOfAuthWeiXin and publishes code 1.
        RequestManager.cancel(AppContext.getInstance().wirelessAPI.thirdLogin);
        //注销
        LibMgrOfAuthWeiXin.getInstance().cancelLogin();
        AccountEventHub.getInstance().registerThirdLoginResultListener(1, null);
        finish();
    }
}

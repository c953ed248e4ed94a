/*
 * Screen that lets the user pick one of four environment values and switches the app to it. Each
 * button's listener calls changeEnvironment. That method checks the network, shows a loading
 * dialog, sends a logout request and then stores the new value. The logout reply then passes
 * through LoginOutCallback, ClearCacheTask, LoginOutNavigateCallback and RestartMainCallback in
 * that order. The last of these opens MainActivity and closes this screen.
 */
package com.rt.market.fresh.common.activity;

import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.ProcessUtils;
import lib.core.util.PreferenceStore;
import lib.core.util.ToastUtils;

/**
 * 修改环境变量
 */
public class ChangeEnvironmentActivity extends SearchBaseActivity {
    @ViewInject(id = R.id.devBtn)
    private TextView devBtn;
    @ViewInject(id = R.id.betaBtn)
    private TextView betaBtn;
    @ViewInject(id = R.id.previewBtn)
    private TextView previewBtn;
    @ViewInject(id = R.id.onlineBtn)
    private TextView onlineBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_environment_change;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Each listener passes a fixed environment name. The colour pass runs last so the current
        // choice is highlighted on first display.
        devBtn.setOnClickListener(new DevClickListener(this));
        betaBtn.setOnClickListener(new BetaClickListener(this));
        previewBtn.setOnClickListener(new PreviewClickListener(this));
        onlineBtn.setOnClickListener(new OnlineClickListener(this));
        updateTextColors();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getResources().getString(R.string.environmnet_title));
    }

    private void updateTextColors(){
        // All four buttons are reset to black first so that at most one ends up highlighted. A
        // currentEnv that matches none of the four cases leaves them all black.
        devBtn.setTextColor(getResources().getColor(R.color.color_black));
        betaBtn.setTextColor(getResources().getColor(R.color.color_black));
        previewBtn.setTextColor(getResources().getColor(R.color.color_black));
        onlineBtn.setTextColor(getResources().getColor(R.color.color_black));

        switch (AppConfig.currentEnv){
            case "Dev":
                devBtn.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case "Beta":
                betaBtn.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case "Preview":
                previewBtn.setTextColor(getResources().getColor(R.color.color_main));
                break;
            case "Online":
                onlineBtn.setTextColor(getResources().getColor(R.color.color_main));
                break;
            default:
                break;
        }
    }

    void changeEnvironment(String env) {
        // Without a network the switch is refused before anything changes, so the environment
        // stays as it was.
        if (!ProcessUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error_tip);
            return;
        }

        LoadingDialogManager.getInstance().show(this, LoadingDialogManager.TYPE_FRESH);
        // The logout request is built before currentEnv is reassigned. The new value and the
        // CURRENT_EVN preference are written straight away, without waiting for the logout reply.
        logout();

        AppConfig.currentEnv = env;
        PreferenceStore.getInstance().putString("CURRENT_EVN", env);
        ToastUtils.show(env + getResources().getString(R.string.environmnet_toast_change_env_ing));
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Sends the last login username and the client id to the loginOut endpoint.
        // LoginOutCallback receives the reply as a LoginOutBean and drives the rest of the switch.
        ArrayMap<String,Object> params = new ArrayMap<>();
        params.put("userName", AppSession.getInstance().getLastLoginUsername());
        params.put("cid", AppSession.getInstance().getClientId());
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.loginOut);
        builder.setParams(params);
        builder.setResponseClass(LoginOutBean.class);
        builder.setCallback(new LoginOutCallback(this));
        builder.build().execute();
    }
}

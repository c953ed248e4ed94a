/*
 * Splash screen that decides where the app goes next. onLazyLoad starts a 3-second timeout,
 * initializes push and loads app config; a successful config load calls loadOrSkip, which either
 * requests the welcome data (handled by WelcomeBeanCallback and ImageLoadListener, leading to
 * GuideActivity) or opens the main page when the launch intent carries a data uri. goToMain is the
 * shared exit used by the callbacks, and onDestroy removes any pending timeout.
 */
package com.rt.market.fresh.welcome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.getui.GetuiManager;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.welcome.bean.WelcomeBean;

import lib.core.bean.TitleBar;
import lib.core.common.TaskHandler;
import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * 欢迎页
 */
public class WelcomeActivity extends SearchBaseActivity {

    // 网络图片
    @ViewInject(id = R.id.itemImg)
    SimpleDraweeView imageView;

    // 超时
    Runnable timeoutTask = new WelcomeRunnable(this);

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {

        // 选择启动主题
        if (!ProcessUtils.getInstance().hasNavigationMenu(this)) {
            // The start theme depends on whether the device shows on-screen navigation keys.
            setTheme(R.style.AppStartWithOutMenuTheme);
        } else {
            setTheme(R.style.AppStartWithMenuTheme);
        }
        super.onPreCreate(savedInstanceState);
    }

    @Override
    protected boolean isCustomLayout(Bundle extra) {

        boolean result = false;
        // 判断 程序入口 是否 已经实例化
        if (MainActivity.initialized) {
            // 直接 跳转首页
            goToMain();
            // When the main page already exists the splash is skipped at once, and true is
            // returned to the base class.
            result = true;
        }
        return result;
    }

    @Override
    protected boolean isDataLoaded() {

        return false;
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {

        super.initViews();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {

        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {
        // The timeout is posted before the config request, so a slow or failed request can still
        // lead on to the main page through WelcomeRunnable.
        super.onLazyLoad();
        // 定时器，3s 后进入主页
        TaskHandler.getInstance().postDelayed(timeoutTask, 3 * DateUtils.SECOND_IN_MILLIS);

        // 个推
        GetuiManager.initPush(WelcomeActivity.this);

        // 配置信息
        AppConfig.getInstance().loadConfig(new WelcomeSuccessCallback(this));
    }

    private void loadWelcomePage() {

        // The response is parsed into WelcomeBean and delivered to WelcomeBeanCallback.
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.welcomePage);
        builder.setResponseClass(WelcomeBean.class);
        builder.setCallback(new WelcomeBeanCallback(this));
        builder.build().execute();
    }

    final void loadOrSkip() {

        // 没有 data uri 时才加载欢迎页
        String uri = getDataUri();
        // A launch with a data uri skips the guide so the uri is handed to MainActivity instead.
        if (CollectionUtils.isEmpty(uri)) {
            loadWelcomePage();
        } else {
            goToMain();
        }
    }

    // 获取uri
    private String getDataUri() {
        // Stays null when the launching intent has no data.
        String dataUri = null;
        Uri uri = getIntent().getData();
        if (null != uri) {
            dataUri = uri.toString();
        }
        return dataUri;
    }

    /**
     * If MainActivity already exists, finishing is enough to return to it; otherwise a new
     * MainActivity is started, e.g. a launch with data uri x passes x as the "PAYLOAD" extra.
     */
    final void goToMain() {
        // 程序入口还没有初始化 才去首页
        if (MainActivity.initialized) {
            finish();
        } else {
            String dataUri = getDataUri();
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            // 有 uri 时传给首页
            if (!CollectionUtils.isEmpty(dataUri)) {
                intent.putExtra("PAYLOAD", dataUri);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除 跳转到 首页 runable
        TaskHandler.getInstance().removeCallbacks(timeoutTask);
        // Cleared after removal so this activity no longer holds the runnable.
        timeoutTask = null;
    }

}

/*
 * Confirmation screen after a successful bind. start puts the platform type in the Intent under
 * "weixinOrQQ" and keeps the user info in a static field. initViews picks the success text and
 * icon: 9 gets the WeChat ones and 1 gets the QQ ones. back publishes the stored user with result
 * code 0, then starts the QQ or WeChat entry activity in cancel mode. onConfirm calls
 * onBackPressed.
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.base.SearchBaseActivity;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;

/**
 * 绑定账号成功提示
 *
 */

public class BindThirdSuccessActivity extends SearchBaseActivity {

    /**
     * Static, so it holds the value from the most recent start call, and back() reads it from
     * there rather than from the Intent.
     */
    private static UserInfoBean userInfo;
    @ViewInject(id = R.id.successTip)
    private TextView successTipView;
    @ViewInject(id = R.id.platform)
    private View platformView;

    private int openType;

    public static void start(Activity activity, int openType, UserInfoBean userInfo){
        Intent intent = new Intent(activity, BindThirdSuccessActivity.class);
        intent.putExtra("weixinOrQQ", openType);
        // Assigned before startActivity, so the field is set by the time the new screen can reach
        // back().
        BindThirdSuccessActivity.userInfo = userInfo;
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.bind_third_success_title);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        // Here a missing extra gives 1 (QQ), unlike the bind screens, which fall back to 9.
        openType = intent.getIntExtra("weixinOrQQ", 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_third_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only 9 and 1 are matched. Any other value leaves the text and icon as the layout defines
        // them.
        switch (openType){
            case 9:
                successTipView.setText(getResources().getString(R.string.bind_third_weixin_success_tip));
                platformView.setBackgroundResource(R.drawable.icon_thirdlogin_weixin);
                break;
            case 1:
                successTipView.setText(getResources().getString(R.string.bind_third_qq_success_tip));
                platformView.setBackgroundResource(R.drawable.icon_thirdlogin_qq);
                break;
        }
    }

    public void onConfirm(View view){
        onBackPressed();

    }

    @Override
    public void back() {
        // A null userInfo skips publishing the result, but the entry activity is still sent its
        // cancel.
        if(userInfo != null){
            AccountEventHub.getInstance().registerThirdLoginResultListener(0, userInfo);
        }

        // 1 sends the cancel to QQEntryActivity, and any other value sends it to WeChat's
        // WXEntryActivity.
        if(openType == 1){
            QQEntryActivity.startCancel(this);
        }else{
            WXEntryActivity.startCancel(this);
        }

    }
}

/*
 * Binds a QQ or WeChat identity to an existing account. start packs the platform type, phone
 * number, openId and unionId into an Intent, and onIntentReceived reads them back into fields.
 * initViews hosts a ForgetPwdFragment in R.id.container. Calls to login from the LoginCallback
 * interface go to bindThird, which posts the credentials together with the stored ids to the
 * thirdLoginBind API and parses a UserInfoBean. back asks for confirmation, and
 * handleDialogPositive sends the cancel to the QQ or WeChat entry activity, chosen by openType.
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.LoginCallback;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.account.login.ForgetPwdFragment;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;

import lib.core.bean.TitleBar;

/**
 *  三方平台登录后，绑定已有账户
 * */

public class BindThirdLoginActivity extends SearchBaseActivity implements LoginCallback{

    /**
     * start and onIntentReceived must use these exact key strings. The other bind activities
     * declare keys with the same values.
     */
    private static final String EXTRA_WEIXIN_OR_QQ = "EXTRA_WEIXIN_OR_QQ";//1:qq 9:微信
    private static final String EXTRA_OPEN_ID = "EXTRA_OPEN_ID";
    private static final String EXTRA_UNION_ID = "ExTRA_UNION_ID";
    private static final String EXTRA_PHONE_NUM = "ExTRA_PHONE_NUM";
    public static final int REQUEST_CODE_BIND = 9003;
    public static final int REQUEST_CODE_UNBIND = 9004;

    /**
     * Platform code: 1 means QQ. When the extra is missing, the code falls back to 9, and any
     * value other than 1 is treated as WeChat.
     */
    int openType;
    private String openId;
    private String unionId;
    private String phoneNum;
    ForgetPwdFragment fragment;

    /**
     * The Intent carries the phone number as well as the ids. The activity reads all four values
     * in onIntentReceived.
     */
    public static void start(Activity activity,int weixinOrQQ,String pNum, String openId, String unionId){
        Intent intent = new Intent(activity, BindThirdLoginActivity.class);
        intent.putExtra(EXTRA_WEIXIN_OR_QQ, weixinOrQQ);
        intent.putExtra(EXTRA_OPEN_ID ,openId);
        intent.putExtra(EXTRA_UNION_ID ,unionId);
        intent.putExtra(EXTRA_PHONE_NUM ,pNum);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_third_login;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (intent !=null){
            // A missing type extra yields 9, so a launch without it takes the WeChat branches.
            openType = intent.getIntExtra(EXTRA_WEIXIN_OR_QQ, 9);
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            unionId = intent.getStringExtra(EXTRA_UNION_ID);
            phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);

        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.bind_third_register_title);
    }



    @Override
    protected void initViews() {
        super.initViews();
        //默认添加 fragment
        fragment = ForgetPwdFragment.newInstance();
        // replace rather than add, so the container holds only this fragment whenever initViews
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }

    @Override
    public void login(String phoneNum, String pwd, String pwdCapt,
                            String authcode) {
        // Argument mapping: phoneNum becomes username, pwd becomes password, phoneLoginCaptcha is
        // always sent empty, pwdCapt becomes passwordCaptcha and authcode becomes locationCaptcha.
        bindThird(phoneNum, pwd, "",pwdCapt,authcode);
    }

    @Override
    public void back(){
        // 确认是否取消绑定
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content(R.string.bind_third_register_backdlg_content)
                .negativeText(R.string.bind_third_register_backdlg_neg)
                .positiveText(R.string.bind_third_register_backdlg_pos)
                .callback(new LoginDialogCallback(this)).show();
    }

    /**
     * Cancel chosen in the back dialog: the entry activity of openType (1 QQ, else WeChat) is told
     * to cancel its login.
     */
    static void handleDialogPositive(BindThirdLoginActivity activity) {
        if (activity.openType == 1) {
            QQEntryActivity.startCancel(activity);
        } else {
            WXEntryActivity.startCancel(activity);
        }
    }


    /**
     * 发送用户名（手机号）、密码及验证码到服务端，绑定三方账户
     * @param username 手机号
     * @param password
     * @param phoneLoginCaptcha 快速登录，短信验证码
     * @param passwordCaptcha 密码登录，短信验证码
     * @param locationCaptcha 密码登录，图形验证码
     */
    private void bindThird(String username,String password,String phoneLoginCaptcha,String passwordCaptcha, String locationCaptcha) {
        // The request keys are the field names the thirdLoginBind API receives. openType, openId
        // and unionId come from the launching Intent, and the rest come from the caller.
        android.support.v4.util.ArrayMap<String, Object> request = new android.support.v4.util.ArrayMap<String, Object>();
        request.put("openType",openType);
        request.put("openId",openId);
        request.put("unionId",unionId);
        request.put("username",username);
        request.put("password",password);
        request.put("phoneLoginCaptcha",phoneLoginCaptcha);
        request.put("passwordCaptcha",passwordCaptcha);
        request.put("locationCaptcha",locationCaptcha);
        // The client id from AppSession is sent with every bind request.
        request.put("cid", AppSession.getInstance().getClientId());
        ApiRequest.RequestBuilder apiReq = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.thirdLoginBind);
        apiReq.setParams(request);
        apiReq.setResponseClass(UserInfoBean.class);
        // The response is parsed as UserInfoBean and handed to BindThirdLoginCallback, which is
        // built on this activity.
        apiReq.setCallback(new BindThirdLoginCallback(this));
        apiReq.build().execute();
    }

    /**
     * Shows a hint dialog with a contact-customer-service button and a cancel button.
     * CustomerServiceDialogCallback, built on this activity, receives the button choice.
     */
    public void showBlacklistDialog(){
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(getString(R.string.hint))
                .content(getResources().getString(R.string.login_dialog_blacklist_content))
                .positiveText(getString(R.string.link_customer))
                .negativeText(getString(R.string.cancel))
                .callback(new CustomerServiceDialogCallback(this)).show();

    }
}

/*
 * First step of binding a QQ or WeChat identity: the user enters a phone number, which is checked
 * against the server. The platform type, openId and unionId arrive in the launching Intent.
 * initViews shows the QQ icon for type 1 and the WeChat icon otherwise, then wires the clear
 * button, the login button and PhoneTextWatcher. A tap on the login button calls checkUser, which
 * shows a loading dialog and posts the phone to the thirdCheckUser API. BindThirdPhoneCallback
 * receives the FMResponse together with the phone that was checked. back shows a confirmation
 * dialog whose buttons BindThirdPhoneDialogCallback handles.
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;

/**
 * 三方平台登录后，输入手机号并校验账户
 * */

public class BindThirdPhoneActvity extends SearchBaseActivity implements View.OnClickListener{

    private static final String EXTRA_WEIXIN_OR_QQ = "EXTRA_WEIXIN_OR_QQ";//1:qq 9:微信
    private static final String EXTRA_OPEN_ID = "EXTRA_OPEN_ID";
    private static final String EXTRA_UNION_ID = "ExTRA_UNION_ID";
    @ViewInject(id = R.id.platform)
    private View platformView;
    @ViewInject(id = R.id.loginBtn)
    TextView loginButton;

    @ViewInject(id = R.id.phoneEdit)
    private EditText phoneEdit;
    @ViewInject(id = R.id.phoneClear)
    ImageView phoneClear;

    /**
     * These three values come only from the Intent. A missing type extra gives 9, which shows the
     * WeChat icon.
     */
    int openType;
    String openId;
    String unionId;

    public static void start(Activity activity,int weixinOrQQ, String openId,String unionId){
        Intent intent = new Intent(activity, BindThirdPhoneActvity.class);
        intent.putExtra(EXTRA_WEIXIN_OR_QQ, weixinOrQQ);
        intent.putExtra(EXTRA_OPEN_ID ,openId);
        intent.putExtra(EXTRA_UNION_ID ,unionId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_third_phone;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (intent !=null){
            openType = intent.getIntExtra(EXTRA_WEIXIN_OR_QQ, 9);
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            unionId = intent.getStringExtra(EXTRA_UNION_ID);
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.bind_third_title);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only 1 selects QQ; every other openType shows the WeChat icon.
        if (openType == 1){
            platformView.setBackgroundResource(R.drawable.icon_thirdlogin_qq);
        }else{
            platformView.setBackgroundResource(R.drawable.icon_thirdlogin_weixin);
        }

        phoneClear.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        // The text is cleared after phoneWatcher is attached, so the watcher sees the starting
        // empty text.
        phoneEdit.setText("");

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    /**
     * Field initialisers run when the activity is constructed, so phoneWatcher already exists when
     * initViews attaches it, even though it is declared further down.
     */
    private TextWatcher phoneWatcher =new PhoneTextWatcher(this);


    @Override
    public void back(){
        // 确认是否取消绑定
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content(R.string.bind_third_backdlg_content)
                                .negativeText(R.string.bind_third_backdlg_pos)
                                .positiveText(R.string.bind_third_backdlg_neg)
                                .callback(new BindThirdPhoneDialogCallback(this)).show();

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing against the injected views. A view that matches
        // neither does nothing.
        if(view.equals(phoneClear)){
            phoneEdit.setText("");
        }else if (view.equals(loginButton)){
            checkUser(phoneEdit.getText().toString());
        }

    }

    /**
     * 校验手机号是否已注册
     * @param phone
     */
    private void checkUser(String phone){
        // The loading dialog is shown before the request is built. Dismissing it is left to the
        // response callback.
        LoadingDialogManager.getInstance().show(this, 0);
        android.support.v4.util.ArrayMap<String, Object> request = new android.support.v4.util.ArrayMap<String, Object>();
        request.put("username", phone);
        ApiRequest.RequestBuilder apiReq = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.thirdCheckUser);
        apiReq.setParams(request);
        apiReq.setResponseClass(FMResponse.class);
        // The phone is passed to the callback along with the activity, so the callback gets the
        // exact number that was checked, even if the field changes later.
        apiReq.setCallback(new BindThirdPhoneCallback(this, phone));
        apiReq.build().execute();
    }
}

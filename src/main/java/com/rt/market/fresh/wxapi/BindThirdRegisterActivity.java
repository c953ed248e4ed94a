/*
 * Registers a new account for a given phone number and binds the QQ or WeChat identity to it. The
 * platform type, ids and phone arrive in the Intent. The user types an SMS code and a password and
 * never edits the phone. codeButton asks the getPhoneCode API to send a code, unless a countdown
 * is running. startCountDown and stopCountDown update codeButton and the counting flag around a
 * 60-second CountdownTimer taken from TimerManager. finishButton posts the ids, phone, password
 * and code to the thirdRegisterBind API, and BindThirdSuccessCallback receives the UserInfoBean.
 */
package com.rt.market.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;

/**
 * 三方平台登录后，注册新账户并绑定
 * */

public class BindThirdRegisterActivity extends SearchBaseActivity implements View.OnClickListener{

    /**
     * Used to build the timer key, so the countdown here is registered under the name CLASS_NAME +
     * "time".
     */
    public static final String CLASS_NAME = BindThirdRegisterActivity.class.getName();
    private static final String EXTRA_WEIXIN_OR_QQ = "EXTRA_WEIXIN_OR_QQ";//1:qq 9:微信
    private static final String EXTRA_OPEN_ID = "EXTRA_OPEN_ID";
    private static final String EXTRA_UNION_ID = "ExTRA_UNION_ID";
    private static final String EXTRA_PHONE_NUM = "ExTRA_PHONE_NUM";


    int openType;
    private String openId;
    private String unionId;
    private String phoneNum;

    @ViewInject(id = R.id.platform)
    private View platformView;

    @ViewInject(id = R.id.codeEdit)
    EditText codeEdit;
    @ViewInject(id = R.id.codeClear)
    ImageView codeClear;
    @ViewInject(id = R.id.codeBtn)
    TextView codeButton;
    /**
     * Set true in startCountDown and false in stopCountDown. While it is true, codeButton only
     * shows a toast and sends no new code request.
     */
    boolean counting =false;

    @ViewInject(id = R.id.passwordEdit)
    EditText passwordEdit;
    @ViewInject(id = R.id.passwordClear)
    ImageView passwordClear;
    @ViewInject(id = R.id.passwordBtn)
    private CheckBox passwordCheckBox;


    @ViewInject(id = R.id.finishBtn)
    TextView finishButton;

    public static void start(Activity activity, int weixinOrQQ, String phoneNum, String openId, String unionId){
        Intent intent = new Intent(activity, BindThirdRegisterActivity.class);
        intent.putExtra(EXTRA_WEIXIN_OR_QQ, weixinOrQQ);
        intent.putExtra(EXTRA_OPEN_ID ,openId);
        intent.putExtra(EXTRA_UNION_ID ,unionId);
        intent.putExtra(EXTRA_PHONE_NUM ,phoneNum);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_third_register;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (intent !=null){
            // A missing type extra gives 9, so the WeChat icon and the WeChat cancel path are
            // used.
            openType = intent.getIntExtra(EXTRA_WEIXIN_OR_QQ, 9);
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            unionId = intent.getStringExtra(EXTRA_UNION_ID);
            phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);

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
        if (openType == 1){
            platformView.setBackgroundResource(R.drawable.icon_thirdlogin_qq);
        }else{
            platformView.setBackgroundResource(R.drawable.icon_thirdlogin_weixin);
        }

        codeEdit.addTextChangedListener(codeWatcher);
        codeClear.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // Clearing the code field after codeWatcher is attached lets the watcher see the starting
        // empty text. passwordEdit is handled the same way below.
        codeEdit.setText("");

        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordClear.setOnClickListener(this);
        passwordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // A CheckBox fires its listener only when its state changes. Toggling it true and then
        // false makes PasswordVisibilityListener run with false whatever the layout started with.
        passwordCheckBox.setChecked(true);
        passwordCheckBox.setChecked(false);
        passwordEdit.setText("");

        finishButton.setOnClickListener(this);

        // timerManager is null until this line runs, and startCountDown depends on it.
        timerManager = TimerManager.getInstance();
    }

    // ==================count down==================
    public static final long COUNTDOWN_DURATION = 60 * 1000;

    // 倒计时
    private CountdownTimer countDownTimer;
    /**
     * Filled in only by initViews.
     */
    private TimerManager timerManager;

    final void startCountDown() {
        counting = true;
        // The button label starts at 60 seconds, which matches COUNTDOWN_DURATION: 60 * 1000 =
        // 60000 ms.
        String title = String.format("%d%s", 60L,
                getResources().getString(R.string.login_refresh_auth_sscode));

        codeButton.setText(title);
        codeButton.setTextColor(getResources().getColor(R.color.color_light_grey));

        // The timer is created for this class's key with the 60000 ms duration. CountdownCallback,
        // bound to this activity, listens for its ticks and end.
        countDownTimer = timerManager
                .create(CLASS_NAME + "time", COUNTDOWN_DURATION);
        countDownTimer.setListener(new CountdownCallback(this));
        countDownTimer.start();
    }

    /**
     * Clears counting and restores the get-code label and main colour, so the next tap on
     * codeButton sends a code again.
     */
    final void stopCountDown() {
        counting = false;
        codeButton.setText(R.string.login_btn_get_captcha);
        codeButton.setTextColor(getResources().getColor(R.color.color_main));
    }
    //==========code or password watcher
    private TextWatcher codeWatcher =new RegisterPhoneTextWatcher(this);
    /**
     * Both watchers are field initialisers built with this activity, so they exist before
     * initViews attaches them.
     */
    private TextWatcher passwordWatcher =new RegisterCodeTextWatcher(this);



    @Override
    public void back(){
        // 确认是否取消绑定
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content(R.string.bind_third_register_backdlg_content)
                                .negativeText(R.string.bind_third_register_backdlg_neg)
                                .positiveText(R.string.bind_third_register_backdlg_pos)
                                .callback(new RegisterDialogCallback(this)).show();
    }

    /**
     * Cancel chosen in the back dialog: the entry activity of openType (1 QQ, else WeChat) is told
     * to cancel its login.
     */
    static void handleDialogPositive(BindThirdRegisterActivity activity) {
        if (activity.openType == 1) {
            QQEntryActivity.startCancel(activity);
        } else {
            WXEntryActivity.startCancel(activity);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.equals(codeClear)){
            codeEdit.setText("");
        }else if(view.equals(passwordClear)){
            passwordEdit.setText("");
        }else if(view.equals(codeButton)){
            // Taps during a countdown show a toast instead of requesting another SMS.
            if (counting) {
                ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
            } else {
                // The code is sent to the phone number from the Intent, not to anything typed on
                // this screen.
                sendPhoneCode(phoneNum);
            }
        }else if (view.equals(finishButton)){
            // The ids, type and phone come from the Intent fields. The password and code are read
            // from the two edit fields at the moment of the tap.
            registerBind(openType,openId,unionId,phoneNum,passwordEdit.getText().toString(),codeEdit.getText().toString());
        }

    }

    /**
     * 获取验证码<br>
     */
    private void sendPhoneCode(String phone) {
        // show loading
        LoadingDialogManager.getInstance().show(this, 0);

        android.support.v4.util.ArrayMap<String, Object> request = new android.support.v4.util.ArrayMap<String, Object>();
        request.put("phone", phone);
        // mode is sent as 5 with the phone. RegisterCallback receives the FMResponse.
        request.put("mode", 5);
        ApiRequest.RequestBuilder apiReq = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.getPhoneCode);
        apiReq.setParams(request);
        apiReq.setResponseClass(FMResponse.class);
        apiReq.setCallback(new RegisterCallback(this));
        apiReq.build().execute();

    }

    /**
     * 注册并绑定三方账户
     * @param openType
     * @param openId
     * @param unionId
     * @param phone
     * @param pwd
     * @param pwdCode
     */
    private void registerBind(int openType, String openId,String unionId,String phone, String pwd,
                              String pwdCode) {
        LoadingDialogManager.getInstance().show(this, 0);

        android.support.v4.util.ArrayMap<String, Object> request = new android.support.v4.util.ArrayMap<String, Object>();
        request.put("openType",openType);
        request.put("openId",openId);
        request.put("unionId",unionId);
        request.put("username", phone);
        request.put("password", pwd);
        // The SMS code goes under captcha. The client id from AppSession is added the same way as
        // in the login bind.
        request.put("captcha", pwdCode);
        request.put("cid", AppSession.getInstance().getClientId());
        ApiRequest.RequestBuilder apiReq = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.thirdRegisterBind);
        apiReq.setParams(request);
        apiReq.setResponseClass(UserInfoBean.class);
        // The response is parsed as UserInfoBean and given to BindThirdSuccessCallback. The
        // loading dialog shown above stays up until that callback acts.
        apiReq.setCallback(new BindThirdSuccessCallback(this));
        apiReq.build().execute();

    }
}

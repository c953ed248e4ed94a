/*
 * Collects a phone number and an SMS code to bind to the account, plus a pay password and a
 * picture captcha when that section is shown. Four text watchers copy their fields into
 * payPassword, picCaptcha, phone and smsCaptcha and call refreshSubmitState, which enables the
 * bind button. The phone watcher also enables the get-code button only for numbers that pass
 * isMobile. onIntentReceived reads isSetPayword and from, and initViews uses them to show or hide
 * the pay-password section; showing it fetches a picture captcha. submitBindPhone posts the cached
 * values to passwordBindPhone through ApiRequest, and back() reports RESULT_OK only to a login
 * caller.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.BindPhoneBean;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;
import lib.core.util.TimerManager;
import lib.core.util.CountdownTimer;
import lib.core.util.ToastUtils;

// 填写手机号码
public class BindPhoneActivity extends AccountOutActivity implements View.OnClickListener {

    /**
     * The FROM_* keys below are TAG plus a suffix, so each value is the fully qualified class name
     * followed by that suffix. Callers must pass these exact strings under EXTRA_FROM.
     */
    private static final String TAG = BindPhoneActivity.class.getName();

    // 从登陆来
    public static final String FROM_LOGIN_KEY = TAG + "from_login";
    // 从余额来
    public static final String FROM_BALANCE_KEY = TAG + "from_balance";
    // 从提交订单界面来
    public static final String FROM_SUBMIT_KEY = TAG + "from_submit";
    // 从会员中心来
    public static final String FROM_CENTER = TAG + "from_center";

    /**
     * This value is compared by calling equals on the constant side, so a missing extra, which
     * getStringExtra returns as null, simply matches nothing.
     */
    public static final String EXTRA_FROM = "from";// 来自哪个界面

    /**
     * Read as an int with a default of 0; only the value 1 shows the pay-password section.
     */
    public static final String EXTRA_IS_SET_PAYWORD = "is_set_payword";

    public static final String IS_BIND_PHONE_OK = "is_bind_phone_ok";

    // 绑定手机
    public static final String BIND_PHONE = "bind_phone";

    @ViewInject(id = R.id.tv_tip_no_payword)
    private TextView noPaywordTip;
    // 设置支付密码
    @ViewInject(id = R.id.ll_bind_payword)
    private View paywordLayout;
    // 设置支付密码
    @ViewInject(id = R.id.edt_pay_pwd)
    private ClearEditText payPwdEdit;
    // 支付密码小眼睛
    @ViewInject(id = R.id.iv_pay_pwd_switch)
    private ImageView payPwdSwitch;
    // 图片验证码输入框
    @ViewInject(id = R.id.edt_bind_piccode)
    private ClearEditText picCodeEdit;
    // 图片验证码图片
    @ViewInject(id = R.id.img_bind_get_piccode)
    ImageView picCodeImage;
    // 电话号码
    @ViewInject(id = R.id.edt_bind_phone)
    private ClearEditText phoneEdit;
    // 获取短信验证码
    @ViewInject(id = R.id.tv_bind_get_sscode)
    TextView getSmsButton;
    // 短信验证码
    @ViewInject(id = R.id.edt_bind_sscode)
    private ClearEditText smsCodeEdit;
    // 绑定手机
    @ViewInject(id = R.id.tv_bind_ok)
    private TextView bindOkButton;

    // 验证码
    /**
     * 收不到验证码点击展开的布局
     */
    @ViewInject(id = R.id.ll_failed_sscode)
    private View failedLayout;

    // 验证码展开
    @ViewInject(id = R.id.tv_expand_sscode)
    private TextView expandButton;

    // 拨打电话
    @ViewInject(id = R.id.tv_dial)
    private TextView dialButton;

    // 倒计时
    private TimerManager timer;
    private CountdownTimer countdownTask;

    /**
     * These cache the four inputs, and each watcher replaces its value on every edit.
     * refreshSubmitState treats an empty string as missing.
     */
    private String payPassword = "";
    private String picCaptcha = "";
    private String phone = "";
    private String smsCaptcha = "";
    private boolean payPwdVisible = false;

    /**
     * While true, the get-code click is refused. Within this class it is only cleared, in
     * resetGetCodeButton.
     */
    boolean counting = false;
    private boolean expanded = false;// 号码验证码展开标示



    private int isSetPayword = 0; // 是否设置支付密码
    /**
     * Starts empty but is replaced by getStringExtra, which can return null. Every comparison
     * calls equals on a constant, so null causes no error.
     */
    String from = "";

    public static void start(Activity aty, Bundle bundle) {
        Intent intent = new Intent(aty, BindPhoneActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        aty.startActivity(intent);
    }

    /**
     * Pairs with back(), which sets RESULT_OK only when from is FROM_LOGIN_KEY.
     */
    public static void startForResult(Activity aty, int requestCode, Bundle bundle) {
        Intent intent = new Intent(aty, BindPhoneActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        aty.startActivityForResult(intent, requestCode);
    }

    @Override
    public void logout(String token) {
        super.logout(token);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        super.initViews();

        payPwdSwitch.setOnClickListener(this);
        picCodeImage.setOnClickListener(this);
        getSmsButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        bindOkButton.setOnClickListener(this);

        payPwdEdit.setOnTextWatcher(new PayPwdWatcher());
        picCodeEdit.setOnTextWatcher(new PicCodeWatcher());
        phoneEdit.setOnTextWatcher(new PhoneWatcher());
        smsCodeEdit.setOnTextWatcher(new SmsCodeWatcher());

        // 倒计时管理器
        timer = TimerManager.getInstance();


        // The section shows when the caller passes isSetPayword 1 or the balance key. showPayword
        // also requests a picture captcha, so that request starts as soon as the views are set up.
        if (isSetPayword == 1 || FROM_BALANCE_KEY.equals(from)) {
            showPayword();
        } else {
            hidePayword();
        }

        // 上报跟踪器
        Track track = new Track();
        // Fixed tracking codes for this page view, recorded once each time initViews runs.
        track.setTrack_type("1");
        track.setPage_id("30");
        track.setPage_col("100140");
        TrackHelper.record(track);
    }

    @Override
    protected void initTitleBar(TitleBar tb) {
        super.initTitleBar(tb);

        tb.setTitle(getString(R.string.bind_phone_title));
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        if (!CollectionUtils.isEmpty(intent)) {
            isSetPayword = intent.getIntExtra(EXTRA_IS_SET_PAYWORD, 0);
            from = intent.getStringExtra(EXTRA_FROM);
        }
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_pay_pwd_switch: // 查看密码
            // The branch depends on payPwdVisible before it flips: hidden switches to visible text
            // with the open-eye icon, and visible switches back to masked text.
            if (!payPwdVisible) {
                payPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                payPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                payPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                payPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end. The
            // length check skips setSelection when the field is empty.
            if (payPwdEdit.getText().length() > 0) {
                payPwdEdit.setSelection(payPwdEdit.getText().length());
            }
            payPwdVisible = !payPwdVisible;
            break;
        case R.id.img_bind_get_piccode: // 点击刷新图片验证码
            requestPicCode();
            break;
        case R.id.tv_bind_get_sscode: // 获取验证码
            // phone is the latest field text. The button is also disabled until isMobile
            // passes, and this guard is a second check.
            if (CollectionUtils.isEmpty(phone)) {
                ToastUtils.show(getResources().getString(R.string.login_please_input_right_mail));
                phoneEdit.requestFocus();
                return;
            }
            if (counting) {
                ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                return;
            }

            requestSmsCode(phone);
            break;
        case R.id.tv_bind_ok: // 绑定手机
            // Passes the cached strings rather than reading the fields, so the values are the ones
            // the watchers copied last.
            submitBindPhone(phone, smsCaptcha, payPassword, picCaptcha);
            break;
        case R.id.tv_expand_sscode: // 展开
            Drawable drawable;
            // The branch is chosen by expanded before it flips: false shows failedLayout with
            // hold_button, and true hides it again with expand_button.
            if (!expanded) {
                drawable = getResources().getDrawable(R.drawable.hold_button);
                expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                drawable = getResources().getDrawable(R.drawable.expand_button);
                expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                failedLayout.setVisibility(View.GONE);
            }
            expanded = !expanded;
            break;
        default:
            break;
        }
    }

    // 支付密码输入框 监听器
    private class PayPwdWatcher implements ClearEditText.TextChangeCallback {

        /**
         * In this watcher and the three below, only afterTextChanged2 does any work: it caches the
         * text and recomputes the bind button's state.
         */
        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            payPassword = s.toString();
            // 刷新提交按钮的可用状态
            refreshSubmitState();
        }
    }

    // 图片验证码输入框 监听器
    private class PicCodeWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            picCaptcha = s.toString();
            refreshSubmitState();
        }
    }

    // 电话输入框
    private class PhoneWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            // Cached on every edit. The get-code button is enabled only while the text passes
            // isMobile.
            phone = s.toString();
            if (CollectionUtils.isMobile(phone)) {
                getSmsButton.setEnabled(true);
                getSmsButton.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                getSmsButton.setEnabled(false);
                getSmsButton.setTextColor(getResources().getColor(R.color.color_light_grey));
            }

            // The bind button uses the 11-character rule in refreshSubmitState, not isMobile, so
            // the two buttons can disagree.
            refreshSubmitState();
        }
    }

    // 短信输入框 监听器
    private class SmsCodeWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            smsCaptcha = s.toString();
            // 刷新提交按钮的可用状态
            refreshSubmitState();
        }
    }

    // 开始倒数计时
    final void startCountdown() {
        // 倒计时1分钟
        countdownTask = timer.create(TAG + "time", 60000L);
        // A one-minute task keyed by the class name plus "time". It replaces countdownTask, so
        // onDestroy cancels only the latest task.
        countdownTask.setListener(new BindPhoneCountdownCallback(this));
        countdownTask.start();
    }

    // 重新设置获取验证码的按钮的文案和可操作状态
    final void resetGetCodeButton() {
        // 重置发送验证码
        counting = false;
        // Only the label and colour are restored; the enabled state stays as PhoneWatcher last set
        // it.
        getSmsButton.setText(R.string.login_btn_get_captcha);
        getSmsButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    // 请求短信验证码
    private void requestSmsCode(String phone) {
        // Business type 6 is used for both the SMS request and the picture-captcha request on this
        // screen.
        CaptchaApi.getInstance().sendPhoneCode(phone, 6, new BindPhoneSmsCallback(this));
    }

    // 请求图片验证码
    private void requestPicCode() {
        CaptchaApi.getInstance().getPicCode(6, new BindPhonePicCaptchaCallback(this));
    }

    /**
     * refreshSubmitState reads paywordLayout's visibility to pick which rules apply, so this
     * toggle also changes what the bind button requires.
     */
    private void showPayword() {
        noPaywordTip.setVisibility(View.GONE);
        paywordLayout.setVisibility(View.VISIBLE);

        requestPicCode();
    }

    private void hidePayword() {
        noPaywordTip.setVisibility(View.VISIBLE);
        paywordLayout.setVisibility(View.GONE);
    }

    // 刷新绑定按钮的可用状态
    private void refreshSubmitState() {
        // 显示支付密码布局时必须同时满足下列条件：
        // 1、支付密码不为空
        // 2、图片验证码不为空
        // 3、手机号不为空并且长度等于11位
        // 4、短信验证码不为空
        // 否则只需满足3、4

        if (paywordLayout.getVisibility() == View.VISIBLE) { // 显示支付密码布局
            // Example: with the section visible, payPassword "123456", picCaptcha "ab12", phone
            // "12345678901" (11 characters) and smsCaptcha "5678" enable the button. An empty
            // picCaptcha or a 10-character phone disables it.
            if (!CollectionUtils.isEmpty(payPassword) && !CollectionUtils.isEmpty(picCaptcha)
                    && !CollectionUtils.isEmpty(phone)
                    && phone.length() == 11 && !CollectionUtils.isEmpty(smsCaptcha)) {
                bindOkButton.setEnabled(true);
            } else {
                bindOkButton.setEnabled(false);
            }
        } else {
            // With the section hidden, only an 11-character phone and a non-empty SMS code are
            // needed. The length check does not test that the characters are digits.
            if (!CollectionUtils.isEmpty(phone) && phone.length() == 11 && !CollectionUtils.isEmpty(smsCaptcha)) {
                bindOkButton.setEnabled(true);
            } else {
                bindOkButton.setEnabled(false);
            }
        }


    }

    private void submitBindPhone(String phone, String smsCaptcha, String payword, String picCaptcha) {
        // The pay password and picture captcha are sent in both modes. With the section hidden,
        // they keep their last cached values, which are empty strings by default.
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        params.put("phone", phone);
        params.put("smsCaptcha", smsCaptcha);
        params.put("picCaptcha", picCaptcha);
        params.put("payPassword", payword);

        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.passwordBindPhone);
        request.setParams(params);
        request.setResponseClass(BindPhoneBean.class);

        // BindPhoneSubmitCallback receives this activity and the submitted phone.
        request.setCallback(new BindPhoneSubmitCallback(this, phone));
        request.build().execute();
    }

    // 返回
    @Override
    public void back() {
        // Only a login caller gets RESULT_OK. Any other caller that started this screen for a
        // result gets the default cancelled result.
        if (FROM_LOGIN_KEY.equals(from)) {
            this.setResult(Activity.RESULT_OK);
        }
        finish();
    }

    // 隐藏键盘等操作
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN outside the focused EditText, the keyboard is hidden; the event still
        // reaches super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 判断触摸的点是否在输入框外部
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean outside = false;
        // With no focus or a non-EditText focus, the result is false. The window-space bounds use
        // strict comparisons, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    // 针对点击将输入框外部隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // The token is null when the view is detached, and nothing is hidden then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // countdownTask is null if no countdown was ever started, and the cancel is then skipped.
        if (!CollectionUtils.isEmpty(timer) && !CollectionUtils.isEmpty(countdownTask)) {
            timer.cancel(countdownTask);
        }
    }
}

/*
 * One screen covers setting, changing and retrieving the login password, chosen by the int "type"
 * extra. onIntentReceived stores type and bindPhone, and initViews reads both to show either the
 * bound-phone section (set or change, each only with a phone) or the unbound section (retrieve,
 * which also loads a picture captcha). Four text watchers copy their field into a string field and
 * call updateSubmitButton, whose rule depends on which section is visible. SMS codes go only to
 * bindPhone and are gated by smsCodeSending and a 60-second countdown; the OK button posts phone,
 * captcha, new and old password to passwordSubmitLoginPassword. onDestroy cancels a countdown that
 * exists.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.app.Service;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;

/**
 * 设置登录密码，修改登录密码，找回登录密码都用到这个界面。
 *
 */
public class SetLoginPwdActivity extends AccountOutActivity implements View.OnClickListener {

    /**
     * Prefix of the countdown name handed to TimerManager.
     */
    private static final String CLASS_TAG = SetLoginPwdActivity.class.getName();
    // 此activity的作用
    public static final int TYPE_SET = 0;//设置登录密码
    public static final int TYPE_CHANGE = 1;//修改登录密码
    public static final int TYPE_RETRIEVE = 2;//找回登录密码
    /**
     * Stays TYPE_SET when the intent has no "type" extra.
     */
    int type = TYPE_SET;//默认为设置登录密码
    @ViewInject(id = R.id.ll_bind_phone)
    private View bindPhoneLayout;
    @ViewInject(id = R.id.edt_input_phone)
    private ClearEditText phoneEdit;// 绑定手机号码
    @ViewInject(id = R.id.tv_get_sscode)
    TextView getSscodeText;// 获取验证码按钮
    @ViewInject(id = R.id.edt_input_sscode)
    private ClearEditText sscodeEdit;// 输入验证码
    @ViewInject(id = R.id.ll_unbind_phone)
    private View unbindPhoneLayout;
    @ViewInject(id = R.id.edt_input_old_pwd)
    private ClearEditText oldPwdEdit;// 最近使用过的密码
    @ViewInject(id = R.id.edt_input_piccode)
    private ClearEditText picCodeEdit;// 图形验证码
    @ViewInject(id = R.id.img_get_piccode)
    SimpleDraweeView picCodeImage;// 图形验证码图片
    @ViewInject(id = R.id.edt_input_new_pwd)
    private ClearEditText newPwdEdit;// 新密码
    @ViewInject(id = R.id.iv_pwd_switch)
    private ImageView pwdSwitchImage;// 登陆密码可见性开关
    @ViewInject(id = R.id.ll_failed_sscode)
    private View failedSscodeLayout;
    @ViewInject(id = R.id.tv_expand_sscode)
    private TextView expandSscodeText;// 接收失败验证码，手动展开收起按钮
    @ViewInject(id = R.id.tv_dial)
    private TextView dialText;// 呼叫商城客服电话
    @ViewInject(id = R.id.tv_ok)
    private TextView okText;// 底部确定按钮
    /**
     * Raw number from the "bindPhone" extra; the phone field shows it formatted, but validation
     * and requests use this value.
     */
    private String bindPhone;// 号码
    private String sscode;// 验证码
    private String picCodeInput;// 图片验证码
    private String oldPassword;//旧密码
    private String newPassword;// 登陆密码
    /**
     * Mirrors the input type of newPwdEdit; false means masked.
     */
    private boolean passwordVisible = false;// 登陆密码是否可见
    private boolean submitting = false;
    /**
     * Shared TimerManager set in initViews; onDestroy cancels countDownTimer through it.
     */
    private TimerManager timerManager;// 倒计时
    private CountdownTimer countDownTimer;
    /**
     * While true, a tap on the get-code button only shows a toast; resetSscodeButton sets it back
     * to false.
     */
    boolean smsCodeSending = false;// 是否正在发送验证码
    private boolean sscodeExpanded = false;//是否展开验证码收不到布局


    public static void launch(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, SetLoginPwdActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getSscodeText.setOnClickListener(this);
        // Every clickable view routes to onClick, which switches on the view id.
        dialText.setOnClickListener(this);
        expandSscodeText.setOnClickListener(this);
        okText.setOnClickListener(this);
        picCodeImage.setOnClickListener(this);
        pwdSwitchImage.setOnClickListener(this);
        sscodeEdit.setOnTextWatcher(new SscodeWatcher());
        picCodeEdit.setOnTextWatcher(new PicCodeWatcher());
        newPwdEdit.setOnTextWatcher(new NewPwdWatcher());
        oldPwdEdit.setOnTextWatcher(new OldPwdWatcher());
        // 设置过手机号的，显示出来
        if (!CollectionUtils.isEmpty(bindPhone)) {
            phoneEdit.setText(CollectionUtils.formatPhone(bindPhone));
            // Disabling keeps the shown number fixed, since requests read bindPhone rather than
            // the field's text.
            phoneEdit.setEnabled(false);
        }

        timerManager = TimerManager.getInstance();

        // 设置
        if (type == TYPE_SET && !CollectionUtils.isEmpty(bindPhone)) {
            // Set and change both need a bound phone; with TYPE_SET or TYPE_CHANGE and no
            // bindPhone none of these branches runs, so both sections keep their layout
            // visibility, the hint is not set and no track is recorded.
            bindPhoneLayout.setVisibility(View.VISIBLE);
            unbindPhoneLayout.setVisibility(View.GONE);
            newPwdEdit.setHint(getString(R.string.login_pwd_input));
            // The position string "1", "2" or "3" tells trackPosition which of the three modes
            // opened the page.
            trackPosition("1");
        }
        // 修改
        else if (type == TYPE_CHANGE && !CollectionUtils.isEmpty(bindPhone)) {
            bindPhoneLayout.setVisibility(View.VISIBLE);
            unbindPhoneLayout.setVisibility(View.GONE);
            newPwdEdit.setHint(getString(R.string.login_pwd_input_new));
            trackPosition("2");
        }
        // 找回
        else if (type == TYPE_RETRIEVE) {
            bindPhoneLayout.setVisibility(View.GONE);
            unbindPhoneLayout.setVisibility(View.VISIBLE);
            newPwdEdit.setHint(getString(R.string.login_pwd_input_new));
            // Retrieve asks for a picture captcha at once, because its submit sends picCodeInput
            // as the captcha.
            requestPicCode();
            trackPosition("3");
        }
    }

    @Override
    protected void onIntentReceived(Bundle initState, Intent intent) {
        super.onIntentReceived(initState, intent);
        if (CollectionUtils.isEmpty(intent)) {
            return;
        }

        // 此activity的作用（0=设置登录密码、1=修改登录密码、2=找回登录密码）
        type = intent.getIntExtra("type", TYPE_SET);
        // 绑定了手机
        bindPhone = intent.getStringExtra("bindPhone");
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // Only TYPE_SET gets the set title; change and retrieve both show the change title.
        if (type == TYPE_SET) {
            titleBar.setTitle(getString(R.string.login_pwd_set));
        } else {
            titleBar.setTitle(getString(R.string.login_pwd_change));
        }
    }

    /**
     * 开始倒计时
     * */
    final void startCountDown() {
        // Names the timer CLASS_TAG plus "time" and runs it for 60 * 1000 = 60000 ms, with
        // SetLoginPwdCountdownListener receiving its events. Each call replaces the countDownTimer
        // reference, so onDestroy cancels only the latest timer.
        countDownTimer = timerManager.create(CLASS_TAG + "time", 60 * 1000L);
        countDownTimer.setListener(new SetLoginPwdCountdownListener(this));
        countDownTimer.start();
    }

    /**
     * Clears the sending flag and restores the button's label and main color, so the next tap may
     * request a new code.
     */
    final void resetSscodeButton() {
        smsCodeSending = false;
        getSscodeText.setText(R.string.login_btn_get_captcha);
        getSscodeText.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 展开、收起
            case R.id.tv_expand_sscode:
                // The branch reads the flag before the flip below. A tap while the flag is false
                // shows failedSscodeLayout and the hold icon.
                if (!sscodeExpanded) {
                    Drawable drawable = getResources().getDrawable(R.drawable.hold_button);
                    expandSscodeText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    failedSscodeLayout.setVisibility(View.VISIBLE);
                }else {
                    Drawable drawable = getResources().getDrawable(R.drawable.expand_button);
                    expandSscodeText.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    failedSscodeLayout.setVisibility(View.GONE);
                }
                sscodeExpanded =!sscodeExpanded;
                break;

            // 呼叫商城电话
            case R.id.tv_dial:
                // Dials the customer-service number held in a string resource through AppHolder.
                AppHolder.getInstance().callPhone(this, getString(R.string.customer_telephone));
                break;

            // 绑定手机获取验证码
            case R.id.tv_get_sscode:
                // 验证是否有绑定的手机号码
                if (CollectionUtils.isEmpty(bindPhone)) {
                    // Reached when no bound phone came with the intent; the phone field's text is
                    // not consulted, so without that extra no code can be requested.
                    ToastUtils.show(R.string.login_please_input_right_tel);
                    phoneEdit.requestFocus();
                    return;
                    // 验证当前是否有验证码已发送
                } else if (smsCodeSending) {
                    ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                    return;
                }
                requestSscode(bindPhone);
                break;

            // 找回登陆密码获取图形验证码
            case R.id.img_get_piccode:
                requestPicCode();
                break;

            // 修改密码明文、密文切换
            case R.id.iv_pwd_switch:
                // The branch reads passwordVisible before the flip below. A tap while the field
                // is hidden switches it to visible.
                if (!passwordVisible) { // 可见状态
                    pwdSwitchImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else { // 不可见状态
                    pwdSwitchImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so a non-empty field gets it put
                // back at the end; with six characters the selection becomes 6.
                if (newPwdEdit.getText().length() > 0) {
                    newPwdEdit.setSelection(newPwdEdit.getText().length());
                }
                passwordVisible = !passwordVisible;
                break;

            // 确定
            case R.id.tv_ok:
                // Set and change submit the SMS code; retrieve submits the picture code under the
                // same captcha key.
                if (type == TYPE_SET || type == TYPE_CHANGE) {
                    submitPassword(sscode);
                } else {
                    submitPassword(picCodeInput);
                }
                break;
        }
    }

    /**
     * Watcher for the SMS code field; only afterTextChanged2 acts, storing the text and
     * recomputing the OK button.
     */
    private class SscodeWatcher implements ClearEditText.TextChangeCallback {

        @Override public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged2(Editable s) {
            sscode = s.toString();
            updateSubmitButton();
        }
    }

    /**
     * Same pattern for the picture captcha field, stored in picCodeInput.
     */
    private class PicCodeWatcher implements ClearEditText.TextChangeCallback {

        @Override public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged2(Editable s) {
            picCodeInput = s.toString();
            updateSubmitButton();
        }
    }

    /**
     * Same pattern for the new password field, stored in newPassword.
     */
    private class NewPwdWatcher implements ClearEditText.TextChangeCallback {

        @Override public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged2(Editable s) {
            newPassword = s.toString();
            updateSubmitButton();
        }
    }

    /**
     * Same pattern for the old password field, stored in oldPassword.
     */
    private class OldPwdWatcher implements ClearEditText.TextChangeCallback {

        @Override public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged2(Editable s) {
            oldPassword = s.toString();
            updateSubmitButton();
        }
    }

    /**
     * Picks the rule by section visibility rather than by type. In the bound section bindPhone,
     * sscode and newPassword must be non-empty and bindPhone exactly 11 characters, so a
     * 10-character number keeps OK disabled; otherwise oldPassword, picCodeInput and newPassword
     * must all be non-empty.
     */
    private void updateSubmitButton() {
        // 绑定了手机
        if (bindPhoneLayout.getVisibility() == View.VISIBLE) { // 设置、修改登录密码
            if (!CollectionUtils.isEmpty(bindPhone) && !CollectionUtils.isEmpty(sscode)
                    && !CollectionUtils.isEmpty(newPassword) && bindPhone.length() == 11) {
                okText.setEnabled(true);
            } else {
                okText.setEnabled(false);
            }
        } else { // 找回登录密码
            if (!CollectionUtils.isEmpty(oldPassword) && !CollectionUtils.isEmpty(picCodeInput) && !CollectionUtils.isEmpty(newPassword)) {
                okText.setEnabled(true);
            } else {
                okText.setEnabled(false);
            }
        }
    }

    /**
     * 发送验证码
     * */
    private void requestSscode(String phone) {
        // Sends to the given phone with the number 7 as it stands; SmsCaptchaCallback receives
        // only this activity, not the phone.
        CaptchaApi.getInstance().sendPhoneCode(phone, 7, new SmsCaptchaCallback(SetLoginPwdActivity.this));
    }

    /**
     * 获取图形验证码
     * */
    final void requestPicCode() {
        // Called from initViews in retrieve mode and on each tap of the picture, with the same 7
        // as the SMS request; PicCaptchaCallback receives this activity.
        CaptchaApi.getInstance().getPicCode(7, new PicCaptchaCallback(SetLoginPwdActivity.this));
    }

    /**
     * 提交密码
     * */
    private void submitPassword(String captcha) {
        // All four keys are always put; a value never entered stays null, for example phone in
        // retrieve mode without a bindPhone extra, or oldPassword when that field was never
        // edited.
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("phone", bindPhone);
        params.put("captcha", captcha);
        params.put("password", newPassword);
        params.put("oldPassword", oldPassword);
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.passwordSubmitLoginPassword);
        request.setParams(params);
        request.setCallback(new SetLoginPwdResultCallback(SetLoginPwdActivity.this));
        request.build().execute();
    }

    /**
     * 埋点
     * */
    private void trackPosition(String position) {
        // Records a page track whose type, page id and column are fixed; only the position varies
        // with the mode.
        Track track = new Track();
        track.setTrack_type("1").setPage_id("48").setPage_col("100162").setCol_position(position);
        TrackHelper.record(track);
    }

    final void logOut() {
        // Sends the last login username from AppSession to the loginOut endpoint and parses the
        // reply as LoginOutBean for LoginOutCallback.
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("userName", AppSession.getInstance().getLastLoginUsername());
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.loginOut);
        request.setParams(params);
        request.setResponseClass(LoginOutBean.class);
        request.setCallback(new LoginOutCallback(SetLoginPwdActivity.this));
        request.build().execute();
    }
    /**
     * 点击输入框以外的区域时隐藏键盘
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only an ACTION_DOWN while an EditText has focus, landing outside it, hides the
            // keyboard; every event still reaches super.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only for a focused EditText and a point outside its window bounds; strict comparisons
     * make an edge count as outside, so for a field with left 0 and width 200 a touch at x 200 is
     * outside. Null or non-EditText focus returns false, which also keeps dispatchTouchEvent off a
     * null view.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutSide = false;
        if (v != null && v instanceof EditText) {
            int[] mLocation = { 0, 0 };
            v.getLocationInWindow(mLocation);
            int left = mLocation[0], top = mLocation[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // click on the edittext
                isOutSide = false;
            } else {
                isOutSide = true;
            }
        }
        return isOutSide;
    }

    private void hideKeyboard(IBinder token) {
        // A null token skips the call; HIDE_NOT_ALWAYS leaves a keyboard that was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 取消倒计时
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only when both the manager and a timer exist; countDownTimer stays unset if
        // startCountDown never ran.
        if (!CollectionUtils.isEmpty(timerManager) && !CollectionUtils.isEmpty(countDownTimer)) {
            timerManager.cancel(countDownTimer);
        }

    }
}

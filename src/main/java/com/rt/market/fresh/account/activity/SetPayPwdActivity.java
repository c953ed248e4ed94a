/*
 * Screen for setting, verifying, resetting or changing a payment password, with the mode read from
 * the launch intent. initViews uses the mode to show either a phone-and-SMS-code layout or an
 * old-password-and-picture-code layout. The OK button calls submitPayPassword or checkPayPassword,
 * depending on which layout is visible. Text watchers copy each field into a String field and
 * re-run updateSubmitButton. Helper listener and callback classes read and write the
 * package-private fields and call startCountdown, resetSscodeButton and requestPicCode.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;
import lib.core.util.CollectionUtils;

/**
 * @desc 设置支付密码
 */
public class SetPayPwdActivity extends AccountOutActivity implements View.OnClickListener {
    /**
     * Mode values taken from EXTRA_TYPE. TYPE_SET and TYPE_RESET send type 8 with SMS and
     * picture-code requests, and TYPE_CHANGE and TYPE_VERIFY send type 9.
     */
    public static final int TYPE_SET = 0;//设置支付密码
    /**
     * Like TYPE_SET this shows the phone layout, but it also shows the bind-phone tip, hides the
     * password rule tip and leaves the phone field editable.
     */
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_RESET = 2;//短信验证重置支付密码
    public static final int TYPE_CHANGE = 3;//原密码验证重置支付密码
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_BIND_PHONE = "bindPhone";
    public static final String EXTRA_FROM = "from";
    /**
     * The class name prefixes the FROM_* keys and the countdown timer's name.
     */
    private static final String TAG = SetPayPwdActivity.class.getName();
    public static final String FROM_SET_KEY = TAG + "from_set";
    public static final String FROM_SUBMIT_KEY = TAG + "from_submit";
    public static final String FROM_BALANCE_KEY = TAG + "from_balance";
    @ViewInject(id = R.id.tv_ok)
    TextView okButton;
    @ViewInject(id = R.id.ll_change_pwd)
    View changePwdLayout;
    @ViewInject(id = R.id.tv_tip_bind_phone)
    TextView bindPhoneTip;
    /**
     * Shows the masked bound number; PayPwdKeyListener, PayPwdTouchListener and PhoneWatcher all
     * read it.
     */
    @ViewInject(id = R.id.edt_input_phone)
    ClearEditText phoneInput;
    @ViewInject(id = R.id.edt_input_sscode)
    private ClearEditText sscodeInput;
    @ViewInject(id = R.id.tv_get_sscode)
    TextView sscodeButton;
    @ViewInject(id = R.id.ll_change_pwd_unbind_phone)
    View changePwdUnbindPhoneLayout;
    @ViewInject(id = R.id.img_get_piccode)
    SimpleDraweeView picCodeImage;
    @ViewInject(id = R.id.edt_input_piccode)
    private ClearEditText piccodeInput;
    @ViewInject(id = R.id.edt_input_old_pwd)
    private ClearEditText oldPwdInput;
    @ViewInject(id = R.id.iv_old_pwd_switch)
    private ImageView oldPwdSwitch;
    @ViewInject(id = R.id.edt_input_new_pwd)
    private ClearEditText newPwdInput;
    @ViewInject(id = R.id.iv_pwd_switch)
    private ImageView pwdSwitch;
    @ViewInject(id = R.id.ll_failed_sscode)
    private View failedSscodeLayout;
    @ViewInject(id = R.id.tv_expand_sscode)
    TextView expandSscodeButton;
    @ViewInject(id = R.id.tv_dial)
    private TextView dialButton;
    @ViewInject(id = R.id.tv_rule_input_pwd)
    private TextView pwdRuleTip;
    /**
     * The unmasked number from the intent. PhoneWatcher replaces it with the field text whenever
     * that text has no "*". It is sent with SMS requests and with the final submit.
     */
    private String bindPhone;
    /**
     * sscode, piccode, password and payPassword each hold the latest raw, untrimmed text of their
     * input field.
     */
    private String sscode;
    private String piccode;
    private String password;
    private String payPassword;
    /**
     * Whether the new or old password field currently shows plain text; onClick flips it.
     */
    private boolean pwdVisible = false;
    private boolean oldPwdVisible = false;
    /**
     * Fetched in initViews, and it must exist before startCountdown runs.
     */
    private TimerManager sscodeTimerManager;
    /**
     * Stays null until the first startCountdown call, which is why onDestroy checks it before
     * cancelling.
     */
    private CountdownTimer countdownTimer;
    /**
     * Set by PayPwdTouchListener on the second touch. PhoneWatcher uses it for one edit and then
     * resets it.
     */
    boolean phoneTouched = false;
    /**
     * While true, the get-code button shows a toast instead of sending a request;
     * resetSscodeButton clears it.
     */
    boolean sscodeSending = false;
    /**
     * Whether the help section for a failed SMS code is open.
     */
    private boolean expanded = false;
    /**
     * Stays TYPE_SET when the intent carries no type.
     */
    private int mode = TYPE_SET;
    String from;

    /**
     * Copies the given bundle into the intent. A null bundle starts the screen without extras, so
     * mode falls back to TYPE_SET.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent it = new Intent(activity, SetPayPwdActivity.class);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        activity.startActivity(it);
    }

    public static void start(Activity activity, int type, String bindPhone, String from) {
        Intent it = new Intent(activity, SetPayPwdActivity.class);
        Bundle param = new Bundle();
        param.putInt(EXTRA_TYPE, type);
        param.putString(EXTRA_BIND_PHONE, bindPhone);
        param.putString(EXTRA_FROM, from);
        it.putExtras(param);
        activity.startActivity(it);
    }

    /**
     * Same extras as start(), but the caller receives a result tagged with requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, int type, String bindPhone, String from) {
        Intent it = new Intent(activity, SetPayPwdActivity.class);
        Bundle param = new Bundle();
        param.putInt(EXTRA_TYPE, type);
        param.putString(EXTRA_BIND_PHONE, bindPhone);
        param.putString(EXTRA_FROM, from);
        it.putExtras(param);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void onIntentReceived(Bundle bundle, Intent intent) {
        super.onIntentReceived(bundle, intent);
        // With an empty intent, mode, bindPhone and from keep their defaults.
        if (!CollectionUtils.isEmpty(intent)) {
            mode = intent.getIntExtra(EXTRA_TYPE, TYPE_SET);
            bindPhone = intent.getStringExtra(EXTRA_BIND_PHONE);
            from = intent.getStringExtra(EXTRA_FROM);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        sscodeButton.setOnClickListener(this);
        dialButton.setOnClickListener(this);
        expandSscodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        picCodeImage.setOnClickListener(this);
        pwdSwitch.setOnClickListener(this);
        oldPwdSwitch.setOnClickListener(this);
        // Each watcher stores its field's text and then re-evaluates the OK button.
        phoneInput.setOnTextWatcher(new PhoneWatcher());
        sscodeInput.setOnTextWatcher(new SmsCodeWatcher());
        piccodeInput.setOnTextWatcher(new PicCodeWatcher());
        newPwdInput.setOnTextWatcher(new PasswordWatcher());
        oldPwdInput.setOnTextWatcher(new PayPasswordWatcher());
        // Shows bindPhone through maskMobile. PhoneWatcher leaves bindPhone unchanged while the
        // shown text contains "*".
        phoneInput.setText(CollectionUtils.maskMobile(bindPhone));
        phoneInput.setOnKeyListener(new PayPwdKeyListener(this));
        phoneInput.setOnTouchListener(new PayPwdTouchListener(this));
        // Cleared after the initial text is set, so edit handling starts fresh.
        phoneTouched = false;
        sscodeTimerManager = TimerManager.getInstance();
        // Each mode sets which layout is visible, sets hints and records a different track
        // position, from "1" to "4".
        if (mode == TYPE_VERIFY) {//tip文本
            bindPhoneTip.setVisibility(View.VISIBLE);
            changePwdLayout.setVisibility(View.VISIBLE);
            changePwdUnbindPhoneLayout.setVisibility(View.GONE);
            pwdRuleTip.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input));
            trackPosition("2");
        } else if (mode == TYPE_SET) {//新建密码
            // TYPE_SET and TYPE_RESET lock the phone field, so the bound number cannot be changed
            // in these modes.
            phoneInput.setEnabled(false);
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);
            changePwdUnbindPhoneLayout.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input));
            trackPosition("1");
        } else if (mode == TYPE_CHANGE) {
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.GONE);
            changePwdUnbindPhoneLayout.setVisibility(View.VISIBLE);
            expandSscodeButton.setVisibility(View.GONE);
            okButton.setText(getString(R.string.next_step));
            newPwdInput.setHint(getString(R.string.payword_set_input_new));
            requestPicCode();
            trackPosition("4");
        } else if (mode == TYPE_RESET) {
            phoneInput.setEnabled(false);
            bindPhoneTip.setVisibility(View.GONE);
            changePwdLayout.setVisibility(View.VISIBLE);
            changePwdUnbindPhoneLayout.setVisibility(View.GONE);
            newPwdInput.setHint(getString(R.string.payword_set_input_new));
            trackPosition("3");
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // The change title applies to TYPE_RESET, TYPE_CHANGE and any unknown mode value.
        if (mode != TYPE_SET && mode != TYPE_VERIFY) {
            titleBar.setTitle(getString(R.string.payword_set_change));
        } else {
            titleBar.setTitle(getString(R.string.payword_set));
        }
    }

    /**
     * Creates a 60000 ms timer named after the class and starts it with
     * SetPayPwdCountdownCallback. Each call replaces the countdownTimer reference, and initViews
     * must already have run.
     */
    final void startCountdown() {
        countdownTimer = sscodeTimerManager.create(TAG + "time", 60000L);
        countdownTimer.setListener(new SetPayPwdCountdownCallback(this));
        countdownTimer.start();
    }

    /**
     * Restores the get-code label and main color, and allows new SMS requests.
     */
    final void resetSscodeButton() {
        sscodeSending = false;
        sscodeButton.setText(R.string.login_btn_get_captcha);
        sscodeButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The action follows the visible layout, not the mode: the old-password layout,
                // used by TYPE_CHANGE, checks the old password, and every other layout submits a
                // new one.
                if (changePwdUnbindPhoneLayout.getVisibility() == View.VISIBLE) {
                    checkPayPassword();
                } else {
                    submitPayPassword();
                }
                break;
            case R.id.tv_expand_sscode:
                // Opens or closes the SMS help section and swaps the arrow drawable to match.
                if (!expanded) {
                    Drawable drawable = getResources().getDrawable(R.drawable.hold_button);
                    expandSscodeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    failedSscodeLayout.setVisibility(View.VISIBLE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.expand_button);
                    expandSscodeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    failedSscodeLayout.setVisibility(View.GONE);
                }
                expanded = !expanded;
                break;
            case R.id.tv_dial:
                AppHolder.getInstance().callPhone(this, getString(R.string.customer_telephone));
                break;
            case R.id.tv_get_sscode:
                // Tests bindPhone rather than the masked field text, so a masked number still
                // counts as present.
                if (CollectionUtils.isEmpty(bindPhone)) {
                    ToastUtils.show(R.string.login_please_input_right_tel);
                    phoneInput.requestFocus();
                } else if (sscodeSending) {
                    ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                } else {
                    requestSscode(bindPhone);
                }
                break;
            case R.id.img_get_piccode:
                requestPicCode();
                break;
            case R.id.iv_old_pwd_switch:
                // Switches between visible and hidden password input and swaps the eye icon. The
                // selection is then moved to the end of any text after the input type changes.
                if (!oldPwdVisible) {
                    oldPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                    oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    oldPwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                    oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                if (oldPwdInput.getText().length() > 0) {
                    oldPwdInput.setSelection(oldPwdInput.getText().length());
                }
                oldPwdVisible = !oldPwdVisible;
                break;
            case R.id.iv_pwd_switch:
                if (!pwdVisible) {
                    pwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdSwitch.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                    newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                if (newPwdInput.getText().length() > 0) {
                    newPwdInput.setSelection(newPwdInput.getText().length());
                }
                pwdVisible = !pwdVisible;
                break;
        }
    }

    /**
     * In the phone layout, OK needs an 11-character bindPhone plus non-empty sscode and password;
     * a 10-digit number keeps it disabled. In the other layout, it needs payPassword and piccode.
     */
    private void updateSubmitButton() {
        if (changePwdLayout.getVisibility() == View.VISIBLE) {
            if (CollectionUtils.isEmpty(bindPhone) || CollectionUtils.isEmpty(sscode) || CollectionUtils.isEmpty(password) || bindPhone.length() != 11) {
                okButton.setEnabled(false);
            } else {
                okButton.setEnabled(true);
            }
        } else if (CollectionUtils.isEmpty(payPassword) || CollectionUtils.isEmpty(piccode)) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    /**
     * Records where the pending change starts and how many characters it adds, so that
     * afterTextChanged2 can cut out only the newly typed text.
     */
    private class PhoneWatcher implements ClearEditText.TextChangeCallback {
        private int startPos = 0;
        private int count = 0;

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
            this.startPos = start;
            this.count = after;
        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable editable) {
            updateSubmitButton();
            // Text without "*" is taken as the real number.
            if (!phoneInput.getText().toString().trim().contains("*")) {
                bindPhone = phoneInput.getText().toString().trim();
            } else if (phoneTouched) {
                //编辑掩码号码时，清空或只保留新输入的内容
                String phoneStr = phoneInput.getText().toString().trim();
                String add = "";
                // add holds whatever goes past the stored number's length. Example: 11-character
                // bindPhone, masked text also 11 characters, user types "5" at the end. Then
                // phoneStr has 12 characters, add is "5", startPos is 11 and count is 1. The field
                // becomes "5", which fires this watcher again and stores bindPhone as "5".
                if (bindPhone.length() < phoneStr.length()) {
                    add = phoneStr.substring(bindPhone.length());
                }
                // An addition that contains "*" empties the field. A deletion or a same-length
                // edit leaves add empty and changes nothing.
                if (add.trim().contains("*")) {
                    phoneInput.setText("");
                } else if (!CollectionUtils.isEmpty(add)) {
                    phoneInput.setText(phoneStr.substring(startPos, startPos + count));
                    phoneInput.setSelection(add.length());
                }
                // Reset so that only the first edit after the second touch is handled this way.
                phoneTouched = false;
            }
        }
    }

    private void requestSscode(String phone) {
        // A mode outside the four constants sends type 0.
        int smsType = 0;
        switch (mode) {
            case TYPE_RESET:
            case TYPE_SET:
                smsType = 8;
                break;
            case TYPE_CHANGE:
            case TYPE_VERIFY:
                smsType = 9;
                break;
        }
        CaptchaApi.getInstance().sendPhoneCode(phone, smsType, new SetPayPwdSmsCaptchaCallback(this));
    }

    private class SmsCodeWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable editable) {
            sscode = editable.toString();
            updateSubmitButton();
        }
    }

    private class PicCodeWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable editable) {
            piccode = editable.toString();
            updateSubmitButton();
        }
    }

    private class PasswordWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable editable) {
            password = editable.toString();
            updateSubmitButton();
        }
    }

    /**
     * Uses the same mode-to-type mapping as requestSscode. Package-private so that callbacks and
     * initViews can reload the captcha.
     */
    final void requestPicCode() {
        int type = 0;
        switch (mode) {
            case TYPE_RESET:
            case TYPE_SET:
                type = 8;
                break;
            case TYPE_CHANGE:
            case TYPE_VERIFY:
                type = 9;
                break;
        }
        CaptchaApi.getInstance().getPicCode(type, new SetPayPwdPicCaptchaCallback(this));
    }

    private class PayPasswordWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable editable) {
            payPassword = editable.toString();
            updateSubmitButton();
        }
    }

    /**
     * Sends the picture code and the old payment password to the check endpoint; the TYPE_CHANGE
     * layout uses this.
     */
    private void checkPayPassword() {
        android.support.v4.util.ArrayMap<String, Object> param = new android.support.v4.util.ArrayMap<>();
        param.put("captcha", piccode);
        param.put("payPassword", payPassword);
        ApiRequest.RequestBuilder req = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.passwordCheckPayPassword);
        req.setParams(param);
        req.setCallback(new SetPayPwdStatusCallback(this));
        req.build().execute();
    }

    /**
     * Sends the unmasked phone, the SMS code and the new password to the submit endpoint.
     */
    private void submitPayPassword() {
        android.support.v4.util.ArrayMap<String, Object> param = new android.support.v4.util.ArrayMap<>();
        param.put("phone", bindPhone);
        param.put("captcha", sscode);
        param.put("password", password);
        ApiRequest.RequestBuilder req = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.passwordSubmitPayPassword);
        req.setParams(param);
        req.setCallback(new SetPayPwdResultCallback(this));
        req.build().execute();
    }

    /**
     * Records a track event with fixed type, page and column values, plus the position passed in
     * for the current mode.
     */
    private void trackPosition(String position) {
        Track track = new Track();
        track.setTrack_type("1")
                .setPage_id("49")
                .setPage_col("100163")
                .setCol_position(position);
        TrackHelper.record(track);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused EditText, hides the keyboard. The event is still
        // dispatched, so the tap reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event coordinates with the view's window position using strict inequalities, so
     * a touch exactly on an edge counts as outside. Example: left 100 and width 200 make x = 300
     * outside. A null focus or a non-EditText focus returns false.
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean outside = false;
        if (v != null && (v instanceof EditText)) {
            int[] ls = {0, 0};
            v.getLocationInWindow(ls);
            int left = ls[0], top = ls[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            outside = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return outside;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager method = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open.
            method.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown only if one was created; countdownTimer stays null when no SMS
        // code was ever requested.
        if (!CollectionUtils.isEmpty(sscodeTimerManager) && !CollectionUtils.isEmpty(countdownTimer)) {
            sscodeTimerManager.cancel(countdownTimer);
        }
    }
}

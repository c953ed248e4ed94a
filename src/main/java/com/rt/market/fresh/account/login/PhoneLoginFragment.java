/*
 * Runs the SMS-code login form. The number comes from LoginActivity.phoneNumber, or else from the
 * stored or last login value when it is a mobile number; the field shows it masked while phone
 * keeps the digits. PhoneTextWatcher and the key and touch listeners handle edits over the masked
 * text. Code requests go through CaptchaApi to PhoneLoginSmsCaptchaCallback, which drives
 * startCountdown and resetCountdown, and login passes phone and smsCode to LoginActivity.
 */
package com.rt.market.fresh.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.LoginRegisterProtocolBean;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.view.ClearEditText;

import java.lang.reflect.Field;

import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;

public class PhoneLoginFragment extends SearchBaseFragment implements View.OnClickListener {

    /**
     * TAG plus "time" names the countdown in TimerManager.
     */
    private static final String TAG = PhoneLoginFragment.class.getName();
    @ViewInject(id = R.id.edt_login_phone)
    ClearEditText phoneEdit;
    @ViewInject(id = R.id.tv_login_get_sscode)
    TextView getSscodeButton;
    @ViewInject(id = R.id.edt_login_sscode)
    private ClearEditText sscodeEdit;
    @ViewInject(id = R.id.tv_login_tip_create_account)
    private TextView tipCreateAccount;
    @ViewInject(id = R.id.tv_login_protocol)
    TextView protocolView;
    @ViewInject(id = R.id.tv_login)
    private TextView loginButton;
    /**
     * phone holds the raw number while the field may show it masked. smsCode holds the code typed
     * in sscodeEdit.
     */
    private String phone = "", smsCode = "";
    private TimerManager timerManager;
    private CountdownTimer countDownTimer;
    /**
     * Checked before sending a code; resetCountdown clears it.
     */
    boolean countingDown = false;
    /**
     * Set by PhoneTouchListener on the second touch and cleared by PhoneTextWatcher after it
     * handles an edit of masked text.
     */
    boolean phoneTouched = false;
    /**
     * The protocol link opens this URL; it stays empty until something assigns it.
     */
    String protocolUrl = "";

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_phone;
    }


    @Override
    protected void onViewInit(View currentView) {
        super.onViewInit(currentView);
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        getSscodeButton.setOnClickListener(this);
        phoneEdit.setOnTextWatcher(new PhoneTextWatcher());
        // A number handed over by LoginActivity wins over getInitialPhone.
        if (!CollectionUtils.isEmpty(((LoginActivity) getActivity()).phoneNumber)) {
            phone = ((LoginActivity) getActivity()).phoneNumber;
        } else {
            phone = getInitialPhone();
        }
        // The field shows the masked form while phone keeps the digits; if the masked text has no
        // "*", PhoneTextWatcher copies it back into phone unchanged.
        phoneEdit.setText(CollectionUtils.maskMobile(phone));
        phoneEdit.setOnKeyListener(new PhoneKeyListener(this));
        phoneEdit.setOnTouchListener(new PhoneTouchListener(this));
        // Starts each new view with the phone field counted as untouched.
        phoneTouched = false;
        sscodeEdit.setOnTextWatcher(new PhonePasswordTextWatcher());
        // Html.fromHtml renders the markup in the protocol string as styled text.
        protocolView.setText(Html.fromHtml(getString(R.string.login_protocol)));
        protocolView.setOnClickListener(this);
        timerManager = TimerManager.getInstance();
        // Requests the protocol data every time the view is initialised.
        loadProtocol();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    final void startCountdown() {
        // Same 60,000 ms countdown as ForgetPwdFragment, ticking through
        // PhoneLoginCountdownListener.
        countDownTimer = timerManager.create(TAG + "time", 60 * 1000);
        countDownTimer.setListener(new PhoneLoginCountdownListener(this));
        countDownTimer.start();
    }

    final void resetCountdown() {
        countingDown = false;
        getSscodeButton.setText(R.string.login_btn_get_captcha);
        getSscodeButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static PhoneLoginFragment newInstance() {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDetach() {
        // 通过反射清空 Fragment 的子 FragmentManager
        try {
            // Sets the support Fragment's private mChildFragmentManager to null by reflection
            // before the normal detach; if Fragment has no such field, detaching throws
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is null until a code was sent, so cancel runs only after startCountdown.
        if (!CollectionUtils.isEmpty(timerManager) && !CollectionUtils.isEmpty(countDownTimer)) {
            timerManager.cancel(countDownTimer);
        }
        AppHolder.getInstance().hideSoftInput(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_get_sscode:
                // The check uses the field text, but the request sends the stored unmasked phone.
                if (CollectionUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.show(getResources().getString(R.string.login_please_input_right_tel));
                    phoneEdit.requestFocus();
                } else {
                    // Returns while the countdown runs, so no second SMS is requested.
                    if (countingDown) {
                        ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                        return;
                    }
                    requestSmsCode(phone);
                }
                break;
            // Assumes the host is LoginActivity; sends the stored phone, not the masked text, with
            // the code exactly as typed.
            case R.id.tv_login:
                ((LoginActivity) getActivity()).loginBySmsCode(phone, smsCode);
                break;
            // Opens FMWebActivity with protocolUrl under the "URL" extra, even when it is still
            // empty.
            case R.id.tv_login_protocol:
                Intent intent = new Intent(getActivity(), FMWebActivity.class);
                intent.putExtra("URL", protocolUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Changes only the stored number, not the field text. Before onViewInit, it feeds
     * getInitialPhone whenever LoginActivity has no number.
     */
    public void setPhone(String phoneNumber) {
        this.phone = phoneNumber;
    }

    private void updateLoginButton() {
        // Both trimmed fields must be non-empty; masked phone text counts as filled.
        if (CollectionUtils.isEmpty(phoneEdit.getText().toString().trim()) || CollectionUtils.isEmpty(sscodeEdit.getText().toString().trim())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private String getInitialPhone() {
        // Uses the stored phone if set, else the last login name, and returns "" unless the result
        // is a mobile number; for example, a last login email gives "".
        String phone = CollectionUtils.isEmpty(this.phone) ? AppSession.getInstance().getLastLoginUsername() : this.phone;
        return CollectionUtils.isMobile(phone) ? phone : "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppHolder.getInstance().hideSoftInput(getActivity());
        }
    }

    private void requestSmsCode(String account) {
        // Passes 1 where ForgetPwdFragment passes 2 for the same call.
        CaptchaApi.getInstance().sendPhoneCode(account, 1, new PhoneLoginSmsCaptchaCallback(this));
    }

    private void loadProtocol() {
        // Requests the loginRegistMsg endpoint, parses the response as LoginRegisterProtocolBean,
        // and hands it to ProtocolCallback.
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.loginRegistMsg);
        builder.setResponseClass(LoginRegisterProtocolBean.class);
        builder.setCallback(new ProtocolCallback(this));
        builder.build().execute();
    }

    /**
     * Copies sscodeEdit into smsCode untrimmed on each change.
     */
    private class PhonePasswordTextWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            smsCode = s.toString();
        }
    }

    private class PhoneTextWatcher implements ClearEditText.TextChangeCallback {
        /**
         * selectionStart and selectionCount remember where the last edit began and how many
         * characters it inserted.
         */
        private int selectionStart = 0;
        private int selectionCount = 0;

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
            selectionStart = start;
            selectionCount = after;
        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            // 不含掩码时直接保存号码;含掩码且已被触摸时,只保留新输入的内容
            if (!phoneEdit.getText().toString().trim().contains("*")) {
                phone = phoneEdit.getText().toString().trim();
            } else if (phoneTouched) {
                String account = phoneEdit.getText().toString().trim();
                String lastInput = "";
                if (phone.length() < account.length()) {
                    lastInput = account.substring(phone.length());
                }
                // Typed text that itself contains "*" clears the field entirely.
                if (lastInput.trim().contains("*")) {
                    phoneEdit.setText("");
                } else if (!CollectionUtils.isEmpty(lastInput)) {
                    // Otherwise the field is replaced by only the inserted characters, using the
                    // offsets from beforeTextChanged2, and the cursor goes after them; a deletion
                    // leaves lastInput empty and changes nothing.
                    phoneEdit.setText(account.substring(selectionStart, selectionStart + selectionCount));
                    phoneEdit.setSelection(lastInput.length());
                }
                // Cleared so that only the first edit after the second touch gets this handling.
                phoneTouched = false;
            }
        }
    }
}

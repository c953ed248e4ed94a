/*
 * Recharge screen for a card code checked with a phone number and an SMS code. The send-code link
 * requests an SMS through SmsCallback. On success, SmsCallback starts a 60000 countdown with
 * CountdownListener; on failure it calls resetSendCode. The sending flag rejects repeat taps until
 * resetSendCode clears it. The confirm path works as in the bind screen: submit sends the
 * validation, handled by LoginCallback, and onConfirm sends the recharge, handled by
 * RechargeCallback.
 */
package com.rt.market.fresh.center.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.center.request.VoucherCardManager;
import com.rt.market.fresh.common.view.span.PriceFormatter;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;

public class RechargeUnbindFragment extends RechargeBaseFragment implements View.OnClickListener {

    /**
     * The countdown key is this class's full name plus "time", so every instance of this fragment
     * uses the same key.
     */
    private static final String KEY_PREFIX = RechargeUnbindFragment.class.getName();

    private Button confirmButton;

    EditText codeInput;

    EditText phoneInput;

    EditText phoneCodeInput;

    TextView sendCodeView;

    private TimerManager countdownManager;

    private CountdownTimer countdown;

    /**
     * Set to true when a send starts. In the shown code only resetSendCode sets it back to false.
     */
    boolean sending = false;

    RequestCallback rechargeCallback = new RechargeCallback(this);

    RequestCallback validateCallback = new LoginCallback(this);



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recharger_unbind;
    }

    @Override
    protected void onViewInit(View rootView) {
        super.onViewInit(rootView);
        confirmButton = (Button) rootView.findViewById(R.id.btn_ok);
        codeInput = (EditText) rootView.findViewById(R.id.et_code);
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        phoneCodeInput = (EditText) rootView.findViewById(R.id.et_phone_code);

        sendCodeView = (TextView) rootView.findViewById(R.id.tv_send_code);

        confirmButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);

        codeInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        phoneCodeInput.addTextChangedListener(textWatcher);

        // Runs after the watchers are attached, so the button's starting state matches the inputs.
        updateSubmitState();
        // startCountdown depends on this reference, so onViewInit must run before any SMS
        // succeeds.
        countdownManager = TimerManager.getInstance();
        priceFormatter=new PriceFormatter(getActivity());
    }

    /**
     * Unlike the bind screen, nothing is fetched when the screen loads; the SMS code is only
     * requested when the user taps.
     */
    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void updateSubmitState() {
        // All three inputs must hold text other than whitespace before the confirm button is
        // enabled.
        if (CollectionUtils.isEmpty(codeInput.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else if (CollectionUtils.isEmpty(phoneInput.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else if (CollectionUtils.isEmpty(phoneCodeInput.getText().toString().trim())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void requestSmsCode(String phone){
        // The trimmed phone number and the value 10 are passed unchanged to sendPhoneCode.
        CaptchaApi.getInstance().sendPhoneCode(phone,10,new SmsCallback(this));
    }

     final void startCountdown() {
        // Each call creates a new timer under the same key, with a duration of 60 * 1000L, which
        // is 60000 as a long, and replaces the previous reference.
        countdown = countdownManager.create(KEY_PREFIX + "time", 60 * 1000L);
        countdown.setListener(new CountdownListener(this));
        countdown.start();
    }

     final void resetSendCode(){
        // Clearing the guard and restoring the original label and colour lets the next tap send
        // again.
        sending = false;
        sendCodeView.setText(R.string.login_btn_get_captcha);
        sendCodeView.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                submit();
                break;
            case R.id.tv_send_code:
                // The phone check runs before the sending guard, so an empty phone always shows
                // the input prompt and moves focus to the phone field.
                if (CollectionUtils.isEmpty(phoneInput.getText().toString().trim())){
                    ToastUtils.show(getResources().getString(R.string.login_please_input_right_tel));
                    phoneInput.requestFocus();
                    return;
                }
                // After a successful send the flag stays true until resetSendCode runs, so taps in
                // that time only show a toast.
                if (sending) {
                    ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                    return;
                }
                // The flag is set before the request goes out, so a second tap before the response
                // arrives is rejected.
                sending = true;
                requestSmsCode(phoneInput.getText().toString().trim());
                break;
        }
    }


    @Override
    public void submit() {
        // The arguments are the code, the SMS code, 2, the phone and 4.
        VoucherCardManager.getInstance().validateCard(codeInput.getText().toString().trim(),phoneCodeInput.getText().toString().trim(), 2, phoneInput.getText().toString().trim(), 4, validateCallback);
    }

    @Override
    public void onConfirm(){
        // Sends the same arguments as submit, read again from the inputs.
        VoucherCardManager.getInstance().recharge(codeInput.getText().toString().trim(),phoneCodeInput.getText().toString().trim(),2,phoneInput.getText().toString().trim(),4, rechargeCallback);
    }
}

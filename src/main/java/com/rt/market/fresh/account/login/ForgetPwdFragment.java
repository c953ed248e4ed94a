/*
 * Runs a password login form that can switch to a second verification step. The account field
 * starts from the last login name, shown masked, and text watchers copy each field into account,
 * password, sscode and piccode while re-checking whether login is enabled. Login hands those
 * values to the hosting activity, and its result comes back through onLoginResult, which switches
 * the form into phone-code, mail-code or picture-code mode. Code requests go through CaptchaApi
 * with callback classes that call back into startCountdown, resetCountdown and the package-visible
 * fields.
 */
package com.rt.market.fresh.account.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.account.LoginCallback;
import com.rt.market.fresh.account.activity.ForgetPwdActivity;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.bean.FMNetCode;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.lang.reflect.Field;

import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.CountdownTimer;
import lib.core.util.TimerManager;
import lib.core.util.ToastUtils;

/**
 * Fields without private (accountEdit, getSscodeButton, piccodeImage, accountTouched,
 * countingDown) are read or written by the listener and callback classes in this package.
 */
public class ForgetPwdFragment extends SearchBaseFragment implements View.OnClickListener {

    /**
     * TAG plus "time" names the countdown in TimerManager, so this timer's name differs from the
     * one PhoneLoginFragment builds from its own class.
     */
    private static final String TAG = ForgetPwdFragment.class.getName();
    @ViewInject(id = R.id.tv_login_forget_pwd)
    private View forgetPwdView;
    @ViewInject(id = R.id.et_login_account)
    ClearEditText accountEdit;
    @ViewInject(id = R.id.edt_login_pwd)
    private ClearEditText pwdEdit;
    @ViewInject(id = R.id.iv_login_switch_password)
    private ImageView switchPwdImage;
    @ViewInject(id = R.id.ll_login_sscode_content)
    private View sscodeLayout;
    @ViewInject(id = R.id.edt_login_sscode)
    private ClearEditText sscodeEdit;
    @ViewInject(id = R.id.tv_login_get_sscode)
    TextView getSscodeButton;
    @ViewInject(id = R.id.view_login_sscode_line)
    private View sscodeLine;
    @ViewInject(id = R.id.ll_login_piccode_content)
    private View piccodeLayout;
    @ViewInject(id = R.id.edt_login_piccode)
    private ClearEditText piccodeEdit;
    @ViewInject(id = R.id.img_login_get_piccode)
    SimpleDraweeView piccodeImage;
    @ViewInject(id = R.id.view_login_piccode_line)
    private View piccodeLine;
    @ViewInject(id = R.id.tv_login_tip_status_change)
    private TextView tipStatus;
    @ViewInject(id = R.id.tv_login)
    private TextView loginButton;
    /**
     * Unmasked account sent on login; seeded from the last login name, and replaced by typed text
     * only once accountInitial is false, so the masked text put in the field does not overwrite
     * it.
     */
    private String account;
    /**
     * password, sscode and piccode stay null until their watchers first fire; onClick passes them
     * to login as they are.
     */
    private String password;
    private String sscode, piccode;
    /**
     * Describes the input type pwdEdit has before the next toggle click.
     */
    private boolean passwordVisible = false;
    private TimerManager timerManager;
    private CountdownTimer countDownTimer;
    /**
     * Set by ForgetPwdTouchListener on the second touch; AccountTextWatcher clears it after acting
     * on it, and ForgetPwdKeyListener reads it.
     */
    boolean accountTouched = false;
    boolean countingDown = false;
    /**
     * True until the first edit after the second touch; while true, edits do not copy the field
     * into account.
     */
    private boolean accountInitial = true;
    /**
     * Set only by onLoginResult for the remote-warning code; until then it is null and
     * isPhoneAccount returns false.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
    }

    @Override
    protected boolean isCustomLayout(Bundle savedInstanceState) {
        return super.isCustomLayout(savedInstanceState);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_fn_pwd;
    }

    @Override
    protected void onViewInit(View currentView) {
        super.onViewInit(currentView);
        bindListeners();
    }

    /**
     * Watchers are attached before the initial setText, and the touch flag and timer manager are
     * set last.
     */
    private void bindListeners() {
        // Must be read before getInitialAccount, which masks this same value for display.
        account = AppSession.getInstance().getLastLoginUsername();
        forgetPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getSscodeButton.setOnClickListener(this);
        piccodeImage.setOnClickListener(this);
        switchPwdImage.setOnClickListener(this);
        accountEdit.setOnTextWatcher(new AccountTextWatcher());
        pwdEdit.setOnTextWatcher(new PasswordTextWatcher());
        sscodeEdit.setOnTextWatcher(new SscodeTextWatcher());
        piccodeEdit.setOnTextWatcher(new PiccodeTextWatcher());
        // Any afterTextChanged2 caused by this setText leaves account unchanged because
        // accountInitial is still true.
        accountEdit.setText(getInitialAccount());
        accountEdit.setOnKeyListener(new ForgetPwdKeyListener(this));
        accountEdit.setOnTouchListener(new ForgetPwdTouchListener(this));
        // Starts each new view with the account field counted as untouched.
        accountTouched = false;
        // startCountdown uses this, so it needs onViewInit to have run first.
        timerManager = TimerManager.getInstance();
    }

    /**
     * Called by SmsCaptchaCallback and MailCaptchaCallback after a code is sent; each call creates
     * a new timer and replaces countDownTimer.
     */
    final void startCountdown() {
        // 60 * 1000 = 60,000 ms, which CountdownListener shows in whole seconds.
        countDownTimer = timerManager.create(TAG + "time", 60 * 1000);
        countDownTimer.setListener(new CountdownListener(this));
        countDownTimer.start();
    }

    /**
     * Called by CountdownListener at zero and by the code callbacks on failure; clearing
     * countingDown re-allows code requests.
     */
    final void resetCountdown() {
        countingDown = false;
        getSscodeButton.setText(R.string.login_btn_get_captcha);
        getSscodeButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Arguments are an empty Bundle, so nothing is passed in through them.
     */
    public static ForgetPwdFragment newInstance() {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDetach() {
        // 通过反射清空 Fragment 的子 FragmentManager
        try {
            // Reads the support Fragment's private mChildFragmentManager by reflection and sets it
            // to null before the normal detach; if Fragment has no field by that name, detaching
            // throws RuntimeException.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_switch_password:
                // The branch chosen reflects the state before this click; passwordVisible flips
                // only after the input type is changed.
                if (!passwordVisible) {
                    switchPwdImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    switchPwdImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type change; skipped
                // when the field is empty.
                if (pwdEdit.getText().length() > 0) {
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.tv_login_get_sscode:
                // Only the trimmed field text is checked here; the toast picks the phone or mail
                // message by isPhoneAccount, which is false while userInfo is null.
                if (CollectionUtils.isEmpty(accountEdit.getText().toString().trim())) {
                    ToastUtils.show(getResources().getString(isPhoneAccount() ? R.string.login_please_input_right_tel : R.string.login_please_input_right_mail));
                    accountEdit.requestFocus();
                } else {
                    // Returns from onClick while the countdown runs, so no second request is sent.
                    if (countingDown) {
                        ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
                        return;
                    }
                    // The code goes to userInfo.phone or userInfo.mail, not to the typed account;
                    // the field text only gates the request.
                    if (isPhoneAccount()) {
                        requestSmsCode(userInfo.phone);
                    } else {
                        requestMailCode(userInfo.mail);
                    }
                }
                break;
            case R.id.img_login_get_piccode:
                requestPicCode();
                break;
            // Assumes the hosting activity implements LoginCallback; otherwise the cast throws
            // ClassCastException.
            case R.id.tv_login:
                ((LoginCallback) getActivity()).login(account, password, piccode, sscode);
                break;
            case R.id.tv_login_forget_pwd:
                // Logs the click through TrackHelper, with the track fields as given, before
                // opening ForgetPwdActivity.
                Track track = new Track();
                track.setTrack_type("2").setPage_id("29").setPage_col("100139");
                TrackHelper.record(track);
                ForgetPwdActivity.start(getActivity());
                break;
        }
    }

    /**
     * Disables login when a visible code row is empty or when account or password is blank after
     * trimming. Code fields are not trimmed, so a code of spaces counts as filled. For example,
     * with the picture row visible and empty, login stays disabled even with account and password
     * filled.
     */
    private void updateLoginButton() {
        if (sscodeLayout.getVisibility() == View.VISIBLE && CollectionUtils.isEmpty(sscodeEdit.getText().toString())) {
            loginButton.setEnabled(false);
        } else if (piccodeLayout.getVisibility() == View.VISIBLE && CollectionUtils.isEmpty(piccodeEdit.getText().toString())) {
            loginButton.setEnabled(false);
        } else if (CollectionUtils.isEmpty(accountEdit.getText().toString().trim()) || CollectionUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    /**
     * Masks the stored account for display when it is an email or mobile number; any other value
     * is shown as stored.
     */
    private String getInitialAccount() {
        String account = this.account;
        if (CollectionUtils.isEmail(account)) {
            account = CollectionUtils.maskEmail(account);
        } else if (CollectionUtils.isMobile(account)) {
            account = CollectionUtils.maskMobile(account);
        }
        return account;
    }

    private boolean isPhoneAccount() {
        return !CollectionUtils.isEmpty(userInfo) && !CollectionUtils.isEmpty(userInfo.phone);
    }

    /**
     * Phone and mail modes share the sscode row, so sscode holds either kind of code; only the
     * hint and tip text differ.
     */
    private void showPhoneMode() {
        piccodeLayout.setVisibility(View.GONE);
        piccodeLine.setVisibility(View.GONE);
        sscodeLayout.setVisibility(View.VISIBLE);
        sscodeLine.setVisibility(View.VISIBLE);
        tipStatus.setVisibility(View.VISIBLE);
        sscodeEdit.setHint(getResources().getString(R.string.login_hint_input_ss_code));
        tipStatus.setText(getResources().getString(R.string.login_tip_sms_authentication));
        updateLoginButton();
    }

    private void showMailMode() {
        piccodeLayout.setVisibility(View.GONE);
        piccodeLine.setVisibility(View.GONE);
        sscodeLayout.setVisibility(View.VISIBLE);
        sscodeLine.setVisibility(View.VISIBLE);
        tipStatus.setVisibility(View.VISIBLE);
        sscodeEdit.setHint(getResources().getString(R.string.login_hint_input_email_code));
        tipStatus.setText(getResources().getString(R.string.login_tip_mail_authentication));
        updateLoginButton();
    }

    /**
     * Fetches a fresh picture at once, and re-checks login after the row visibility changes,
     * because updateLoginButton depends on which rows are visible.
     */
    private void showPiccodeMode() {
        sscodeLayout.setVisibility(View.GONE);
        sscodeLine.setVisibility(View.GONE);
        piccodeLayout.setVisibility(View.VISIBLE);
        piccodeLine.setVisibility(View.VISIBLE);
        tipStatus.setVisibility(View.GONE);
        requestPicCode();
        updateLoginButton();
    }

    /**
     * The picture-code error shows the dialog and switches to picture mode. The remote-warning
     * code with a non-empty bean stores it and prefers phone over mail. A bean with neither field
     * changes only userInfo, and any other code does nothing.
     */
    public void onLoginResult(int requestId, int errorCode, UserInfoBean bean) {
        if (errorCode == FMNetCode.ERROR_CODE_LOGIN_PIC) {
            showForgetPwdDialog();
            showPiccodeMode();
        } else if (errorCode == FMNetCode.ERROR_CODE_LOGIN_WARN_REMOTE && (!CollectionUtils.isEmpty(bean))) {
            userInfo = bean;
            if (!CollectionUtils.isEmpty(bean.phone)) {
                showPhoneMode();
            } else if (!CollectionUtils.isEmpty(bean.mail)) {
                showMailMode();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the soft keyboard each time the fragment becomes visible.
        if (isVisibleToUser) {
            AppHolder.getInstance().hideSoftInput(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppHolder.getInstance().hideSoftInput(getActivity());
        // countDownTimer stays null until a code has been sent, so cancel runs only after
        // startCountdown.
        if (!CollectionUtils.isEmpty(timerManager) && !CollectionUtils.isEmpty(countDownTimer)) {
            timerManager.cancel(countDownTimer);
        }
    }

    private void requestSmsCode(String account) {
        // Passes 2 where PhoneLoginFragment passes 1 for the same call.
        CaptchaApi.getInstance().sendPhoneCode(account, 2, new SmsCaptchaCallback(this));
    }

    private void requestPicCode() {
        // Clears the old answer before requesting a new picture.
        piccodeEdit.setText("");
        CaptchaApi.getInstance().getPicCode(2, new PicCaptchaCallback(this));
    }

    private void requestMailCode(String email) {
        CaptchaApi.getInstance().sendMailCode(email, 1, new MailCaptchaCallback(this));
    }

    public void showForgetPwdDialog() {
        // The positive button opens ForgetPwdActivity through ForgetPwdDialogCallback; the
        // negative button keeps the callback's default handling.
        new MaterialDialog.Builder(getActivity()).title(getString(R.string.hint)).content(getResources().getString(R.string.dialog_forget_pwd)).positiveText(getString(R.string.dialog_find_pwd)).negativeText(getString(R.string.confirm)).callback(new ForgetPwdDialogCallback(this)).show();
    }

    /**
     * Only afterTextChanged2 does work; it keeps the login button and the account value in step
     * with the field.
     */
    private class AccountTextWatcher implements ClearEditText.TextChangeCallback {
        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            // On the first change after the second touch, the field is cleared if account holds
            // text and the initial phase ends; from then on account follows the trimmed field.
            // accountTouched is cleared before setText, so a nested call does not repeat this
            // branch.
            if (accountTouched) {
                accountTouched = false;
                // Tests the stored account, not the field text.
                if (!CollectionUtils.isEmpty(account)) {
                    accountEdit.setText("");
                }
                accountInitial = false;
            }
            if (!accountInitial) {
                account = accountEdit.getText().toString().trim();
            }
        }
    }

    private class PasswordTextWatcher implements ClearEditText.TextChangeCallback {
        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            // Stored untrimmed, although updateLoginButton trims when it checks for blank input.
            password = s.toString();
        }
    }

    private class SscodeTextWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            // Holds the SMS or mail code, whichever mode the row is in.
            sscode = s.toString();
        }
    }

    private class PiccodeTextWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged2(Editable s) {
            updateLoginButton();
            // Cleared with the field by requestPicCode whenever a new picture is fetched.
            piccode = s.toString();
        }
    }
}

/*
 * Lets the user set a password at the end of either registration or a password reset, with the
 * mode taken from the from extra. onIntentReceived reads the username, captcha and return data,
 * initTitleBar keeps the title bar, and setupViews then labels the screen for the mode and wires
 * the watcher and the buttons. Next sends either a register or a reset-password request, each with
 * a callback that holds this activity. handleSetResult posts the account event and closes the
 * screen. The eye icon toggles whether the password is shown, and touches outside the focused
 * field hide the keyboard.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.bean.RegisterBean;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.view.ClearEditText;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;

public class PwdSettingActivity extends SearchBaseActivity implements View.OnClickListener {

    private static final String CLASS_NAME = PwdSettingActivity.class.getName();

    @lib.core.annotation.view.ViewInject(id = R.id.iv_pwd_setting_switch)
    private ImageView switchImage;

    @lib.core.annotation.view.ViewInject(id = R.id.tv_pwd_setting_next)
    TextView nextButton;

    @lib.core.annotation.view.ViewInject(id = R.id.edt_pwd_setting)
    private ClearEditText passwordInput;

    private TitleBar titleBar;
    private String refreshUrl;
    /**
     * Any value other than AuthCodeActivity.FROM_REGISTER is treated as a password reset.
     */
    private int fromType;
    /**
     * Tracks the eye-icon state; it is flipped after each toggle so the next tap reverses it.
     */
    private boolean passwordVisible = false;
    String username = "";
    String password = "";
    private String captcha = "";
    String fromWhere;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, PwdSettingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onIntentReceived(Bundle bundle, Intent intent) {
        super.onIntentReceived(bundle, intent);
        if (!CollectionUtils.isEmpty(intent)) {
            // A missing from extra defaults to registration. The REFRESHURL and fromWhere keys
            // match LoginActivity.REFRESH_URL_KEY and FROM_WHERE_KEY.
            fromType = intent.getIntExtra("from", AuthCodeActivity.FROM_REGISTER);
            username = intent.getStringExtra("username");
            captcha = intent.getStringExtra("captcha");
            refreshUrl = intent.getStringExtra("REFRESHURL");
            fromWhere = intent.getStringExtra("fromWhere");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pwd_setting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupViews();
    }

    private void setupViews() {
        // titleBar is set only in initTitleBar; the check skips the title text when it is not
        // available.
        if (fromType == AuthCodeActivity.FROM_REGISTER) {
            if (!CollectionUtils.isEmpty(titleBar)) {
                titleBar.setTitle(getString(R.string.register_titile));
            }
            passwordInput.setHint(getString(R.string.register_please_set_pwd));
            nextButton.setText(getString(R.string.register_complete));
        } else {
            if (!CollectionUtils.isEmpty(titleBar)) {
                titleBar.setTitle(getString(R.string.forget_pwd_title));
            }
            passwordInput.setHint(getString(R.string.pwd_setting_hint));
            nextButton.setText(getString(R.string.pwd_setting_complete));
        }
        passwordInput.setOnTextWatcher(new PwdSettingTextWatcher(this));
        nextButton.setOnClickListener(this);
        switchImage.setOnClickListener(this);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pwd_setting_switch:
                // Switching between the VISIBLE_PASSWORD and PASSWORD variations shows or masks
                // the text. Changing the input type can move the cursor, so it is put back at the
                // end; for example, with 8 characters typed the selection becomes 8.
                if (!passwordVisible) {
                    switchImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_open));
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    switchImage.setImageDrawable(getResources().getDrawable(R.drawable.eyes_closed));
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                if (passwordInput.getText().length() > 0) {
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.tv_pwd_setting_next:
                // Uses the same test as setupViews, so the request sent matches the labels on
                // screen.
                if (fromType == AuthCodeActivity.FROM_REGISTER) {
                    submitRegister();
                } else {
                    submitPasswordReset();
                }
                break;
        }
    }

    /**
     * Sends the package-private password field as it stands at click time and never reads
     * passwordInput directly. oauthType is fixed at "0", and the response is parsed as
     * RegisterBean.
     */
    private void submitRegister() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("captcha", captcha);
        params.put("oauthType", "0");
        params.put("cid", AppSession.getInstance().getClientId());
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.register);
        request.setParams(params);
        request.setResponseClass(RegisterBean.class);
        request.setCallback(new PwdSettingRegisterCallback(this));
        request.build().execute();
    }

    private void submitPasswordReset() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        // The reset endpoint takes the username under the phone key; unlike the register request,
        // no response class is set.
        params.put("phone", username);
        params.put("password", password);
        params.put("captcha", captcha);

        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.passwordResetLoginPassword);
        request.setParams(params);
        request.setCallback(new ResetPasswordCallback(this));
        request.build().execute();
    }

    /**
     * 通知账户事件结果并关闭当前页面
     */
    void handleSetResult(boolean isQuickRegisterSuccess) {
        if (isQuickRegisterSuccess) {
            AccountEventHub.getInstance().registerThirdLoginStartListener();
            AccountEventHub.getInstance().registerLoginSuccessListener(refreshUrl);
        } else {
            AccountEventHub.getInstance().registerThirdLoginFailListener();
        }
        finish();
    }

    /**
     * 处理EditText以外区域的点击事件(隐藏键盘)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, and super always runs, so the touch still reaches its view.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window box; a touch on an edge counts as outside because the comparisons are strict.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean isTouchOther = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                isTouchOther = false;
            } else {
                // 点击EditText以外区域
                isTouchOther = true;
            }
        }
        return isTouchOther;
    }

    private void hideKeyboard(IBinder token) {
        // A detached view has a null token, and then the keyboard is not touched.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}

/*
 * Drives the SMS-code step for both the register and the forgot-password flows. onIntentReceived
 * fills from, phone, refreshUrl and fromWhere from the launching intent, and initTitleBar keeps
 * the title bar. initViews then calls setupViews, which wires the controls and either starts the
 * 60-second countdown at once (register) or asks CaptchaApi for a code. startCountdown,
 * resetGetCodeButton and goToPasswordSetting are package-visible, and the counting flag and
 * get-code button are shared with them; the callback objects built here each receive this
 * activity. goToPasswordSetting hands the phone, the typed code and the forwarded extras to
 * PwdSettingActivity and closes this screen.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.view.ClearEditText;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.TimerManager;
import lib.core.util.CountdownTimer;
import lib.core.util.ToastUtils;

/**
 * 注册之验证短信验证码的界面 class AuthCodeActivity
 */
public class AuthCodeActivity extends SearchBaseActivity implements View.OnClickListener {

    /**
     * TAG also builds the countdown key in startCountdown, so that key is the fully qualified
     * class name followed by "time".
     */
    private static final String TAG = AuthCodeActivity.class.getName();

    // 启动是从注册过来的
    public static final int FROM_REGISTER = 0;
    // 启动是从忘记密码过来的
    public static final int FROM_FORGET_PWD = 1;

    /**
     * While true, requestSmsCode refuses to send. Within this class it is only ever cleared, by
     * resetGetCodeButton, and its default of false lets the first request through.
     */
    boolean counting = false;

    /**
     * This extra is read as an int in onIntentReceived. A missing value falls back to
     * FROM_REGISTER, so an intent without it behaves as registration.
     */
    public static final String EXTRA_FROM_WHERE = "from_where";

    public static final String EXTRA_USER_PHONE = "user_phone";

    // 验证码
    @ViewInject(id = R.id.edt_auth_sscode)
    private ClearEditText codeEdit;

    /**
     * 收不到验证码点击展开的布局
     */
    @ViewInject(id = R.id.ll_auth_code_failed_sscode)
    private View failedLayout;

    // 重新获取验证码
    @ViewInject(id = R.id.tv_auth_code_get_sscode)
    TextView getCodeButton;

    // 验证码展开
    @ViewInject(id = R.id.tv_auth_code_expand_sscode)
    private TextView expandButton;

    // 拨打电话
    @ViewInject(id = R.id.tv_auth_code_dial)
    private TextView dialButton;

    // 下一步
    @ViewInject(id = R.id.tv_auth_code_next)
    TextView nextButton;

    // 号码验证码展开标示
    private boolean expanded = false;

    // 标识启动是注册过来的还是忘记密码过来的
    private int from = FROM_REGISTER;

    // 用户电话
    private String phone;

    // 倒计时
    private TimerManager timer;
    /**
     * Assigned only by startCountdown and null until then; onDestroy checks for that before
     * cancelling.
     */
    private CountdownTimer countdownTask;

    // 验证码发送提示文本
    @ViewInject(id = R.id.tv_auth_code_label)
    private TextView labelText;

    /**
     * refreshUrl and fromWhere are passed through unchanged from the incoming intent to
     * PwdSettingActivity in goToPasswordSetting, using the same "REFRESHURL" and "fromWhere" keys
     * on both sides.
     */
    private String refreshUrl;

    private String fromWhere;

    /**
     * Kept from initTitleBar so that setupViews can set the title once from is known. If it is
     * still unset, setupViews skips the title.
     */
    private TitleBar titleBar;

    // 启动界面
    public static void start(Activity aty) {
        Intent intent = new Intent(aty, AuthCodeActivity.class);
        aty.startActivity(intent);
    }

    /**
     * Callers put EXTRA_FROM_WHERE, EXTRA_USER_PHONE and the pass-through extras in the bundle.
     * start() sends none of these, so it opens the screen as registration with no phone, and every
     * code request is then refused.
     */
    public static void startWithBundle(Activity aty, Bundle bundle) {
        Intent intent = new Intent(aty, AuthCodeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        aty.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_code;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setupViews();
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        // The defaults are overwritten only when the intent is not empty; otherwise from stays
        // FROM_REGISTER and phone stays null.
        if (!CollectionUtils.isEmpty(intent)) {
            from = intent.getIntExtra(EXTRA_FROM_WHERE, FROM_REGISTER);
            phone = intent.getStringExtra(EXTRA_USER_PHONE);
            refreshUrl = intent.getStringExtra("REFRESHURL");
            fromWhere = intent.getStringExtra("fromWhere");
        }
    }

    @Override
    protected void initTitleBar(TitleBar tb) {
        super.initTitleBar(tb);

        titleBar = tb;
    }

    private void setupViews() {
        if (!CollectionUtils.isEmpty(titleBar)) {
            // Every from value other than FROM_REGISTER gets the forget-password title.
            titleBar.setTitle(from == FROM_REGISTER ? getString(R.string.register_feiniu_account)
                    : getString(R.string.forget_pwd_title));
        }

        // The output of formatPhone goes to getTipText, which uses the plain template when that
        // output is empty.
        labelText.setText(getTipText(CollectionUtils.formatPhone(phone)));

        dialButton.setText(Html.fromHtml(getString(R.string.auth_code_failed_sscode2)));
        dialButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        codeEdit.setOnTextWatcher(new AuthCodeTextWatcher(this));
        AppHolder.getInstance().showSoftInput(codeEdit);

        // 倒计时管理器
        timer = TimerManager.getInstance();
        // timer must already be assigned above, because startCountdown uses it. Register only
        // starts the countdown and sends nothing from here.
        if (from == FROM_REGISTER) {
            // 注册：直接开始倒计时
            startCountdown();
        } else {
            // 其他情况：请求验证码
            requestSmsCode(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_auth_code_get_sscode: // 获取验证码
            requestSmsCode(phone);
            break;
        case R.id.tv_auth_code_next: // 下一步
            // Whatever is typed is sent, including an empty string; nothing here checks the code's
            // length first.
            submitAuthCode(phone, codeEdit.getText().toString());
            break;
        case R.id.tv_auth_code_expand_sscode: // 展开
            Drawable drawable;
            // The branch is chosen by expanded before it flips: true shows failedLayout with
            // hold_button, and false hides it with expand_button.
            if (expanded) {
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

        case R.id.tv_auth_code_dial: // 拨打客服电话
            AppHolder.getInstance().callPhone(this, getString(R.string.customer_telephone));
            break;

        default:
            break;
        }
    }

    /**
     * With a non-empty phone, the string resource is used as a format template with the phone as
     * its only argument. Otherwise the resource text is returned unformatted.
     */
    public String getTipText(String phone) {
        String tipText;
        // 用户电话不为空
        if (!CollectionUtils.isEmpty(phone)) {
            tipText = String.format(getResources().getString(R.string.auth_code_tip_by_way), phone);
        } else {
            tipText = getResources().getString(R.string.auth_code_tip_by_way);
        }
        return tipText;
    }

    // 开始计时
    final void startCountdown() {
        // 倒计时1分钟
        countdownTask = timer.create(TAG + "time", 60000L);
        // Each call creates a new task and replaces countdownTask, so onDestroy cancels only the
        // most recent one. The listener receives this activity.
        countdownTask.setListener(new AuthCodeCountdownCallback(this));
        countdownTask.start();
    }

    // 重新设置获取验证码的按钮的文案和可操作状态
    final void resetGetCodeButton() {
        // 重置发送验证码
        counting = false;
        // Only the label and colour are restored here; the button's enabled state is not touched.
        getCodeButton.setText(R.string.login_btn_get_captcha);
        getCodeButton.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * 请求验证码（电话为空或正在倒计时则不发送）
     * 
     * @param phone 用户电话
     */
    private void requestSmsCode(String phone) {
        // The check uses the field this.phone, not the parameter. Both callers pass that same
        // field, so the two agree.
        if (CollectionUtils.isEmpty(this.phone)) {
            ToastUtils.show(getResources().getString(R.string.login_please_input_right_tel));
            return;
        }
        if (counting) {
            ToastUtils.show(getResources().getString(R.string.sms_code_ver_toast));
            return;
        }

        // Business type is 3 for registration and 13 for any other from. submitAuthCode derives
        // the same value, so the check matches the send.
        int businessType = from == FROM_REGISTER ? 3 : 13;
        CaptchaApi.getInstance().sendPhoneCode(phone, businessType, new AuthCodeSmsCallback(this));
    }

    // 提交验证码
    private void submitAuthCode(String phone, String authCode) {
        int businessType = from == FROM_REGISTER ? 3 : 13;
        CaptchaApi.getInstance().checkPhoneCode(phone, authCode, businessType, new AuthCodeVerifyCallback(this));
    }

    // 跳转到密码修改界面
    final void goToPasswordSetting() {
        // The code is read from the field again at this point, so it is whatever the box holds
        // when this runs.
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("username", phone);
        bundle.putString("captcha", codeEdit.getText().toString());// 验证码
        bundle.putString("REFRESHURL", refreshUrl);
        bundle.putString("fromWhere", fromWhere);
        PwdSettingActivity.start(this, bundle);
        // finish() removes this screen, so leaving the password screen does not return here.
        finish();
    }

    // 隐藏键盘等操作
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard hides as soon as a touch starts. The event
        // is always passed on to super, so the touched view still receives it.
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
        // With no focus or a non-EditText focus, the result is false. Example: a field at window
        // position (40, 200) sized 600×100 spans x 40–640 and y 200–300. A tap at (50, 350) is
        // outside and hides the keyboard, while (100, 250) is inside. The comparisons are strict,
        // so a touch exactly on an edge counts as outside.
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
        // The token is null when the view is not attached to a window; nothing is hidden then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // countdownTask is null if startCountdown never ran, and the cancel is then skipped.
        if (!CollectionUtils.isEmpty(timer) && !CollectionUtils.isEmpty(countdownTask)) {
            timer.cancel(countdownTask);
        }
    }
}

/*
 * Collects an account name and asks the server whether it exists before a password reset
 * continues. bindListeners wires the Next button, a text watcher and a one-shot layout listener on
 * the account field, then records a tracking entry. Tapping Next sends non-empty input to
 * AccountApi.checkUser, whose ForgetPwdCheckUserCallback receives this activity.
 * showBindPhoneDialog shows a prompt whose buttons go to ForgetPwdDialogCallback. Touches outside
 * the focused text field hide the soft keyboard.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.AccountApi;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.presenter.BasePresenter;
import lib.core.util.CollectionUtils;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends SearchBaseActivity implements View.OnClickListener {

    private static final String CLASS_NAME = ForgetPwdActivity.class.getName();
    @lib.core.annotation.view.ViewInject(id = R.id.edt_forget_pwd_account)
    ClearEditText accountInput;
    @lib.core.annotation.view.ViewInject(id = R.id.tv_forget_pwd_next)
    TextView nextButton;

    @Override
    protected BasePresenter createPresenter() {
        // Reuses the load listener as the presenter; createLoadListener here only delegates to
        // SearchBaseActivity.
        return createLoadListener();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
        return super.createLoadListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        accountInput.setOnTextWatcher(new ForgetPwdTextWatcher(this));
        // The layout listener gets this activity, so it can react to the first layout of the account
        // field; it is removed after that first call.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ForgetPwdLayoutListener(this);
        accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the wrapper before delegating means a later layout pass, even one the
                // delegate causes, never reaches the delegate again.
                accountInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layoutListener.onGlobalLayout();
            }
        });

        // Recorded once for each initViews call, with all three values passed as strings.
        Track track = new Track();
        track.setTrack_type("1").setPage_id("32").setPage_col("100142");
        TrackHelper.record(track);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.forget_pwd_title));
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void onBackgrounded() {
        super.onBackgrounded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd_next:
                // Blank input does nothing, with no request and no message; the text is read once
                // to test it and again to send it.
                if (!CollectionUtils.isEmpty(accountInput.getText().toString())) {
                    sendVerifyCode(accountInput.getText().toString());
                }
                break;
        }
    }

    private void sendVerifyCode(String username) {
        // The callback holds this activity so it can act on the server's answer when the request
        // completes.
        AccountApi.getInstance().checkUser(username, new ForgetPwdCheckUserCallback(this));
    }

    /**
     * Package-private and not called within this class; the positive button uses the link_customer
     * string and the negative one confirms, and both go to ForgetPwdDialogCallback.
     */
    final void showBindPhoneDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(getString(R.string.hint))
                .content(getString(R.string.forget_pwd_please_bind_phone))
                .positiveText(getString(R.string.link_customer))
                .negativeText(getString(R.string.confirm))
                .callback(new ForgetPwdDialogCallback(this))
                .show();
    }

    /**
     * 处理EditText以外区域的点击事件(隐藏键盘)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so each gesture is checked once at its start; super always
        // runs afterwards, so the touch still reaches its target view.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window box; a null or
     * non-EditText focus gives false. Example: a field at (40, 200) sized 300 by 80 spans x 40 to
     * 340 and y 200 to 280, so a touch at (100, 300) is outside. The comparisons are strict, so a
     * touch exactly on an edge, such as x = 40, also counts as outside.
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
        // A detached view has a null window token, and then the keyboard is left alone;
        // HIDE_NOT_ALWAYS does not close a keyboard that was opened with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}

/*
 * Registration screen where the user types a phone number, accepts the registration protocol and
 * asks for an SMS code. onIntentReceived keeps the refresh URL and source extras, and initViews
 * wires the click, text and layout listeners and records a page-view track. onLazyLoad fetches the
 * protocol bean through ApiRequest with RegisterProtocolCallback. The get-code button is enabled
 * only while both agreeProtocol and phoneValid are true, and a tap on it sends the typed phone to
 * CaptchaApi with RegisterSmsCaptchaCallback. A touch outside the focused EditText hides the soft
 * keyboard.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.api.CaptchaApi;
import com.rt.market.fresh.account.bean.LoginRegisterProtocolBean;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.activity.FMWebActivity;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

/**
 * 注册页
 *
 */
public class RegisterActivity extends SearchBaseActivity implements View.OnClickListener {

    /**
     * Read from the "REFRESHURL" extra; stays null when the extra is absent.
     */
    String refreshUrl;

    String fromWhere;

    @ViewInject(id=R.id.et_register_phone)
    ClearEditText phoneEdit;
    @ViewInject(id=R.id.tv_register_protocol)
    TextView protocolText;

    @ViewInject(id = R.id.tv_register_get_sscode)
    private TextView getCodeText;

    @ViewInject(id = R.id.img_register_agree_protocol)
    private ImageView agreeImage;

    /**
     * Starts false, so updateSubmitButton keeps the get-code button disabled until this becomes
     * true.
     */
    boolean phoneValid = false;
    /**
     * Starts true, the agreed state; each tap on agreeImage flips it together with the checked or
     * unchecked image and then recomputes the button.
     */
    private boolean agreeProtocol = true;

    /**
     * Passed as the "URL" extra to FMWebActivity when the protocol text is tapped.
     */
    String protocolUrl = "";

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null bundle just launches the screen with no extras.
     */
    public static void launchWithBundle(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isDataLoaded() {
        // Reports no data as loaded; the protocol itself is requested from onLazyLoad.
        return false;
    }

    @Override
    protected void onIntentReceived(Bundle initState, Intent intent) {
        super.onIntentReceived(initState, intent);
        // When CollectionUtils treats the intent as empty, refreshUrl and fromWhere stay null.
        if (CollectionUtils.isEmpty(intent)) {
            return;
        }

        refreshUrl = intent.getStringExtra("REFRESHURL");
        fromWhere = intent.getStringExtra("fromWhere");
    }
    @Override
    protected void initViews() {
        super.initViews();
        setupViews();
    }
    private void setupViews(){
        // The protocol string resource is parsed as HTML before it is shown.
        protocolText.setText(Html.fromHtml(getString(R.string.register_read_protocol)));
        protocolText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        agreeImage.setOnClickListener(this);
        phoneEdit.setOnTextWatcher(new PhoneInputWatcher(this));
        phoneEdit.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this));
        Track trackRegister = new Track();
        trackRegister.setTrack_type("1").setPage_id("31").setPage_col("100141");
        TrackHelper.record(trackRegister);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadRegisterProtocol();
    }
    /**
     * Both conditions must hold; for example unticking the protocol while the phone is valid
     * disables the button at once.
     */
    final void updateSubmitButton() {
        if (agreeProtocol && phoneValid) {
            getCodeText.setEnabled(true);
        } else {
            getCodeText.setEnabled(false);
        }
    }
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.register_feiniu_account));
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for phoneEdit as the screen goes away.
        AppHolder.getInstance().hideSoftInput(phoneEdit);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_protocol:
                Intent intent = new Intent(RegisterActivity.this, FMWebActivity.class);
                intent.putExtra("URL", protocolUrl);
                startActivity(intent);
                break;
            case R.id.tv_register_get_sscode:
                String phone = phoneEdit.getText().toString();
                // An empty phone field sends nothing.
                if (!CollectionUtils.isEmpty(phone)) {
                    requestSscode(phone);
                }
                break;
            case R.id.img_register_agree_protocol:
                if (agreeProtocol) {
                    agreeImage.setImageResource(R.drawable.register_protocol_unchecked);
                    agreeProtocol = false;
                } else {
                    agreeImage.setImageResource(R.drawable.register_protocol_checked);
                    agreeProtocol = true;
                }
                updateSubmitButton();
                break;
        }
    }
    private void requestSscode(String phone) {
        // The 3 is passed to sendPhoneCode as it stands; the callback receives both this activity
        // and the phone that was sent.
        CaptchaApi.getInstance().sendPhoneCode(phone, 3, new RegisterSmsCaptchaCallback(RegisterActivity.this,phone));
    }
    void showChangePhoneDialog(String message) {
        // Both buttons feed RegisterLoginDialogCallback; the positive one is labelled go-to-login
        // and the negative one change-phone.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(RegisterActivity.this)
                .title(getString(R.string.hint))
                .content(message)
                .positiveText(getString(R.string.dialog_goto_login))
                .negativeText(R.string.dialog_register_change_phone)
                .callback(new RegisterLoginDialogCallback(RegisterActivity.this))
                .show();
    }
    private void loadRegisterProtocol() {
        // Requests the loginRegistMsg endpoint and parses the reply as LoginRegisterProtocolBean
        // for RegisterProtocolCallback.
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.loginRegistMsg);
        request.setResponseClass(LoginRegisterProtocolBean.class);
        request.setCallback(new RegisterProtocolCallback(this));
        request.build().execute();
    }


    /**
     * 点击输入框以外的区域时隐藏键盘
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only an ACTION_DOWN while an EditText has focus can hide the keyboard; every event
            // is still passed on to super.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the point lies outside its window bounds; strict
     * comparisons make a touch exactly on an edge count as outside. Example: a field at (20, 100)
     * sized 300x50 gives left 20, right 320, top 100, bottom 150, so a touch at (320, 120) is
     * outside. Null or non-EditText focus returns false, which keeps dispatchTouchEvent from
     * reading the token of a null view.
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
}

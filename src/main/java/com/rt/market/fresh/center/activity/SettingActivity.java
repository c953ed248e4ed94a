/*
 * Shows the settings screen and routes each row tap to the matching flow. initViews binds the
 * click listeners, shows the app version, runs a cache-size task with its callback and records a
 * page view. onLazyLoad then requests the setIndex API, and showSettings turns the response into
 * the hasLoginPwd and hasPayPwd flags and the Set or Change labels. onClick reads those flags
 * together with bindPhone to pick the mode passed to the password screens. Clear cache and logout
 * first open confirmation dialogs with ClearCacheDialogCallback and LogoutDialogCallback, and each
 * tap records a click track event.
 */
package com.rt.market.fresh.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.activity.SetLoginPwdActivity;
import com.rt.market.fresh.account.activity.SetPayPwdActivity;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.bean.SettingBean;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.executor.TaskExecutor;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

public class SettingActivity extends AccountOutActivity implements
        View.OnClickListener {

    @ViewInject(id = R.id.rl_setting_change_login_pwd)
    private View changeLoginPwdLayout;
    @ViewInject(id = R.id.tv_setting_login_pwd)
    private TextView loginPwdText;
    @ViewInject(id = R.id.rl_setting_change_pay_pwd)
    private View changePayPwdLayout;
    @ViewInject(id = R.id.tv_setting_pay_pwd)
    private TextView payPwdText;
    @ViewInject(id = R.id.rl_setting_about)
    private RelativeLayout aboutLayout;
    @ViewInject(id = R.id.tv_setting_app_version)
    private TextView appVersionText;
    @ViewInject(id = R.id.rl_setting_clear_cache)
    private View clearCacheLayout;
    @ViewInject(id = R.id.tv_setting_pic_cache)
    TextView picCacheText;
    @ViewInject(id = R.id.tv_login_out)
    private TextView logoutText;
    /**
     * Both flags stay false until showSettings runs, so a tap before the response arrives picks
     * the mode for an unset password.
     */
    private boolean hasLoginPwd = false;
    private boolean hasPayPwd = false;

    /**
     * Bound phone number, read in onClick; an empty value counts as no phone in the mode choice.
     */
    String bindPhone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
        return super.createLoadListener();
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        aboutLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        changeLoginPwdLayout.setOnClickListener(this);
        changePayPwdLayout.setOnClickListener(this);
        appVersionText.setText(AppHolder.getInstance().getVersionName());
        clearCacheLayout.setOnClickListener(this);
        // Runs CacheSizeTask through TaskExecutor, with CacheSizeCallback receiving the result.
        TaskExecutor.getInstance().execute(new CacheSizeTask(this), new CacheSizeCallback(this));
        Track track = new Track();
        track.setTrack_type("1").setPage_id("47").setPage_col("100160");
        TrackHelper.record(track);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.setting_titile));
    }

    @Override
    protected void onBackgrounded() {
        super.onBackgrounded();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadSettings();
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is created on each tap, so no extras carry over between taps.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_setting_change_login_pwd:
                trackClick("2", "100161", "2");
                // No login password gives TYPE_SET. With a login password, having a bound phone
                // gives TYPE_CHANGE and having none gives TYPE_RETRIEVE.
                bundle.putInt("type",
                        hasLoginPwd ? (CollectionUtils.isEmpty(bindPhone) ? SetLoginPwdActivity.TYPE_RETRIEVE : SetLoginPwdActivity.TYPE_CHANGE) : SetLoginPwdActivity.TYPE_SET);
                // bindPhone is passed as it stands, even when empty.
                bundle.putString("bindPhone", bindPhone);
                SetLoginPwdActivity.launch(SettingActivity.this, bundle);
                break;
            case R.id.rl_setting_change_pay_pwd:
                trackClick("2", "100161", "3");
                // Without a bound phone, a set pay password gives TYPE_CHANGE and an unset one
                // gives TYPE_VERIFY. With a phone, set gives TYPE_RESET and unset gives TYPE_SET.
                bundle.putInt(
                        "type",
                        CollectionUtils.isEmpty(bindPhone) ? (hasPayPwd ? SetPayPwdActivity.TYPE_CHANGE : SetPayPwdActivity.TYPE_VERIFY) : (hasPayPwd ? SetPayPwdActivity.TYPE_RESET : SetPayPwdActivity.TYPE_SET));
                bundle.putString("bindPhone", bindPhone);
                // Marks the settings screen as the origin for SetPayPwdActivity.
                bundle.putString(
                        "from",
                        SetPayPwdActivity.FROM_SET_KEY);
                SetPayPwdActivity.start(SettingActivity.this, bundle);
                break;
            case R.id.rl_setting_about:
                trackClick("2", "100161", "5");
                AboutActivity.start(SettingActivity.this);
                break;
            case R.id.tv_login_out:
                trackClick("2", "100161", "6");
                confirmLogout();
                break;
            case R.id.rl_setting_clear_cache:
                trackClick("2", "100161", "1");
                confirmClearCache();
                break;
        }
    }

    private void loadSettings() {
        // Requests the setIndex API; the response is parsed into SettingBean and handed to
        // SettingRequestCallback.
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(
                AppContext.getInstance().wirelessAPI.setIndex);
        request.setResponseClass(SettingBean.class);
        request.setListener(new SettingRequestCallback(this));
        request.build().execute();

    }

    void showSettings(SettingBean data) {
        // Only the exact string "1" means set; any other value, null included, gives false and the
        // Set label.
        if ("1".equals(data.isSetLoginPassword)) {
            hasLoginPwd = true;
            loginPwdText.setText(getString(R.string.text_change));
        } else {
            hasLoginPwd = false;
            loginPwdText.setText(getString(R.string.text_set));
        }
        if ("1".equals(data.isSetPayPassword)) {
            hasPayPwd = true;
            payPwdText.setText(getString(R.string.text_change));
        } else {
            hasPayPwd = false;
            payPwdText.setText(getString(R.string.text_set));
        }
    }

    private void confirmClearCache() {
        // When the cache label reads exactly "0 M", no dialog is shown; any other text opens the
        // confirmation.
        if ("0 M".equals(picCacheText.getText().toString())) {
            return;
        }
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(getString(R.string.hint))
                .content(getString(R.string.setting_confirm_clear_cache))
                .positiveText(getString(R.string.confirm))
                .negativeText(getString(R.string.cancel))
                .callback(new ClearCacheDialogCallback(this))
                .show();
    }

    private void confirmLogout() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(getString(R.string.hint))
                .content(getString(R.string.content_loginout))
                .positiveText(getString(R.string.confirm))
                .negativeText(getString(R.string.cancel))
                .callback(new LogoutDialogCallback(this))
                .show();
    }

    /**
     * Records a click on page 47; the positions used by onClick are 1 for clear cache, 2 for login
     * password, 3 for pay password, 5 for about and 6 for logout.
     */
    private void trackClick(String trackType, String pageCol, String position) {
        Track track = new Track();
        track.setTrack_type(trackType).setPage_id("47").setPage_col(pageCol).setCol_position(position);
        TrackHelper.record(track);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

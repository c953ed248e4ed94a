/*
 * Hosts two login pages in a ViewPager, phone login at position 0 and password login at position
 * 1, together with QQ, WeChat and market-app quick login icons. onIntentReceived reads the
 * caller's extras, initViews builds the pager and the icons, and onLazyLoad picks the starting tab
 * from the last stored login mode. login, which implements LoginCallback, and loginBySmsCode both
 * go through requestLogin, whose LoginResponseCallback carries the request details back for
 * onLoginSuccess to store the session and route the user by fromWhere. onActivityResult completes
 * the flow after a bind-phone screen, and touches outside the focused text field hide the
 * keyboard.
 */
package com.rt.market.fresh.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.account.LoginCallback;
import com.rt.market.fresh.account.bean.UserInfoBean;
import com.rt.market.fresh.account.login.ForgetPwdFragment;
import com.rt.market.fresh.account.login.PhoneLoginFragment;
import com.rt.market.fresh.application.AccountEventHub;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthTencent;
import com.rt.market.fresh.common.umeng.LibMgrOfAuthWeiXin;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;
import com.rt.market.fresh.wxapi.QQEntryActivity;
import com.rt.market.fresh.wxapi.WXEntryActivity;

import lib.core.bean.TitleBar;
import lib.core.presenter.BasePresenter;
import lib.core.util.CollectionUtils;

public class LoginActivity extends SearchBaseActivity implements View.OnClickListener, LoginCallback {
    /**
     * Checked in onActivityResult together with RESULT_OK; the bind-phone screen has to finish
     * with RESULT_OK for any branch there to run.
     */
    public static final int REQUEST_BIND_PHONE = 1;
    public static final String REFRESH_URL_KEY = "REFRESHURL";
    public static final long COUNTDOWN_MILLIS = 60000;
    public static final String FROM_WHERE_KEY = "fromWhere";
    public static final String REG_PHONE_KEY = "regPhone";
    /**
     * Attached to every login request through setCode in requestLogin.
     */
    private static final int LOGIN_REQUEST_ID = 102;

    public static final int TAB_PHONE_LOGIN = 0;
    public static final int TAB_PWD_LOGIN = 1;

    /**
     * The TYPE_ values play two roles in requestLogin: as the isFromReg parameter and as the
     * oauthType that is later stored as the last login mode. For example, login sends isFromReg 0
     * and stores mode 1, while loginBySmsCode sends 2 and stores 0.
     */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_PWD = 1;
    public static final int TYPE_REG = 2;
    public static final int TYPE_OTHER = 3;

    private static final String CLASS_NAME = LoginActivity.class.getName();

    /**
     * Prefixed with the class name to set them apart from other fromWhere values; they are always
     * compared by calling equals on the constant.
     */
    public static final String FROM_REGIST = CLASS_NAME + "from_regist";
    public static final String FROM_PWD_SET = CLASS_NAME + "from_pwd_set";
    public static final String FROM_BIND_PHONE = CLASS_NAME + "from_bind_phone";
    public static final String FROM_SHOP_CART = CLASS_NAME + "from_shop_cart";

    @lib.core.annotation.view.ViewInject(id = R.id.login_view_pager)
    private ViewPager viewPager;

    @lib.core.annotation.view.ViewInject(id = R.id.tab_pwd_login)
    private FrameLayout pwdLoginTab;

    @lib.core.annotation.view.ViewInject(id = R.id.tv_pwd_login)
    private TextView pwdLoginText;

    @lib.core.annotation.view.ViewInject(id = R.id.v_line_pwd_login)
    private View pwdLoginLine;

    @lib.core.annotation.view.ViewInject(id = R.id.tab_phone_login)
    private FrameLayout phoneLoginTab;

    @lib.core.annotation.view.ViewInject(id = R.id.tv_phone_login)
    private TextView phoneLoginText;

    @lib.core.annotation.view.ViewInject(id = R.id.v_line_phone_login)
    private View phoneLoginLine;

    @lib.core.annotation.view.ViewInject(id = R.id.iv_login_feiniu)
    private ImageView marketAppIcon;

    @lib.core.annotation.view.ViewInject(id = R.id.iv_login_qq)
    private ImageView qqIcon;

    @lib.core.annotation.view.ViewInject(id = R.id.iv_login_weixin)
    private ImageView weixinIcon;

    @lib.core.annotation.view.ViewInject(id = R.id.ll_fast_login_title)
    private LinearLayout fastLoginTitle;

    private LoginPagerAdapter pagerAdapter;

    ForgetPwdFragment pwdLoginFragment;

    private PhoneLoginFragment phoneLoginFragment;

    /**
     * Assigned only in onLazyLoad within this class; the tab clicks move the pager without
     * changing it.
     */
    int currentTab = TAB_PHONE_LOGIN;

    UserInfoBean userInfo;

    String fromWhere = "";

    String refreshUrl;

    String presetPhone = "";

    public String phoneNumber = "";

    @Override
    protected BasePresenter createPresenter() {
        return createLoadListener();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startWithBundle(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult; fromWhere
     * is the only extra it carries.
     */
    public static void startForResultFromFragment(Fragment fragment, int requestCode, String fromWhere) {
        Bundle bundle = new Bundle();
        bundle.putString(FROM_WHERE_KEY, fromWhere);
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
        return super.createLoadListener();
    }

    @Override
    protected void onIntentReceived(Bundle bundle, Intent intent) {
        super.onIntentReceived(bundle, intent);
        // getStringExtra returns null for an absent key, so any extra the caller left out replaces
        // the field's default with null. fromWhere is only ever used as the argument of equals on
        // a constant, so a null value just matches nothing.
        if (!CollectionUtils.isEmpty(intent)) {
            fromWhere = intent.getStringExtra(FROM_WHERE_KEY);
            refreshUrl = intent.getStringExtra(REFRESH_URL_KEY);
            phoneNumber = intent.getStringExtra(REG_PHONE_KEY);
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle("登录");

        // The shared more menu is reused, and its item is retitled as a register entry that
        // LoginRegisterMenuListener handles.
        titleBar.inflateMenu(R.menu.menu_more);
        MenuItem menuItem = titleBar.getMenu().findItem(R.id.moreBtn);
        menuItem.setTitle("注册");
        menuItem.setOnMenuItemClickListener(new LoginRegisterMenuListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        bindThirdPartyClicks();
        setupViewPager();

        LibMgrOfAuthWeiXin.getInstance().init();
        LibMgrOfAuthTencent.getInstance().init();

        // The market-app icon is shown only when that package is installed, so loginWithMarketApp
        // can only be reached when its target app is present.
        marketAppIcon.setVisibility(isMarketAppInstalled() ? View.VISIBLE : View.GONE);
        if (!LibMgrOfAuthWeiXin.getInstance().exists()) {
            weixinIcon.setVisibility(View.GONE);
        } else {
            weixinIcon.setVisibility(View.VISIBLE);
        }
        // The quick-login heading depends only on the WeChat icon. Without WeChat it becomes
        // INVISIBLE and keeps its space, even when the QQ or market-app icon is still shown.
        if (weixinIcon.getVisibility() == View.GONE) {
            fastLoginTitle.setVisibility(View.INVISIBLE);
        } else {
            fastLoginTitle.setVisibility(View.VISIBLE);
        }

        //注册第三方登录结果自动处理器
        registerObserver(new LoginAuthCallback(this, AccountEventHub.thirdLoginResultTag));
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    private void bindThirdPartyClicks() {
        marketAppIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // show the pwd tab first, unless no login info is loaded
        // or the user comes from registration or the balance flow
        int lastLoginMode = AppSession.getInstance().getLastLoginMode();
        // Mode 0, which is stored after an SMS login, keeps the phone tab. Any other mode, such as
        // 1 after a password login, opens the password tab unless fromWhere marks a registration
        // or balance flow. selectTab only styles the headers, so setCurrentItem is needed as well
        // to move the page.
        if (lastLoginMode != 0
                && !FROM_REGIST.equals(fromWhere)
                && !BindPhoneActivity.FROM_BALANCE_KEY.equals(fromWhere)) {
            this.currentTab = TAB_PWD_LOGIN;
        } else {
            this.currentTab = TAB_PHONE_LOGIN;
        }
        selectTab(currentTab);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onClick(View v) {
        // Tab clicks animate the page change, whereas onLazyLoad and onActivityResult jump to the
        // page directly.
        switch (v.getId()) {
            case R.id.tab_phone_login:
                selectTab(TAB_PHONE_LOGIN);
                viewPager.setCurrentItem(TAB_PHONE_LOGIN, true);
                break;

            case R.id.tab_pwd_login:
                selectTab(TAB_PWD_LOGIN);
                viewPager.setCurrentItem(TAB_PWD_LOGIN, true);
                break;

            // The market-app icon records no tracking. QQ and WeChat share the same type and
            // column and differ only in column position.
            case R.id.iv_login_feiniu: {
                loginWithMarketApp();
                break;
            }
            case R.id.iv_login_qq: {
                QQEntryActivity.startLogin(this);
                trackLoginClick("2", "100138", "2");
                break;
            }
            case R.id.iv_login_weixin: {
                // Any WeChat login still in progress is cancelled before a new one starts.
                LibMgrOfAuthWeiXin.getInstance().cancelLogin();
                WXEntryActivity.start(this);
                trackLoginClick("2", "100138", "1");
            }
            break;
            default:
                break;
        }
    }

    private void setupViewPager() {
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        // The count 2 must match the cases handled in getItem. Any other position would yield a
        // null fragment.
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(pagerAdapter);
        pwdLoginTab.setOnClickListener(this);
        phoneLoginTab.setOnClickListener(this);
        // Page swipes are reported to LoginPagerChangeListener, which holds this activity.
        viewPager.setOnPageChangeListener(new LoginPagerChangeListener(this));
    }

    /**
     * Caches each fragment in an array, so getItem builds a page only once and returns the same
     * instance afterwards; the instances are also kept in phoneLoginFragment and pwdLoginFragment.
     */
    private class LoginPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments;

        public LoginPagerAdapter(android.support.v4.app.FragmentManager fm, int fragmentCount) {
            super(fm);
            fragments = new Fragment[fragmentCount];
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                switch (position) {
                    case TAB_PHONE_LOGIN:
                        phoneLoginFragment = PhoneLoginFragment.newInstance();
                        // phoneNumber is applied only when non-empty, and only at creation, so
                        // later changes do not reach an existing fragment.
                        if (!CollectionUtils.isEmpty(phoneNumber)) {
                            phoneLoginFragment.setPhone(phoneNumber);
                        }
                        fragments[position] = phoneLoginFragment;
                        break;
                    case TAB_PWD_LOGIN:
                        // The password tab is backed by ForgetPwdFragment.
                        pwdLoginFragment = ForgetPwdFragment.newInstance();
                        fragments[position] = pwdLoginFragment;
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-add every page whenever
            // notifyDataSetChanged is called; getItem then returns the cached instance, not a new
            // one.
            return POSITION_NONE;
        }
    }

    /**
     * Resets both headers to grey with hidden underlines, then highlights only the chosen one; a
     * position that matches neither tab constant leaves both unselected.
     */
    void selectTab(int position) {
        pwdLoginLine.setVisibility(View.INVISIBLE);
        phoneLoginLine.setVisibility(View.INVISIBLE);
        pwdLoginText.setTextColor(getResources().getColor(R.color.color_medium_grey));
        phoneLoginText.setTextColor(getResources().getColor(R.color.color_medium_grey));
        switch (position) {
            case TAB_PHONE_LOGIN:
                phoneLoginLine.setVisibility(View.VISIBLE);
                phoneLoginText.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case TAB_PWD_LOGIN:
                pwdLoginLine.setVisibility(View.VISIBLE);
                pwdLoginText.setTextColor(getResources().getColor(R.color.color_black));
                break;
        }
    }

    @Override
    public void login(String username, String password, String passwordCaptcha, String locationCaptcha) {
        // Password login: isFromReg gets TYPE_PHONE (0) and the stored mode becomes TYPE_PWD (1),
        // so the next visit opens the password tab.
        requestLogin(username, password, "", passwordCaptcha, locationCaptcha, TYPE_PHONE, TYPE_PWD, false);
    }

    public void loginBySmsCode(String username, String captcha) {
        // SMS login: isFromReg gets TYPE_REG (2) and the stored mode becomes TYPE_PHONE (0), so
        // the next visit opens the phone tab.
        requestLogin(username, "", captcha, "", "", TYPE_REG, TYPE_PHONE, false);
    }

    /**
     * Every parameter is always sent, and the ones a given mode does not use go as empty strings.
     * username, isFastLogin and oauthType travel inside LoginResponseCallback so they come back
     * unchanged with the response. Both callers pass false for isFastLogin.
     */
    private void requestLogin(String username, String password,
                              String phoneLoginCaptcha, String passwordCaptcha, String locationCaptcha,
                              int from, int oauthType, boolean isFastLogin) {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("phoneLoginCaptcha", phoneLoginCaptcha);
        params.put("passwordCaptcha", passwordCaptcha);
        params.put("locationCaptcha", locationCaptcha);
        params.put("isFromReg", from);
        params.put("cid", AppSession.getInstance().getClientId());
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.login);
        request.setParams(params);
        request.setCode(LOGIN_REQUEST_ID);
        request.setCallback(new LoginResponseCallback(this, username, isFastLogin, oauthType));
        request.build().execute();
    }

    /**
     * An empty bean skips every session update, yet the login-success event, the cart count
     * refresh, the routing and finish still happen. The last username is saved only for logins
     * that are not fast logins.
     */
    void onLoginSuccess(UserInfoBean bean, String username, boolean isFastLogin, int oauthType) {
        if (!CollectionUtils.isEmpty(bean)) {
            if (!isFastLogin) {
                AppSession.getInstance().setLastLoginUsername(username);
            }
            AppSession.getInstance().setLastLoginMode(oauthType);
            AppSession.getInstance().setToken(bean.token);
            AppSession.getInstance().setGuid(bean.memGuid);
            AppSession.getInstance().setBindPhone(bean.phone);
        }
        AccountEventHub.getInstance().registerLoginSuccessListener(refreshUrl);
        CartCountCache.getInstance().fetchCount();

        // The balance and center flows open their own screens, and every other caller receives
        // RESULT_OK, which reaches callers that used startForResult. finish runs in all three
        // cases.
        if (BindPhoneActivity.FROM_BALANCE_KEY.equals(fromWhere)) {
            BalanceActivity.openHelp(this);

        } else if (BindPhoneActivity.FROM_CENTER.equals(fromWhere)) {
            MainActivity.launchCenter(this);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * The positive button uses the link_customer string and the negative one cancels; both go to
     * LoginDialogCallback.
     */
    public void showBlacklistDialog() {
        (new com.afollestad.materialdialogs.MaterialDialog.Builder(this)).title(getString(R.string.hint))
                .content(getResources().getString(R.string.login_dialog_blacklist_content))
                .positiveText(getString(R.string.link_customer))
                .negativeText(getString(R.string.cancel))
                .callback(new LoginDialogCallback(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK
                && requestCode == REQUEST_BIND_PHONE) {
            // When there is no data, or no bind_phone extra, login completes with userInfo as it
            // currently stands.
            if (CollectionUtils.isEmpty(data)) {
                onLoginSuccess(userInfo, presetPhone, false, TYPE_PWD);
                return;
            } else if (CollectionUtils.isEmpty(data.getStringExtra("bind_phone"))) {
                onLoginSuccess(userInfo, presetPhone, false, TYPE_PWD);
                return;
            }
            phoneNumber = data.getStringExtra("bind_phone");
            // If the phone was not bound successfully, the user is sent to the phone tab instead
            // of finishing; phoneNumber has already been updated by then.
            if (data.getBooleanExtra("is_bind_phone_ok", false)) {
                userInfo.phone = phoneNumber;
                onLoginSuccess(userInfo, presetPhone, false, TYPE_PWD);
            } else {
                // 切换至手机快捷登录
                selectTab(TAB_PHONE_LOGIN);
                viewPager.setCurrentItem(TAB_PHONE_LOGIN);
            }
        }
    }

    //Track code.
    void trackLoginClick(String trackType, String pageCol, String colPosition) {
        // All login-click entries share the same page id; the caller supplies the type, column and
        // position.
        Track track = new Track();
        track.setTrack_type(trackType)
                .setPage_id("29")
                .setPage_col(pageCol)
                .setCol_position(colPosition);
        TrackHelper.record(track);
    }

    // Login with the market app's account.
    private boolean isMarketAppInstalled() {
        // getApplicationInfo throws NameNotFoundException when the package is absent, which leaves
        // the flag false.
        boolean isInstall = false;
        try {
            getPackageManager().getApplicationInfo("com.feiniu.market", 0);
            isInstall = true;

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return isInstall;
    }

    private void loginWithMarketApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String pkgName = "com.feiniu.market";

        // Targets an explicit activity in the other app and passes a text message and this
        // process's id as extras; the result comes back under request code 2.
        intent.setClassName(pkgName, "com.feiniu.market.account.auth.activity.LoginActivity");
        Bundle bundle = new Bundle();
        bundle.putString("msg", "this message is from 示例商店");
        intent.putExtras(bundle);
        intent.putExtra("pid", android.os.Process.myPid());

        startActivityForResult(intent, 2);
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
     * Returns true only for a focused EditText touched outside its window box, and the strict
     * comparisons make a touch exactly on an edge count as outside. Example: a field at (0, 500)
     * sized 720 by 96 spans y 500 to 596, so a touch at y 650 hides the keyboard.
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
        // A detached view has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}

package com.rt.market.fresh.account;

/**
 * Implemented by the screens that host a login form (a login fragment calls login on its
 * activity). A screen overrides the step it performs: loginWithPhoneCaptcha to log in, bindAccount
 * to bind a third-party login to the account.
 */
public interface LoginCallback {

    default void login(String account, String password, String picCode, String smsCode) {
        loginWithPhoneCaptcha(account, password, picCode, smsCode);
        bindAccount(account, password, picCode, smsCode);
    }

    default void loginWithPhoneCaptcha(String username, String password, String passwordCaptcha, String locationCaptcha) {
    }

    default void bindAccount(String phoneNum, String pwd, String pwdCapt, String authcode) {
    }
}

package com.rt.market.fresh.account;

/**
 * Implemented by the screens that host a login form (a login fragment calls login on its
 * activity): the login screen logs in, the third-party screen binds the account.
 */
public interface LoginCallback {

    void login(String account, String password, String picCode, String smsCode);
}

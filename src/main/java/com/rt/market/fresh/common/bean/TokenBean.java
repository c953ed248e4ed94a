package com.rt.market.fresh.common.bean;

/**
 * Body of the token answer: the session token the server issued.
 */
public class TokenBean {
    public String token;
}

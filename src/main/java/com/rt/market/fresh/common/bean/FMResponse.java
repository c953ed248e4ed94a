package com.rt.market.fresh.common.bean;

/**
 * The envelope of every server answer: {"errorCode":0,"errorDesc":"","body":{…}}. errorCode 0 is
 * success (FMNetCode); body holds the bean the request asked for.
 */
public class FMResponse<T> {
    public int errorCode;
    public String errorDesc;
    public T body;
}

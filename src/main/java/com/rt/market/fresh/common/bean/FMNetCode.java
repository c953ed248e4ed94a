/*
 * Defines the integer result codes the remote server returns. 0 is success and 1000 a general
 * error. The 2xxx codes cover token, captcha, parameter and third-party binding states, 4xxx cover
 * registration and captcha sending, 9xxx cover account and login states, and the 20xxx codes cover
 * order submission failures.
 */
package com.rt.market.fresh.common.bean;

public class FMNetCode {
    /** 例行成功 远端服务器返回的例行成功代码 **/
    public static final int SUCCESS = 0;
    /**
     * General error code 1000, kept apart from the specific codes declared below.
     */
    public static final int ERROR_CODE_NORMAL = 1000;
    /**
     * 9000 and 9999 share the 9xxx range with the login and account codes 9003 to 9006 further
     * down.
     */
    public static final int ERROR_CORD_PASSWORD_CHANGE = 9000;
    public static final int ERROR_CORD_SYSTEM_MAINTENANCE = 9999;

    /**
     * 无效的令牌
     **/
    public static final int ERROR_CODE_INVALIDE_TOKEN = 2001;
    //无效验证码
    public static final int ERROR_CODE_INVALIDE_CAPTCHA =  2002;
    //参数错误
    public static final int ERROR_CODE_PARAM_ERROR = 2003;


    public static final int ERROR_CODE_USER_EXSIST = 4001;//手机号已经被注册

    /**
     * The 4xxx codes are declared out of numeric order (4001, 4004, 4002, then 4003), so compare
     * them by value, not by position.
     */
    public static final int ERROR_CODE_CAPTCHA_ONE_PHONE_ERROR = 4004;
    public static final int ERROR_CODE_SEND_VOICE_CAPTCHA = 4002;

    public static final int ERROR_CODE_THIRDLOGIN_NOT_BIND = 2004;//第三方登录没有绑定手机号的状态

    public static final int ERROR_CODE_MORE_ERROR_CAPTCHA = 4003;

    public static final int ERROR_CODE_LOGIN_PIC = 9003;//登陆输入验证码

    public static final int ERROR_CODE_LOGIN_WARN_REMOTE = 9004;

    public static final int ERROR_CODE_PHONE_ALREADY_REGISTER = 9005;//手机号已经注册


    public static final int ERROR_CODE_BLACK_ACCOUNT = 9006;

    /**
     * Order submission codes fall into two bands, 20000 to 20007 and 20101 to 20108.
     */
    public static final int ERROR_CODE_SUBMIT_COMMODITY_CHANGED = 20101;
    public static final int ERROR_CODE_SUBMIT_COMMODITY_CHANGED_PAY= 20102;

    public static final int ERROR_CODE_SUBMIT_DELIVERY_UNSUPPORTED = 20001;
    public static final int ERROR_CODE_SUBMIT_OUT_OF_STORE_RANGE = 20002;
    // 未设置支付密码
    public static final int ERROR_CODE_SUBMIT_NOT_SET_PAY_PWD = 20003;
    // 支付密码错误
    public static final int ERROR_CODE_SUBMIT_PAY_PWD_WRONG = 20004;
    // 生成配送时间限制未通过
    public static final int ERROR_CODE_SUBMIT_WRONG_TIME_LIMIT = 20005;
    // 暂停营业
    public static final int ERROR_CODE_SUBMIT_STORE_CLOSED = 20006;
    // 查询门店失败
    public static final int ERROR_CODE_SUBMIT_INQUIRE_STORE_FAILED = 20007;
    // 失效的配送时间
    public static final int ERROR_CODE_SUBMIT_EXPECTED_TIME_INVALID = 20000;
    // 获取收货地址错误
    public static final int ERROR_CODE_SUBMIT_GET_ADDRESS_FAILED = 20104;
    // 获取支付二维码失败
    public static final int ERROR_CODE_SUBMIT_GET_PAY_CODE_FAILED = 20105;
    /**
     * 20103 is declared after 20104 and 20105 even though its value is lower.
     */
    public static final int ERROR_CODE_SUBMIT_OTHER_EXCEPTION = 20103;
    // 提交的购物车发生改变
    public static final int ERROR_CODE_SUBMIT_CART_CHANGED = 20107;
    // 在黑名单中
    public static final int ERROR_CODE_SUBMIT_BLACK_LIST = 20108;
}

/*
 * Holds the inputs for placing an order. OrderCreateRequest.buildCreateParams copies each of its
 * eight fields into the request map, using keys that match the string constants below.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateOrderBean implements Serializable {

    public String store_id;
    public String addrId;
    public String account_balance_used;
    public String shopping_card_used;
    public int pay_code;
    public SubmitDeliveryTime delivery_time;
    public ArrayList<String> vouchers;
    public String pay_pwd;



    public static final String STORE_ID = "store_id";
    public static final String ADDRID = "addrId";
    public static final String ACCOUNT_BALANCE_USED = "account_balance_used";
    public static final String SHOPPING_CARD_USED = "shopping_card_used";
    public static final String VOUCHERS = "vouchers";
    public static final String DELIVERY_TIME = "delivery_time";
    public static final String PAY_CODE = "pay_code";
    public static final String PAY_PWD = "pay_pwd";
    /**
     * The only key with no matching field: buildCreateParams fills phone_model from ProcessUtils
     * at send time.
     */
    public static final String PHONE_MODEL = "phone_model";




}

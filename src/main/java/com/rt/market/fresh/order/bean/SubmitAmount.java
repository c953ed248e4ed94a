/*
 * Amount block of the submit-order page: the total to pay plus one nested holder each for coupons,
 * shopping card and account balance. Every type code, flag and amount here is a String, so checks
 * compare text such as "1" instead of numbers. The card and balance holders each carry both a
 * usable and a used amount.
 */
package com.rt.market.fresh.order.bean;

import java.util.ArrayList;

/**
 * 提交订单页的金额：优惠券、购物卡、余额和应付总额
 */
public class SubmitAmount {
    public String total_pay_amount;
    public CouponInfo coupon;
    public CardInfo shopping_card;
    public BalanceInfo account_balance;

    /**
     * coupon_type 为 "1" 表示可选券
     */
    public static class CouponInfo {
        public String coupon_type;
        public String coupon_desc;
        public ArrayList<String> vouchers;
    }

    /**
     * shopping_card_type "2" 可使用，"3" 已使用
     */
    public static class CardInfo {
        public String shopping_card_type;
        public String shopping_card_desc;
        public String shopping_card_can_use;
        public String shopping_card_used;
    }

    /**
     * account_balance_type "1" 可使用，"2" 已使用；is_active 为 "1" 表示余额已激活
     */
    public static class BalanceInfo {
        public String account_balance_type;
        public String account_balance_desc;
        public String account_balance_can_use;
        public String account_balance_used;
        /**
         * The balance has this activation flag of its own, apart from account_balance_type.
         */
        public String is_active;
        public String no_active_desc;
    }
}

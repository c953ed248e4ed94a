/*
 * Holds the response for the "my account" page. It has one entry object per menu row (delivery
 * area, address, balance, cards, coupons and service centre), plus the order summary, the
 * per-status order info and the user's profile. Unlike AboutBean, no field has a default value, so
 * any absent value stays null.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * @desc (我的-用户信息)
 */
public class AccountBean extends FMResponse<AccountBean> {

    /**配送区域*/
    public DistributionArea distributionArea;

    /**我的地址*/
    public MyAddress myAddress;

    /**我的余额*/
    public MyBalance myBalance;

    /**我的卡券*/
    public MyCard myCard;

    /**我的优惠券*/
    public MyCoupon myCoupon;

    /**我的订单*/
    public MyOrderBean myOrder;

    /*订单状态*/
    public ArrayList<OrderInfoBean> orderInfos;

    /*服务中心*/
    public ServiceCentre serviceCentre;

    public UserInfo userInfo;

    /**
     * Each menu-row entry has icon, name and type. The balance, card and coupon rows add
     * rightExplain, and ServiceCentre adds url.
     */
    public static class MyCoupon {
        public String icon;
        public String name;
        public String rightExplain;
        public String type;
    }

    public static class DistributionArea{
        public String icon;
        public String name;
        public String type;
    }

    public static class MyAddress {
        public String icon;
        public String name;
        public String type;
    }

    public static class MyBalance {
        public String icon;
        public String name;
        public String rightExplain;
        public String type;
    }

    public static class MyCard {
        public String icon;
        public String name;
        public String rightExplain;
        public String type;
    }

    /**
     * Holds the profile data. isLoginPassword is an int flag, while the other fields are strings.
     */
    public static class UserInfo {
        public String account;
        public String headPortrait;
        public String nickName;
        public int isLoginPassword;
        public String maskPhone;
        public String noLoginPassword;
    }

    public static class ServiceCentre {
        public String icon;
        public String name;
        public String type;
        public String url;
    }
}

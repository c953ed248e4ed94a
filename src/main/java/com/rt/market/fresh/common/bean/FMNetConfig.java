/*
 * Holds the URLs of the server endpoints the app calls. AppConfig.applyFallback fills every public
 * field of WirelessAPI by reflection with serverAddress() plus "/" and the field's name.
 * AppContext.setNetConfig then stores wirelessAPI in the shared context and marks it ready.
 */
package com.rt.market.fresh.common.bean;

/**
 * Body of the net config answer: the address of every server endpoint.
 */
public class FMNetConfig {
    /**
     * setNetConfig copies this reference as it is into AppContext.wirelessAPI.
     */
    public WirelessAPI wirelessAPI;

    /**
     * One URL per endpoint, by the endpoint's name.
     */
    public static class WirelessAPI {
        public String accountCreateOrder;
        public String accountDetails;
        public String accountGetVoucherList;
        public String accountPay;
        public String accountPaySuc;
        public String accountPaymentList;
        public String accountVoucherSelect;
        public String addAppLog;
        public String addressAddUpdate;
        public String addressDefaultAddress;
        public String addressDelete;
        public String addressDistributionArea;
        public String addressGetAddressList;
        public String addressGpsHome;
        public String addressIsDistribution;
        public String addressIsDistributionList;
        public String adminshopcart;
        public String allselect;
        public String apnsSetCidDeviceToken;
        public String cardCardRecharge;
        public String cardGetCardDetail;
        public String cardValidateCard;
        public String cartget;
        public String cartinsert;
        public String cartupdate;
        public String checkActivation;
        public String childCategory;
        public String feedbackFeedbackType;
        public String feedbackaddFeedback;
        public String firstCategory;
        public String getPhoneCode;
        public String getPicCode;
        public String goodsdetail;
        public String homeIndex;
        public String homePopupWindow;
        public String login;
        public String loginOut;
        public String loginRegistMsg;
        public String merchandiseGetCampInfo;
        public String merchandiseGetVoucherMerchandise;
        public String merchandiseSearchByCategory;
        public String merchandiseSearchByKey;
        public String merchandiseSearchCampList;
        public String miscMemberIndex;
        public String miscVersionUpdate;
        public String orderCancel;
        public String orderCancellationApply;
        public String orderCancellationApplywhole;
        public String orderCancellationRequest;
        public String orderDetail;
        public String orderList;
        public String passwordBindPhone;
        public String passwordCheckPayPassword;
        public String passwordResetLoginPassword;
        public String passwordSubmitLoginPassword;
        public String passwordSubmitPayPassword;
        public String passwordUserInfo;
        public String refundDetail;
        public String refundDetailGood;
        public String refundList;
        public String register;
        public String remainderDetail;
        public String remainderList;
        public String serviceCenterIndex;
        public String setGetShare;
        public String setIndex;
        public String thirdCheckUser;
        public String thirdLogin;
        public String thirdLoginBind;
        public String thirdRegisterBind;
        public String tokenGetToken;
        public String toolUpimg;
        public String toolUpimgs;
        public String verificationCodeCheckPhoneCode;
        public String verificationCodeGetMailCode;
        public String voucherGetMyVoucherlist;
        /**
         * Fields are listed alphabetically, but the reflection fill does not depend on their
         * order.
         */
        public String welcomePage;
    }
}

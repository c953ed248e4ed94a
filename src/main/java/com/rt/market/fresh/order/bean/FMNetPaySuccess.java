/*
 * Parsed response of AccountPaymentRequest.loadPaySuccess. It holds a status, the user's name,
 * address and mobile, key/value description rows with a colour each, and the operation buttons.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

public class FMNetPaySuccess extends FMResponse<FMNetPaySuccess>{

    public StatusInfo statusInfo;
    public UserInfo userInfo;
    public ArrayList<DescInfo> descInfo;
    public ArrayList<OperationButton> btns;

    /**
     * This inner class shadows the package-level StatusInfo, so StatusInfo inside this class means
     * this one.
     */
    public class StatusInfo {
        public int type;
        public String value;
        public String notice;

    }

    public class UserInfo {
        public String name;
        public String address;
        public String mobile;
    }

    public class DescInfo {
        public String key;
        public String value;
        public String color;
    }


}

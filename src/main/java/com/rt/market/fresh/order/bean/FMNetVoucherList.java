/*
 * Parsed response of VoucherRequest.loadVoucherList. It keeps usable and unusable vouchers in
 * separate lists, each with a count, plus the same hideVouchers map that the select response
 * returns.
 */
package com.rt.market.fresh.order.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class FMNetVoucherList extends FMResponse<FMNetVoucherList> implements Serializable {

    public ArrayList<VoucherInfo> ableUse;
    /**
     * The count arrives as a String and is separate from ableUse's size, so parse it before doing
     * any arithmetic with it.
     */
    public String ableUseCount;
    public ArrayList<VoucherInfo> disableUse;
    public String disableUseCount;
    public Map<String, String> hideVouchers;//map<不使用的券码,使用的同品类最新券码>

    public class VoucherInfo {
        public String voucherId;//券码
        public String discount;//面额
        public String storeScope;//同品类拼接
        public String validTime;//有效期
        public String limitUser;//适用于
        public String doorsillDesc; //门槛
        public String activityDesc; //活动
        public String soonExpiredDesc;//即将过期
        public String unableUseReason;//不能使用说明

    }

}

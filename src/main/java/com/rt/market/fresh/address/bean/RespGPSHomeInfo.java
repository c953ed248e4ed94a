/*
 * Response bean that AddressApi.reportGpsAddress asks ApiRequest to parse the GPS-report reply
 * into; its public fields are filled from that reply.
 */
package com.rt.market.fresh.address.bean;

import com.rt.market.fresh.common.bean.FMResponse;
import com.rt.market.fresh.common.bean.GlobalShopInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Gps回传定位信息
 */
public class RespGPSHomeInfo extends FMResponse<RespGPSHomeInfo> implements Serializable {
    public int type; //操作结果
    public List<CityInfo> cityList;//可切换城市列表
    public GlobalShopInfo shopInfo;//商店信息
    public AddressInfo addr;//生效地址信息

    public String addrWarn;//地址报错原因

    public LocationInfo location;//定位到的地址信息

    public String errorUrl;//错误页面
}

/*
 * Wraps the places for a batch check in a list under the gpsListReq key.
 */
package com.rt.market.fresh.address.bean;

import java.util.ArrayList;

/**
 * 批量判断配送范围的请求
 */
public class ReqIsDistributionList {
    public ArrayList<GpsListReqInfo> gpsListReq;
}

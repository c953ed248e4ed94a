package com.rt.market.fresh.address.bean;

import java.io.Serializable;

/**
 * 可切换城市
 */
public class CityInfo implements Serializable {
}

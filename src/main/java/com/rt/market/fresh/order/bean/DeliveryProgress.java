package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 配送进度的一步
 */
public class DeliveryProgress implements Serializable {
}

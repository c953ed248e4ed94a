/*
 * One step of a delivery timeline. DeliveryProgressView colours a step only when status equals 1.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 配送进度的一步，status 为 1 表示已到达
 */
public class DeliveryProgress implements Serializable {
    public int status;
    public String title;
    public String time;
    public String notice;
}

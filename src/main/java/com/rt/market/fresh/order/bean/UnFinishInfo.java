/*
 * In-delivery state: the DeliveryProgress steps that DeliveryProgressView draws, plus delivery and
 * courier notices and the courier's mobile.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未完成（配送中）状态的说明
 */
public class UnFinishInfo implements Serializable {
    public ArrayList<DeliveryProgress> steps;
    public String deliverNotice;
    public String expressManNotice;
    public String expressManMobile;
}

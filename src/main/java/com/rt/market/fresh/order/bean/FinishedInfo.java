/*
 * Finished-state text: a type code, its value and a notice.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

/**
 * 已完成状态的说明
 */
public class FinishedInfo implements Serializable {
    public int type;
    public String value;
    public String notice;
}

/*
 * Order status with a type code and a label and colour that both default to empty, plus separate
 * finished and unfinished details.
 */
package com.rt.market.fresh.order.bean;

import java.io.Serializable;

public class StatusInfo implements Serializable {

    private static final long serialVersionUID = -7331621961795239392L;
    public int type;
    public String value = "";
    public String color = "";

    public FinishedInfo finishInfo; //已完成的info
    public UnFinishInfo unFinishInfo;// 未完成的info


}

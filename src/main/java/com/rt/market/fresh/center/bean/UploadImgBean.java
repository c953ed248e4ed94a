package com.rt.market.fresh.center.bean;

/**
 * 上传图片结果，img 为图片地址
 */
public class UploadImgBean {
    public String img;
}

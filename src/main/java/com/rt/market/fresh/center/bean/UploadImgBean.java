/*
 * Envelope whose body holds the address of the single uploaded image.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

/**
 * 上传图片结果，img 为图片地址
 */
public class UploadImgBean extends FMResponse<UploadImgBean> {
    public String img;
}

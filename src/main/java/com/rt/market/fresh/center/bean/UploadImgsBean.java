/*
 * Envelope whose body lists the uploaded images, each wrapped in Img with its url.
 */
package com.rt.market.fresh.center.bean;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.List;

/**
 * 上传多张图片的结果
 */
public class UploadImgsBean extends FMResponse<UploadImgsBean> {
    public List<Img> img;

    public static class Img {
        public String url;
    }
}

package com.rt.market.fresh.center.bean;

import java.util.List;

/**
 * 上传多张图片的结果
 */
public class UploadImgsBean {
    public List<Img> img;

    public static class Img {
        public String url;
    }
}

package com.rt.market.fresh;

/**
 * 项目配置信息，如版本号等
 */
public final class AppConfig {
    /**
     * 是否是debug版本
     */
    public static final boolean IS_DEBUG = false;
    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.rt.market.fresh";
    /**
     * debug/release
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 渠道
     */
    public static final String CHANNEL = "SanLiuLing";
    /**
     * 主程序版本号(versionCode)
     */
    public static final int VERSION_CODE = 1001000;
    /**
     * 主程序版本名称(versionName)
     */
    public static final String VERSION_NAME = "1.0.1";
    /**
     * 运行环境
     */
    public static final String ENVIRONMENT = "Online";
    /**
     * 租户ID
     */
    public static final String TENANT_ID = "100";
    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "1.00";
}

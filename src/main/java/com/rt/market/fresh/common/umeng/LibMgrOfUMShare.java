/*
 * Wraps the Umeng share SDK behind one shared instance. initInApp registers platform keys read
 * from app meta-data. Each perform method builds a web-link share (url, thumbnail, title,
 * description) for one platform and starts it from the given activity. Only the two WeChat methods
 * report back, through OnShareListener, with 1 for a result and 0 for an error, a cancel or a
 * thrown exception. The QQ, QZone and Sina methods only show a toast on error. The host activity
 * must forward its onActivityResult here, and initInApp should run before any share so the keys
 * are set.
 */
package com.rt.market.fresh.common.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

public class LibMgrOfUMShare {
    public static final String TAG = LibMgrOfUMShare.class.getSimpleName();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once, even across threads.
     */
    private static class ShareHolder {
        private static final LibMgrOfUMShare instance = new LibMgrOfUMShare();
    }

    /**
     * Receives 1 when the SDK reports a result, and 0 for an error, a cancel or an exception
     * thrown while building the share.
     */
    public interface OnShareListener {
        void onComplete(int resultCode);
    }

    public static LibMgrOfUMShare getInstance() {
        return ShareHolder.instance;
    }

    /**
     * Configures each platform independently from a pair of meta-data values, so a missing pair
     * only leaves that one platform unconfigured.
     */
    public void initInApp(Context context) {
        UMShareAPI.get(context);
        String appId = AppHolder.getInstance().getMetaData("WEIXIN_APPID");
        String appSecret = AppHolder.getInstance().getMetaData("WEIXIN_APPSECRET");
        // Both values must be non-empty; if either is missing, WeChat is not registered at all.
        if (!CollectionUtils.isEmpty(appId) && !CollectionUtils.isEmpty(appSecret)) {
            PlatformConfig.setWeixin(appId, appSecret);
        }

        appId = AppHolder.getInstance().getMetaData("TENCENT_APPID");
        appSecret = AppHolder.getInstance().getMetaData("TENCENT_APPKEY");
        if (!CollectionUtils.isEmpty(appId) && !CollectionUtils.isEmpty(appSecret)) {
            // the SDK expects the id without its "qq" prefix
            if (appId.startsWith("qq")) {
                // For example "qq1234" becomes "1234"; an id without the prefix passes through
                // unchanged.
                appId = appId.substring(2);
            }
            PlatformConfig.setQQZone(appId, appSecret);
        }

        appId = AppHolder.getInstance().getMetaData("SINA_APPKEY");
        appSecret = AppHolder.getInstance().getMetaData("SINA_APPSECRET");
        if (!CollectionUtils.isEmpty(appId) && !CollectionUtils.isEmpty(appSecret)) {
            // the SDK expects the key without its "wb" prefix
            if (appId.startsWith("wb")) {
                // For example "wb5678" becomes "5678"; a key without the prefix is kept as is.
                appId = appId.substring(2);
            }
            PlatformConfig.setSinaWeibo(appId, appSecret, "");
        }
    }

    /**
     * The host activity must call this from its own onActivityResult so the SDK can finish the
     * share and fire the callbacks set in the perform methods.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares to the WEIXIN_CIRCLE target. A null shareData throws inside the try, so the listener
     * still gets 0.
     */
    public void performShareOfWXCircle(final Activity activity, UMShareData shareData, final OnShareListener listener) {
        try {
            UMWeb web = new UMWeb(shareData.url);
            UMImage image = new UMImage(activity, shareData.imageUri);

            web.setThumb(image); //缩略图
            web.setTitle(shareData.title);
            web.setDescription(shareData.content);
            // The content goes both as plain text and as the web description, so both carry the
            // same string.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareData.content)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                         @Override
                         public void onStart(SHARE_MEDIA share_media) {
                         }

                         @Override
                         public void onResult(SHARE_MEDIA share_media) {
                             if (listener != null) {
                                 listener.onComplete(1);
                             }
                         }

                         @Override
                         public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                             if (listener != null) {
                                 listener.onComplete(0);
                             }
                             // The listener is told first; then the message is matched on its
                             // error code 2008 text to show a not-installed toast instead of the
                             // raw SDK message.
                             if (throwable.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                                 ToastUtils.show("您未安装微信，无法分享");
                             } else {
                                 ToastUtils.show(throwable.getMessage());
                             }
                         }

                         @Override
                         public void onCancel(SHARE_MEDIA share_media) {
                             if (listener != null) {
                                 listener.onComplete(0);
                             }
                         }
                     }
                    ).share();
        } catch (Exception e) {
            // Any exception while building or starting the share ends here, so the caller still
            // gets exactly one 0 and no toast.
            if (listener != null) {
                listener.onComplete(0);
            }

        }
    }

    /**
     * Same flow and result codes as performShareOfWXCircle but for the WEIXIN target; a change to
     * one usually needs the same change in the other.
     */
    public void performShareOfWX(final Activity activity, UMShareData shareData, final OnShareListener listener) {
        try {
            UMWeb web = new UMWeb(shareData.url);
            UMImage image = new UMImage(activity, shareData.imageUri);

            web.setThumb(image); //缩略图
            web.setTitle(shareData.title);
            web.setDescription(shareData.content);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(shareData.content)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                                     @Override
                                     public void onStart(SHARE_MEDIA share_media) {
                                     }

                                     @Override
                                     public void onResult(SHARE_MEDIA share_media) {
                                         if (listener != null) {
                                             listener.onComplete(1);
                                         }
                                     }

                                     @Override
                                     public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                         if (listener != null) {
                                             listener.onComplete(0);
                                         }
                                         if (throwable.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                                             ToastUtils.show("您未安装微信，无法分享");
                                         } else {
                                             ToastUtils.show(throwable.getMessage());
                                         }
                                     }

                                     @Override
                                     public void onCancel(SHARE_MEDIA share_media) {
                                         if (listener != null) {
                                             listener.onComplete(0);
                                         }
                                     }
                                 }
                    ).share();
        } catch (Exception e) {
            if (listener != null) {
                listener.onComplete(0);
            }

        }
    }

    /**
     * Takes no listener, so the caller gets no result; a success and a cancel are silent, and only
     * an error shows a toast.
     */
    public void performShareOfQQ(final Activity activity, UMShareData shareData) {
        try {
            UMWeb web = new UMWeb(shareData.url);
            UMImage image = new UMImage(activity, shareData.imageUri);

            web.setThumb(image); //缩略图
            web.setTitle(shareData.title);
            web.setDescription(shareData.content);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withText(shareData.content)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                             @Override
                             public void onStart(SHARE_MEDIA share_media) {
                             }

                             @Override
                             public void onResult(SHARE_MEDIA share_media) {
                             }

                             @Override
                             public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                 // The same error code 2008 match as the WeChat methods, with a
                                 // QQ-specific not-installed message.
                                 if (throwable.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                                     ToastUtils.show("您未安装QQ，无法分享");
                                 } else {
                                     ToastUtils.show(throwable.getMessage());
                                 }
                             }

                             @Override
                             public void onCancel(SHARE_MEDIA share_media) {
                             }
                         }
                    ).share();
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as performShareOfQQ but for the QZONE target, with its own not-installed message
     * on error code 2008.
     */
    public void performShareOfQZone(final Activity activity, UMShareData shareData) {
        try {
            UMWeb web = new UMWeb(shareData.url);
            UMImage image = new UMImage(activity, shareData.imageUri);

            web.setThumb(image); //缩略图
            web.setTitle(shareData.title);
            web.setDescription(shareData.content);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                    .withText(shareData.content)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                if (throwable.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                                    ToastUtils.show("您未安装QQ空间，无法分享");
                                } else {
                                    ToastUtils.show(throwable.getMessage());
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        }
                    ).share();
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other web shares, the plain text is left empty here, so the description inside
     * the web media is the only body text.
     */
    public void performShareOfSina(final Activity activity, UMShareData shareData) {
        try {
            UMImage image = new UMImage(activity, shareData.imageUri);
            UMWeb web = new UMWeb(shareData.url);
            web.setTitle(shareData.title);
            web.setThumb(image);
            web.setDescription(shareData.content);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText("").withMedia(web)
                    .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                if (throwable.getMessage().contains("错误码：2008 错误信息：没有安装应用")) {
                                    ToastUtils.show("您未安装新浪微博，无法分享");
                                } else {
                                    ToastUtils.show(throwable.getMessage());
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        }
                    ).share();
        } catch (Exception e) {

        }
    }

    /**
     * Sends plain text only, with no media: content and url are joined with no separator, so
     * content "Hi " and url "x" give "Hi x". Exceptions are swallowed.
     */
    public void performShareOfSMS(final Activity activity, UMShareData shareData) {
        try {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS).withText(shareData.content + shareData.url)
                    .share();
        } catch (Exception e) {

        }
    }

    /**
     * Plain holder filled by the caller; the perform methods read url, imageUri, title and content
     * from it.
     */
    public static class UMShareData {
        public String isAdd;
        public String title;
        public String content;
        public String url;
        public String imageUri;
    }

}

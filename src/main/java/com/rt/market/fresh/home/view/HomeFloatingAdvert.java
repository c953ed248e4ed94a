/*
 * Shows a home page floating advert picture in a transparent dialog as soon as an instance is
 * built from either a popup or a home picture. showDialog builds the dialog with an
 * AdvertShowListener, which binds the views on show, starts a Fresco load through loadImage and
 * attaches the tap handlers. AdvertImageLoadListener then sizes the picture and reveals the close
 * button. The context and advertInfo fields are package-visible so these helpers can read the link
 * and convert dp.
 */
package com.rt.market.fresh.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.home.bean.PopupContent;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.PreferenceStore;

/**
 * 首页浮动广告
 */
public class HomeFloatingAdvert {
    Context context;
    private MaterialDialog floatingDialog;
    AdvertInfo advertInfo;

    public static HomeFloatingAdvert createFromPopup(Context context, PopupContent popup) {
        AdvertInfo advertInfo = new AdvertInfo();
        advertInfo.imgUrl = popup.imgUrl;
        advertInfo.linkType = popup.linkType;
        advertInfo.linkUrl = popup.linkUrl;
        HomeFloatingAdvert advert = new HomeFloatingAdvert(context, advertInfo);
        // The bomb time and period are stored even when showDialog returned without showing
        // anything.
        PreferenceStore.getInstance().putString("app_advert_bomb_time", String.valueOf(popup.popupBombTime));
        PreferenceStore.getInstance().putString("app_advert_bomb_period", popup.popupBombPeriods);
        return advert;
    }

    /**
     * Copies the title as well, but stores no bomb time or period.
     */
    public static HomeFloatingAdvert createFromHomePic(Context context, HomePic homePic) {
        AdvertInfo advertInfo = new AdvertInfo();
        advertInfo.imgUrl = homePic.imgUrl;
        advertInfo.linkType = homePic.linkType;
        advertInfo.linkUrl = homePic.linkUrl;
        advertInfo.title = homePic.title;
        HomeFloatingAdvert advert = new HomeFloatingAdvert(context, advertInfo);
        return advert;
    }

    private HomeFloatingAdvert(Context context, AdvertInfo advertInfo){
        this.context = context;
        this.advertInfo = advertInfo;
        // Because the dialog is shown from the constructor, a dismiss listener can only be set
        // afterwards, through setOnDismissListener.
        showDialog();
    }

    public void showDialog(){
        // Without advert info and an image URL no dialog is built. On the constructor path
        // floatingDialog then stays null, so setOnDismissListener and dismissDialog do nothing.
        if(CollectionUtils.isEmpty(advertInfo) || CollectionUtils.isEmpty(advertInfo.imgUrl)){
            return;
        }

        try {
            dismissDialog();

            floatingDialog = new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .customView(R.layout.view_home_floating_advert, false)
                    .backgroundColor(context.getResources().getColor(android.R.color.transparent))
                    .widgetColor(context.getResources().getColor(android.R.color.transparent))
                    .showListener(new AdvertShowListener(this))
                    .build();
            Window window = floatingDialog.getWindow();
            if (window != null) {
                // The 240 by 368 dp window matches the width cap and centring height used by
                // AdvertImageLoadListener.
                window.setLayout(DensityUtils.getInstance().dpToPx(context, 240), DensityUtils.getInstance().dpToPx(context, 368));//宽度, 高度
                window.setDimAmount(0.5f);
                window.setWindowAnimations(R.style.HomeFloatingDialogAnimation);//出场动画
            }
            floatingDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be called after construction, and takes effect only if a dialog was built.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if(floatingDialog != null) {
            floatingDialog.setOnDismissListener(listener);
        }
    }

    public void dismissDialog(){
        if(floatingDialog != null && floatingDialog.isShowing()){
            floatingDialog.dismiss();
        }
    }

    /**
     * The image view's own layout params object is handed to the listener, which changes and
     * reapplies it; the container becomes visible only after a non-null final image.
     */
    final void loadImage(SimpleDraweeView imageView, String imgUrl, View container) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        AdvertImageLoadListener imageLoadListener = new AdvertImageLoadListener(this, layoutParams, imageView, container);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(imageLoadListener)
                .setUri(Uri.parse(imgUrl))
                .build();
        imageView.setController(controller);
    }

    static final class AdvertInfo {
        public int linkType;
        public String imgUrl;
        public String linkUrl;
        public String title;

        /**
         * Private, yet the enclosing class's factories can still create it, and only they fill its
         * fields.
         */
        private AdvertInfo() {
        }
    }

    /**
     * Dismiss callback for the home page.
     */
    public interface OnDismissListener extends DialogInterface.OnDismissListener {
    }
}

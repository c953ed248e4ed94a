/*
 * Binds the floating advert's views once its dialog is on screen. It starts the picture load,
 * passing the close button as the container to reveal after the image is sized, and attaches the
 * tap handlers for the picture and the close button.
 */
package com.rt.market.fresh.home.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;

class AdvertShowListener implements DialogInterface.OnShowListener {
    /**
     * Despite its name, this holds the HomeFloatingAdvert, and both click listeners reach it
     * through this field.
     */
    final HomeFloatingAdvert dialog;

    AdvertShowListener(HomeFloatingAdvert dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Views are bound only when the dialog has been shown. If the shown dialog is not a MaterialDialog, or
        // getCustomView() returns null, nothing is bound.
        if(dialogInterface instanceof MaterialDialog) {
            MaterialDialog dialog = (MaterialDialog) dialogInterface;
            View advertView = dialog.getCustomView();
            if(advertView != null) {
                // The casts assume the layout's pic view is a SimpleDraweeView and its exit view
                // is an ImageView.
                SimpleDraweeView imageView = (SimpleDraweeView) advertView.findViewById(R.id.pic);
                ImageView closeView = (ImageView) advertView.findViewById(R.id.exit);
                this.dialog.loadImage(imageView, this.dialog.advertInfo.imgUrl, closeView);
                imageView.setOnClickListener(new AdvertPicClickListener(this));
                closeView.setOnClickListener(new AdvertCloseClickListener(this));
            }
        }
    }
}

/*
 * Builds and shows the home page new-user gift dialog as soon as an instance is constructed. The
 * constructor is private, so the static factory is the only way in. The constructor stores the
 * context and dismiss listener, then showGiftDialog inflates the layout, switches between the
 * login button and the already-given tip by session state, sizes and places the window by coupon
 * count, and shows it. The close and login listeners call back into dismissDialog, and the
 * caller's dismiss listener fires whenever the built dialog is dismissed, and also when building
 * fails.
 */
package com.rt.market.fresh.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.home.adapter.VoucherAdapter;
import com.rt.market.fresh.home.bean.NoviciateGift;

import lib.core.util.DensityUtils;
import lib.core.util.PreferenceStore;
import lib.core.util.ProcessUtils;

/**
 * 首页新人礼包领取弹框
 */

public class GiftPopupDialog {
    /**
     * Replaced on each showGiftDialog call; dismissDialog and the click listeners act on whichever
     * dialog is stored here.
     */
    private MaterialDialog dialog;
    /**
     * Package-visible so GiftLoginClickListener can start the login screen from it.
     */
    Context context;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Builds and shows the dialog immediately, then stores the gift bomb time as a string if it is showing.
     */
    public static GiftPopupDialog createGiftDialog(Context context, NoviciateGift noviciateGift,DialogInterface.OnDismissListener dismissListener) {
        GiftPopupDialog dialog = new GiftPopupDialog(context, noviciateGift,dismissListener);
        // A failed build leaves the stored bomb time unchanged.
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            PreferenceStore.getInstance().putString("app_gift_bomb_time", String.valueOf(noviciateGift.noviciateGiftBombTime));
        }
        return dialog;
    }

    private GiftPopupDialog(Context context, NoviciateGift noviciateGift,DialogInterface.OnDismissListener dismissListener){
        this.context = context;
        this.dismissListener = dismissListener;
        showGiftDialog(noviciateGift);
    }

    public void showGiftDialog(NoviciateGift noviciateGift){

        try {
            {
                // Closes any dialog left from an earlier call before a replacement is built, which
                // also fires the dismiss listener for that dialog.
                dismissDialog();

                FrameLayout contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_home_gift_popup_dialog,null);
                ListView listView = (ListView) contentView.findViewById(R.id.list_gift_voucher);
                View closeView = contentView.findViewById(R.id.v_close_btn);
                View newUserView = contentView.findViewById(R.id.img_btn_new_user);
                TextView giftTipView = (TextView) contentView.findViewById(R.id.tv_got_git);

                if(AppSession.getInstance().isLoggedIn()) {
                    newUserView.setVisibility(View.GONE);
                    giftTipView.setVisibility(View.VISIBLE);
                    giftTipView.setText(context.getString(R.string.home_gift_tip_already_given));
                } else {
                    newUserView.setVisibility(View.VISIBLE);
                    giftTipView.setVisibility(View.GONE);
                    newUserView.setOnClickListener(new GiftLoginClickListener(this));
                }

                // Heights in dp by coupon count are 306 for zero or one coupon, 374 for two, and
                // 386 for three or more, with the list capped at 160 dp. A null coupon list throws
                // here and ends in the catch below.
                int dialogMinHeight = 306;
                if(noviciateGift.couponsList.size() == 2){
                    dialogMinHeight = 374;
                } else if(noviciateGift.couponsList.size() > 2) {
                    dialogMinHeight = 386;
                    listView.getLayoutParams().height = DensityUtils.getInstance().dpToPx(context, 160);
                }
                float statusBarHeight = ProcessUtils.getInstance().getStatusBarHeight();
                // The offset is 111 dp plus half the dialog height minus half the status bar,
                // truncated to int, and the height is halved with integer division. For example,
                // if 111 dp were 333 px, 306 dp were 918 px and the bar were 72 px, the offset
                // would be 333 + 459 - 36 = 756.
                int dialogOffsetY = (int) (DensityUtils.getInstance().dpToPx(context, 111)+ DensityUtils.getInstance().dpToPx(context, dialogMinHeight)/2-statusBarHeight/2);
                VoucherAdapter voucherAdapter = new VoucherAdapter(context,noviciateGift.couponsList);
                listView.setAdapter(voucherAdapter);

                // Not cancelable, so back presses and outside taps do not close it.
                dialog = new MaterialDialog.Builder(context)
                        .contentGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                        .cancelable(false)
                        .customView(contentView,false)
                        .backgroundColor(context.getResources().getColor(android.R.color.transparent))
                        .widgetColor(context.getResources().getColor(android.R.color.transparent))
                        .build();
                dialog.setOnDismissListener(dismissListener);

                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.y = dialogOffsetY;
                    params.width = DensityUtils.getInstance().dpToPx(context, 231);//宽度
                    params.height = DensityUtils.getInstance().dpToPx(context, dialogMinHeight);//高度
                    params.dimAmount = 0.5f;
                    window.setAttributes(params);
                    window.setWindowAnimations(R.style.HomeFloatingDialogAnimation);//出场动画
                }

                dialog.show();

                closeView.setOnClickListener(new GiftCloseClickListener(this));
            }
        } catch(Exception e) {
            // Any failure is printed. No new dialog is shown, and the field may still hold the
            // previous one. The caller's dismiss listener is still notified.
            e.printStackTrace();
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }

    }

    /**
     * Does nothing when no dialog was built or it is no longer showing, so repeated calls have no
     * further effect.
     */
    public void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Dismiss callback for the home page.
     */
    public interface OnDismissListener extends DialogInterface.OnDismissListener {
    }
}

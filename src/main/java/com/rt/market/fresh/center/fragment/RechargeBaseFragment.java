/*
 * Shared base for the two card recharge screens. Subclasses fill in submit, updateSubmitState and
 * onConfirm, and this class shows the confirm dialog and the result dialogs. In the bind screen,
 * submit validates, ValidateBindCallback calls showConfirmDialog, and the positive button leads to
 * onConfirm, which recharges. The recharge result then goes to showRechargeResult, which builds a
 * voucher dialog, a gift card dialog or both, with listener classes from this package on their
 * buttons. Subclasses must create priceFormatter before any result dialog is built.
 */
package com.rt.market.fresh.center.fragment;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.center.coupon3.CouponListAdapter;
import com.rt.market.fresh.center.bean.RechargeResponse;
import com.rt.market.fresh.center.bean.SingleCard;
import com.rt.market.fresh.center.bean.SingleCoupon;
import com.rt.market.fresh.common.view.span.PriceFormatter;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class RechargeBaseFragment extends SearchBaseFragment {

    /**
     * Not set in this class; both subclasses create it at the end of onViewInit. buildCardLayout
     * calls it directly and the coupon adapter receives it.
     */
    public PriceFormatter priceFormatter;

    /**
     * Made in the field initializer, so it already exists when subclasses attach it to their
     * inputs in onViewInit.
     */
    public TextWatcher textWatcher = new InputTextWatcher(this);

    /**
     * Empty hooks that both subclasses override. submit sends the validation, updateSubmitState
     * enables or disables the confirm button, and onConfirm sends the recharge.
     */
    public void submit() {
    }

    public void updateSubmitState() {
    }

    public void onConfirm() {
    }

    /**
     * 确认弹窗
     */
    public void showConfirmDialog(String tip) {

        // The dialog is shown at once, and its button callback leads back to this fragment's
        // onConfirm.
        MaterialDialog confirmDialog = new MaterialDialog.Builder(getActivity())
                .content(tip)
                .positiveText(getString(R.string.confirm))
                .positiveColorRes(R.color.color_009888)
                .negativeText(getString(R.string.cancel))
                .callback(new ConfirmDialogCallback(this))
                .show();

        // The content TextView has no width before layout, so the rewrap waits for the first
        // global layout pass. TextFitListener then applies wrapText and removes itself.
        confirmDialog.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new TextFitListener(this,confirmDialog));
    }

    /**
     * 按控件可用宽度手动换行
     */
    String wrapText(final TextView targetTextView) {
        // Wraps the text one character at a time, so it ignores word boundaries. Example: the
        // available width is 100 px and each character is 30 px. For "abcd" the running widths are
        // 30, 60 and 90, and then 120 is more than 100. A newline is inserted, the width resets to
        // 0, and i-- retries "d", which gives "abc\nd".
        StringBuilder builder=new StringBuilder();
        String text=targetTextView.getText().toString();
        Paint textPaint = targetTextView.getPaint();
        // Padding is subtracted, so lines are measured against the width the text can actually
        // use.
        float textLineAvailableWidth = targetTextView.getWidth() - targetTextView.getPaddingLeft() - targetTextView.getPaddingRight();
        // Removing \r lets CRLF text split on \n alone. split drops trailing empty strings, so
        // repeated newlines at the end become a single paragraph boundary.
        String[] paragraphArray = text.replaceAll("\r", "").split("\n");
        for (String paragraph : paragraphArray) {
            float textLineWidth=textPaint.measureText(paragraph);
            if (textLineWidth<=textLineAvailableWidth){
                builder.append(paragraph);
            }else {
                float lineWidth=0;
                // A paragraph that fits whole skips this loop. Only a paragraph that is too wide
                // is measured one character at a time.
                for (int i=0;i!=paragraph.length();i++){
                    String character=String.valueOf(paragraph.charAt(i));
                    lineWidth+=textPaint.measureText(character);
                    if (lineWidth<=textLineAvailableWidth){
                       builder.append(character);
                    }else {
                        builder.append("\n");
                        lineWidth=0;
                        // After a break the loop index moves back, so the character that
                        // overflowed is measured again as the first character of the new line.
                        i--;
                    }
                }
            }
            // Each paragraph, including the last one, ends with a newline. The step below trims
            // the extra one.
            builder.append("\n");
        }
        // 去掉多余的\n
        if (!text.endsWith("\n")) {
            // The builder always has at least one character here, because even an empty text
            // splits into one empty paragraph followed by "\n".
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 展示结果
     */
    public void showRechargeResult(RechargeResponse data) {
        // Both dialogs can appear if the response has vouchers and a card. An empty voucher list
        // shows no voucher dialog, so buildVoucherLayout's empty branch is not reached from this
        // call.
        if (!CollectionUtils.isEmpty(data.vouchers)) {
            // The background and widget colours are transparent, so only the custom layout's own
            // drawing is visible. showSized makes the voucher dialog 380 dp tall and the card
            // dialog 346 dp tall.
            buildVoucherLayout(showSized(new MaterialDialog.Builder(getActivity())
                            .cancelable(true)
                            .customView(R.layout.recharge_layout_voucher, false)
                            .backgroundColor(getActivity().getResources().getColor(android.R.color.transparent))
                            .widgetColor(getActivity().getResources().getColor(android.R.color.transparent))
                            .build(), 380)
                    , data.noticeMsg
                    , data.vouchers);
        }

        if (data.card != null) {
            buildCardLayout(showSized(new MaterialDialog.Builder(getActivity())
                            .cancelable(true)
                            .customView(R.layout.recharge_layout_coupon, false)
                            .contentGravity(GravityEnum.CENTER)
                            .backgroundColor(getActivity().getResources().getColor(android.R.color.transparent))
                            .widgetColor(getActivity().getResources().getColor(android.R.color.transparent))
                            .build(), 346)
                    , data.noticeMsg
                    , data.card);
        }

    }

    /**
     * Shows a result dialog 280 dp wide and the given height, dimmed behind, sliding in.
     */
    private MaterialDialog showSized(MaterialDialog dialog, int heightDp) {
        // If the dialog has no window, the size, dim and animation are skipped, but the dialog is
        // still shown.
        Window window = dialog.getWindow();
        if (window != null) {
            // Both dimensions are converted from dp, so the dialog keeps the same physical size on
            // screens of different density.
            window.setLayout(DensityUtils.getInstance().dpToPx(getActivity(), 280), DensityUtils.getInstance().dpToPx(getActivity(), heightDp));
            window.setDimAmount(0.5f);
            window.setWindowAnimations(R.style.HomeFloatingDialogAnimation);
        }
        dialog.show();
        return dialog;
    }

    public View buildVoucherLayout(MaterialDialog materialDialog, String tip, ArrayList<SingleCoupon> coupons) {
        // The cast assumes the root of the custom layout is a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) materialDialog.getCustomView();
        TextView tipView = (TextView) layout.findViewById(R.id.tv_tip);
        // 优惠券列表
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives priceFormatter, so the subclass must have created it already.
        CouponListAdapter couponAdapter = new CouponListAdapter(getActivity(), coupons, priceFormatter);
        recyclerView.setAdapter(couponAdapter);

        tipView.setText(tip);
        // 去首页或购物车
        Button button = (Button) layout.findViewById(R.id.btn_go_home);
        // Order matters: the empty check and the size check come first, so coupons.get(0) below
        // only runs on a list with exactly one coupon. Example: two coupons lead home, and one
        // coupon of type "1" leads to the cart.
        if (CollectionUtils.isEmpty(coupons)) {
            button.setText(getString(R.string.my_recharge_go_home));
            button.setOnClickListener(new EmptyVoucherHomeListener(this,materialDialog));
        } else if (coupons.size() > 1) {
            button.setText(getString(R.string.my_recharge_go_home));
            button.setOnClickListener(new MultiVoucherHomeListener(this,materialDialog));
        } else if ("0".equals(coupons.get(0).voucherType)) {
            // "0".equals treats a null voucherType as not "0", so a single coupon without a type
            // goes to the cart branch.
            button.setText(getString(R.string.my_recharge_go_home));
            button.setOnClickListener(new PlainVoucherHomeListener(this,materialDialog));
        } else {
            button.setText(getString(R.string.my_recharge_go_cart));
            button.setOnClickListener(new GoCartListener(this,coupons,materialDialog));
        }
        // 去优惠列表
        layout.findViewById(R.id.btn_go_coupon).setOnClickListener(new GoCouponListener(this,materialDialog));
        // 关闭
        layout.findViewById(R.id.btn_close).setOnClickListener(new VoucherCloseListener(this,materialDialog));

        return layout;

    }


    /**
     * Fills the gift card dialog. If card is null, the text fields keep their layout defaults, but
     * all three buttons are still wired.
     */
    public View buildCardLayout(MaterialDialog materialDialog, String tip, SingleCard card) {
        RelativeLayout layout = (RelativeLayout) materialDialog.getCustomView();
        TextView tipView = (TextView) layout.findViewById(R.id.tv_tip);
        TextView priceView = (TextView) layout.findViewById(R.id.tv_price);
        TextView priceLimitView = (TextView) layout.findViewById(R.id.tv_price_limit);
        TextView limitView = (TextView) layout.findViewById(R.id.tv_limit);
        TextView timeView = (TextView) layout.findViewById(R.id.tv_time);

        tipView.setText(tip);
        if (card != null) {
            // The font is loaded from assets each time a card dialog is built.
            priceView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/Helvetica.ttf"));
            // The amount is the formatter's yuan sign placed in front of card.remain, coloured
            // with color_main.
            priceView.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + card.remain, getResources().getColor(R.color.color_main), 0, 0));
            // The price-limit line is always hidden for cards, and the card's desc goes into the
            // limit text instead.
            priceLimitView.setVisibility(View.GONE);
            limitView.setText(card.desc);
            // The validity shows effectDt and deadline joined by a hyphen, so "a" and "b" display
            // as "a-b".
            timeView.setText(card.effectDt + "-" + card.deadline);
        }

        // 去逛首页
        layout.findViewById(R.id.btn_go_home).setOnClickListener(new CardGoHomeListener(this,materialDialog));
        // 去礼品卡界面
        layout.findViewById(R.id.btn_go_coupon).setOnClickListener(new CardShowListener(this,materialDialog));
        // 关闭
        layout.findViewById(R.id.btn_close).setOnClickListener(new CardCloseListener(this,materialDialog));

        return layout;

    }


}

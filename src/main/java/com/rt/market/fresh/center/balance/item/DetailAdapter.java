/*
 * Renders one Balance record as a row with four parts. The operation label is a platform prefix
 * chosen by bdOrderType plus a suffix chosen by bdType. The other parts are the insert time, a
 * signed yuan amount and a jump arrow. The arrow rule in onBindViewHolder matches jumpToDetail,
 * which DetailClickListener calls on a tap. Rows with order type "1" and bdType 1, 2, 4, 5 or 9
 * open the order detail. Rows with bdType 3 open the balance detail. Both navigations pass
 * bdFormNo.
 */
package com.rt.market.fresh.center.balance.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.activity.BalanceDetailActivity;
import com.rt.market.fresh.center.bean.Balance;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.order.activity.OrderDetailActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 账户明细列表adapter
 *
 */

public class DetailAdapter extends BaseItemAdapter {

    private final Balance balance;

    public DetailAdapter(final Context context, final Balance balance) {
        super(context);
        this.balance = balance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View root =
                LayoutInflater.from(context).inflate(R.layout.adapter_balance_detail, parent, false);
        return new DetailViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;

        // CollectionUtils.isEmpty decides whether the record can be shown; if it says empty, the
        // row is not bound at all.
        if (CollectionUtils.isEmpty(balance)) {
            return;
        }

        //balance operation
        setOperationText(detailViewHolder.operationText);

        //time
        detailViewHolder.timeText.setText(balance.insDt);

        //money
        final PriceFormatter priceTool = new PriceFormatter(context);
        // bdPoint is the signed amount, and its sign picks the format and color below.
        final BigDecimal price = balance.bdPoint;
        final BigDecimal zero = new BigDecimal(0);
        // The "0.00" pattern gives exactly two decimals; for example, 12.5 becomes "12.50" and -3
        // becomes "-3.00".
        final DecimalFormat formatter = new DecimalFormat("0.00");
        final String amount = formatter.format(price);
        // Zero or positive amounts get PriceFormatter's plus sign and yuan sign in front and are
        // shown in light red; for example, 12.5 becomes plus sign + yuan sign + "12.50".
        if (price.compareTo(zero) >= 0) {
            final String money = String.valueOf(priceTool.getPlusSign()) + priceTool.getYuanSign() + amount;
            final SpannableString strMoney = priceTool.buildSpannable(money, PriceFormatter.ColorConfig.COLOR_RED_LIGHT, 2, 2);
            detailViewHolder.moneyText.setText(strMoney);
        } else {
            // The negative text already starts with "-", so inserting at index 1 puts the yuan
            // sign after the minus; for example, "-3.00" becomes "-" + yuan sign + "3.00", shown
            // in black.
            final String money =
                    new StringBuilder(amount).insert(1, priceTool.getYuanSign()).toString();
            final SpannableString strMoney = priceTool.buildSpannable(money, PriceFormatter.ColorConfig.COLOR_BLACK, 2, 2);
            detailViewHolder.moneyText.setText(strMoney);
        }

        //jump target icon
        boolean needJump =
                (balance.bdOrderType.equals("1") && (balance.bdType == 1 || balance.bdType == 2
                        || balance.bdType == 4 || balance.bdType == 5 || balance.bdType == 9))
                        || balance.bdType == 3;
        // Uses the same cases as jumpToDetail, so the arrow appears only on rows that navigate
        // when tapped. INVISIBLE keeps the arrow's layout space on rows without it.
        detailViewHolder.jumpIcon.setVisibility(needJump ? View.VISIBLE : View.INVISIBLE);

        //click event
        detailViewHolder.itemView.setOnClickListener(new DetailClickListener(this));
    }

    /**
     * Builds the label in two steps: an optional prefix from bdOrderType, then a suffix appended
     * from bdType. For example, order type "1" with bdType 9 gives balance_platform_fm followed by
     * balance_operate_g.
     */
    private void setOperationText(TextView textView) {
        // Clears text left from a recycled row, so the append below never adds to an old label
        // when no prefix is set.
        textView.setText("");
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) textView.getLayoutParams();
        //平台添加前缀
        switch (balance.bdOrderType) {
            case "0":
                textView.setText(context.getString(R.string.balance_platform_fn));
                // Prefixed labels are pulled 6dp to the left with a negative left margin.
                params.setMargins(DensityUtils.getInstance().dpToPx(context, -6f), 0, 0, 0);
                break;
            case "1":
                textView.setText(context.getString(R.string.balance_platform_fm));
                params.setMargins(DensityUtils.getInstance().dpToPx(context, -6f), 0, 0, 0);
                break;
            default:
                // The params object belongs to the view, so the margin must be reset here or a
                // recycled row would keep the -6dp shift.
                params.setMargins(0, 0, 0, 0);
                break;
        }
        textView.setLayoutParams(params);
        //买家添加后缀
        switch (balance.bdType) {
            case 2:  //  收益
                textView.append(context.getString(R.string.balance_operate_b));
                break;
            case 3:    //  提现
                textView.append(context.getString(R.string.balance_operate_c));
                break;
            case 4:
            case 5:
            case 1:  // 佣金
                textView.append(context.getString(R.string.balance_operate_a));
                break;
            case 6:  //  奖励
                textView.append(context.getString(R.string.balance_operate_d));
                break;
            case 7:    // 充值
                textView.append(context.getString(R.string.balance_operate_e));
                break;
            case 8:  //  交易赠送
                textView.append(context.getString(R.string.balance_operate_f));
                break;
            case 9:  //  取消订单返还
                textView.append(context.getString(R.string.balance_operate_g));
                break;
            // Any other bdType adds no suffix, so the label is only the prefix, or empty.
            default:
                break;
        }
    }

	/**
	 * Runs on each row tap through DetailClickListener. The two checks are separate, but they
	 * cannot both navigate because 3 is not among the order-detail types. bdType 3 opens the
	 * balance detail whatever the order type is.
	 */
	final void jumpToDetail() {
        if(balance.bdOrderType.equals("1")){
            switch (balance.bdType){
                case 2:
                case 1:
                case 4:
                case 5:
                case 9:
                    OrderDetailActivity.start(context,balance.bdFormNo);
                    break;
                default:
                    break;
            }
        }

        if(balance.bdType == 3){
            BalanceDetailActivity.start(context,balance.bdFormNo);
        }

	}

    @Override
    public int getItemType() {
        // Item type 2 marks detail rows, apart from wealth 0, title 1 and footer 4.
        return 2;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView operationText;
        TextView timeText;
        TextView moneyText;
        View jumpIcon;

        public DetailViewHolder(View root) {
            super(root);
            operationText = (TextView) root.findViewById(R.id.tv_bd_operation);
            timeText = (TextView) root.findViewById(R.id.tv_bd_time);
            moneyText = (TextView) root.findViewById(R.id.tv_bd_money);
            jumpIcon = root.findViewById(R.id.iv_bd_jump);
        }
    }


}
